/*
 * Sends the change-login-password request and reports its outcome through a ResultCallback.
 */
package com.solvimex.mbp.modify_pwd;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrolin.event.ApiResponse;
import com.velrolin.event.request.ModifyLoginPwdRequest;
import com.solvimex.mbp.common.base.BaseModel;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.util.Logger;

public class ModifyPwdModel extends BaseModel {

    /**
     * 请求修改登录密码
     * @param oldPwd
     * @param newPwd
     * @param callback
     */
    void requestModifyPwd(final String oldPwd, final String newPwd, final ResultCallback<ApiResponse> callback){

        // Callback order when isNetworkUnavailable returns false: onStart, then one of onSuccess,
        // onFailure or onError, then onFinish. Otherwise only onFailure is called, with no onStart
        // or onFinish.
        if (!isNetworkUnavailable()) {
            callback.onStart();
            ModifyLoginPwdRequest request = new ModifyLoginPwdRequest(oldPwd, newPwd, ApiResponse.class);
            Logger.log(request);
            request.setListener(new Response.Listener<ApiResponse>() {
                @Override
                public void onResponse(ApiResponse response) {
                    // A null parsed response is reported as onFailure rather than passed to
                    // onSuccess.
                    if (response!=null){
                        callback.onSuccess(response);
                    }else {
                        callback.onFailure();
                    }
                    callback.onFinish();
                }
            });

            request.setErrorlistener(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors go to onError and still end with onFinish, so a loading indicator
                    // started in onStart is closed on every reply path.
                    callback.onError(error);
                    callback.onFinish();
                    error.printStackTrace();
                }
            });
            this.requestManager.addRequest(4, request, false);


        } else callback.onFailure();
    }
}
