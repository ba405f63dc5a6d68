/*
 * Sends the two network requests of the payment-password reset through Volley: one asks for an SMS
 * code for a mobile number, the other submits that code with the new password. Both methods follow
 * one pattern: with no network they call only onFailure; otherwise they call onStart, build and
 * log the request, attach listeners, and queue it on the inherited request manager. A non-null
 * response goes to onSuccess, a null one to onFailure and a Volley error to onError, and onFinish
 * follows each of these.
 */
package com.solvimex.mbp.reset_pay_pwd;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrolin.event.ApiResponse;
import com.velrolin.event.request.PaymentPwdReset;
import com.velrolin.event.request.SmsRequest;
import com.solvimex.mbp.common.base.BaseModel;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.util.Logger;

public class ResetPayPwdModel extends BaseModel {

    /**
     * Package-private; the callbacks arrive asynchronously from Volley's listeners, after this
     * method has returned.
     */
    void requestSmsCode(String mobile,final ResultCallback<ApiResponse> callback){
        // When offline neither onStart nor onFinish is called, so onFailure alone must restore any
        // view state.
        if (isNetworkUnavailable()){
            callback.onFailure();
        }else{
            callback.onStart();

            // The second argument is a fixed string passed unchanged to SmsRequest.
            SmsRequest request=new SmsRequest(mobile,"CREDITMARKET_RESET_PAYMENTPASSWORD");
            Logger.log(request);

            request.setListener(new Response.Listener<ApiResponse>() {
                @Override
                public void onResponse(ApiResponse response) {
                    if (response!=null){
                        callback.onSuccess(response);
                    }else{
                        callback.onFailure();
                    }
                    // onFinish runs after onSuccess or onFailure on both response paths.
                    callback.onFinish();
                }
            });

            request.setErrorlistener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The error is reported before onFinish, so any loading indicator is still
                    // shown while onError runs.
                    callback.onError(error);
                    error.printStackTrace();
                    callback.onFinish();
                }
            });

            this.requestManager.addRequest(4,request,false);
        }

    }


    /**
     * Same flow as requestSmsCode, with a PaymentPwdReset built from the SMS code and the new
     * password.
     */
    void resetPassword(String smsCode,String newPassword,final ResultCallback<ApiResponse> callback){
        if (isNetworkUnavailable()){
            callback.onFailure();
        }else{
            callback.onStart();

            PaymentPwdReset request=new PaymentPwdReset(smsCode,newPassword);
            Logger.log(request);

            request.setListener(new Response.Listener<ApiResponse>() {
                @Override
                public void onResponse(ApiResponse response) {
                    if (response!=null){
                        callback.onSuccess(response);
                    }else{
                        callback.onFailure();
                    }
                    callback.onFinish();
                }
            });

            request.setErrorlistener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    callback.onError(error);
                    error.printStackTrace();
                    callback.onFinish();
                }
            });

            this.requestManager.addRequest(4,request,false);
        }
    }
}
