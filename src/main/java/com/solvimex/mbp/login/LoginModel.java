/*
 * Sends the login request. load is called synchronously before the request is built, and on both
 * success and error subscribe runs before the result is delivered. The request is queued through
 * dataHelper with the arguments 3 and false.
 */
package com.solvimex.mbp.login;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrolin.event.request.LoginRequest;
import com.velrolin.event.response.LoginResponse;
import com.solvimex.mbp.common.base.BaseModel;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.util.Logger;

public class LoginModel extends BaseModel {

    public void login(String phone, String password, final ResultCallback<LoginResponse> callback) {
        // Called before queuing, so the presenter shows its loading state even if the request
        // fails at once.
        callback.load();
        LoginRequest loginRequest = new LoginRequest(phone, password, LoginResponse.class);
        Logger.logRequest(loginRequest);
        loginRequest.setListener(new Response.Listener<LoginResponse>() {
            @Override
            public void onResponse(LoginResponse response) {
                // subscribe comes first on both paths; in LoginPresenter it hides loading before
                // any dialog or navigation.
                callback.subscribe();
                callback.onSuccess(response);
            }
        });
        loginRequest.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.subscribe();
                callback.onError(error);
            }
        });

        dataHelper.addRequest(3, loginRequest, false);
    }
}
