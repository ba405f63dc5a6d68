/*
 * Builds the three password-reset requests (phone check, SMS code, reset), logs each and queues it
 * on the inherited requestManager. Responses become ResultCallback calls: a non-null response goes
 * to onSuccess, while a null response or a Volley error both go to onFailure. checkMobile and
 * resetPassword report onFailure at once without sending when isUnavailable() holds;
 * requestSmsCode has no such check. Only resetPassword calls onStart before sending and onFinish
 * before the result, so it alone drives a loading indicator.
 */
package com.solvimex.mbp.forgetpwd;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrolin.event.ApiResponse;
import com.velrolin.event.request.CheckMobileRequest;
import com.velrolin.event.request.GetUpdatePwdCodeRequest;
import com.velrolin.event.request.PwdResetRequest;
import com.solvimex.mbp.common.base.BaseModel;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.util.Logger;

public class ForgetPwdModel extends BaseModel {


    protected void checkMobile(String mobile, final ResultCallback<ApiResponse> callback) {
        if (isUnavailable()) {
            callback.onFailure();
            return;
        }
        CheckMobileRequest request = new CheckMobileRequest((mobile));
        com.solvimex.mbp.common.util.Logger.logRequest(request);

        request.setListener(new Response.Listener<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {

                if (response != null) {
                    // Success here means a response arrived; whether the server accepted the
                    // number is left to the caller through response.isSuccess().
                    callback.onSuccess(response);
                } else {
                    callback.onFailure();
                }
            }
        });
        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                callback.onFailure();
            }
        });

        requestManager.addRequest(3, request, false);
    }


    protected void requestSmsCode(String mobile, final ResultCallback<ApiResponse> callback) {
        GetUpdatePwdCodeRequest request = new GetUpdatePwdCodeRequest(mobile);
        Logger.logRequest(request);

        request.setListener(new Response.Listener<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {

                if (response != null) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure();
                }
            }
        });
        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                callback.onFailure();
            }
        });

        requestManager.addRequest(1, request, false);
    }

    protected void resetPassword(String mobile, String password, String
            verifycode, final ResultCallback<ApiResponse> callback) {
        if (isUnavailable()) {
            callback.onFailure();
            return;
        }
        // onStart runs before the request is queued so the view shows loading while it is in
        // flight.
        callback.onStart();
        PwdResetRequest request = new PwdResetRequest(mobile, verifycode, password);
        Logger.logRequest(request);

        request.setListener(new Response.Listener<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {
                // onFinish comes before onSuccess or onFailure so loading is hidden before a
                // message or navigation follows.
                callback.onFinish();
                if (response != null) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure();
                }
            }
        });
        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                callback.onFinish();
                callback.onFailure();
            }
        });

        requestManager.addRequest(3, request, false);
    }

}
