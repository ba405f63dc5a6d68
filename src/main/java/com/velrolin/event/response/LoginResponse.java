package com.velrolin.event.response;

import com.velrolin.model.User;

/**
 * A granted token, the user it belongs to and the account's status bits.
 */
public class LoginResponse {

    private String access_token;
    private int accountStatus;
    private User user;

    public String getAccess_token() {
        return access_token;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public User getUser() {
        return user;
    }
}
