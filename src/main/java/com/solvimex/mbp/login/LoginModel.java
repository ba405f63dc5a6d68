package com.solvimex.mbp.login;

import com.a.a.n;
import com.a.a.s;
import com.velrolin.event.request.LoginRequest;
import com.velrolin.event.response.LoginResponse;
import com.solvimex.mbp.common.base.BaseModel;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.util.Logger;

public class LoginModel extends BaseModel {

    public void login(String phone, String password, final ResultCallback<LoginResponse> callback) {
        callback.load();
        LoginRequest loginRequest = new LoginRequest(phone, password, LoginResponse.class);
        Logger.logRequest(loginRequest);
        loginRequest.setListener(new n.b_2<LoginResponse>() {
            @Override
            public void a(LoginResponse response) {
                callback.subscribe();
                callback.onSuccess(response);
            }
        });
        loginRequest.setErrorlistener(new n.a_2() {
            @Override
            public void a(s error) {
                callback.subscribe();
                callback.onError(error);
            }
        });

        dataHelper.addRequest(3, loginRequest, false);
    }
}
