/*
 * Sends the two network requests of the phone-change flow and reports progress through a
 * ResultCallback. When the network is available, each method calls onStart, builds and logs the
 * request, and queues it. The response listener then calls onSuccess, or onFailure when the body
 * is null, and the error listener calls onError, each followed by onFinish.
 */
package com.solvimex.mbp.modify_phone;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrolin.event.ApiResponse;
import com.velrolin.event.request.ModifyPhoneRequest;
import com.velrolin.event.request.ModifyPhoneSmsRequest;
import com.solvimex.mbp.common.base.BaseModel;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.util.Logger;

public class ModifyPhoneModel extends BaseModel {

    void sendSmsCode(String phone, String codeType, final ResultCallback<ApiResponse> callback) {
        // When the network is unavailable only onFailure runs, with no onStart or onFinish, so
        // callers cannot count on those two coming in pairs.
        if (isNetworkUnavailable()) {
            callback.onFailure();
        } else {
            callback.onStart();
            // Codes for the old number go to the /smsCaptcha/MYSELF path; any other codeType, null
            // included, uses /smsCaptcha/.
            String url = "old".equals(codeType) ? "/smsCaptcha/MYSELF" : "/smsCaptcha/";
            ModifyPhoneSmsRequest request = new ModifyPhoneSmsRequest(url, phone, ApiResponse.class);
            Logger.log(request);
            request.setListener(new Response.Listener<ApiResponse>() {
                @Override
                public void onResponse(ApiResponse apiResponse) {
                    if (apiResponse != null)
                        callback.onSuccess(apiResponse);
                    else
                        callback.onFailure();
                    callback.onFinish();
                }
            });
            request.setErrorlistener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // onError runs before onFinish, so the error is handled before the loading
                    // indicator is dismissed.
                    callback.onError(volleyError);
                    volleyError.printStackTrace();
                    callback.onFinish();
                }
            });
            this.requestManager.addRequest(4, request, false);
        }
    }


    void submitModifyPhone(String oldCode, String newPhone, String newCode,
                           final ResultCallback<ApiResponse> callback) {
        if (isNetworkUnavailable()) {
            callback.onFailure();
        } else {
            callback.onStart();
            // The request carries the old code, the new number and the new code; the old number
            // itself is not passed in here.
            ModifyPhoneRequest request = new ModifyPhoneRequest(oldCode, newPhone, newCode, ApiResponse.class);
            Logger.log(request);
            request.setListener(new Response.Listener<ApiResponse>() {
                @Override
                public void onResponse(ApiResponse apiResponse) {
                    if (apiResponse != null)
                        callback.onSuccess(apiResponse);
                    else
                        callback.onFailure();
                    callback.onFinish();
                }
            });
            request.setErrorlistener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    callback.onError(volleyError);
                    volleyError.printStackTrace();
                    callback.onFinish();
                }
            });
            this.requestManager.addRequest(4, request, false);
        }
    }
}
