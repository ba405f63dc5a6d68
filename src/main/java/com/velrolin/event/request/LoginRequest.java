/*
 * Builds the login token request: client id, secret and grant type from ApiSettings, then the
 * user's name and password, then the device model and a fixed MOBILE source.
 */
package com.velrolin.event.request;

import android.os.Build;

import com.velrolin.b.ApiSettings;
import com.velrolin.event.ApiRequest;

/**
 * <p/>
 * 登录请求
 */
public class LoginRequest extends ApiRequest {
    /**
     * request for login,用户名密码拿到令牌
     *
     * @param loginName 登录名
     * @param password  登录密码
     */
    public LoginRequest(String loginName, String password,Class<?> requestClass) {
        super("/token", requestClass);
        params.put("client_id", ApiSettings.clientId);
        params.put("client_secret", ApiSettings.clientSecret);
        params.put("grant_type", ApiSettings.grantType);
        params.put("username", loginName);
        params.put("password", password);
        // Build.MODEL is the Android device's model name, sent as the equipment type.
        params.put("equipmentType", Build.MODEL);
        params.put("source", "MOBILE");
    }
}
