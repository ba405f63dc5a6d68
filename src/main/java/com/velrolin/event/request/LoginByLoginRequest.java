package com.velrolin.event.request;

import com.velrolin.b.ApiSettings;
import com.velrolin.event.ApiRequest;

/**
 * <p/>
 * 登录请求
 */
public class LoginByLoginRequest extends ApiRequest {
    /**
     * request for login,用户名密码拿到令牌
     *
     * @param loginName 登录名
     * @param password  登录密码
     */
    public LoginByLoginRequest(String loginName, String password,Class<?> requestClass) {
        super("/token", requestClass);
        // The client fields come from constants in ApiSettings. The user name and password are added after
        // them.
        params.put("client_id", ApiSettings.clientId);
        params.put("client_secret", ApiSettings.clientSecret);
        params.put("grant_type", ApiSettings.grantType);
        params.put("username", loginName);
        params.put("password", password);
    }
}
