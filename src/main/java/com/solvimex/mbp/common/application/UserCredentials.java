/*
 * Holder of the access token obtained at login; only the token is kept, fixed at construction.
 */
package com.solvimex.mbp.common.application;

/**
 * 登录成功后得到的用户凭证：访问令牌
 */
public class UserCredentials {

    private final String accessToken;

    public UserCredentials(String userId, String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
