/*
 * Builds a login request to "/login/ajax" with the login name, password and an empty backUrl.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class MyLoginRequest extends ApiRequest {

    public MyLoginRequest(String loginName, String password, Class<?> requestClass) {
        super("/login/ajax", requestClass);
        params.put("loginName", loginName);
        params.put("password", password);
        params.put("backUrl", "");
    }
}
