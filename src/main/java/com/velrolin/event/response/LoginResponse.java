/*
 * Exposes the access_token and user fields it inherits from UserLoginExt through getters, and adds
 * accountStatus, an int left at 0 when absent.
 */
package com.velrolin.event.response;

import com.velrolin.model.User;
import com.velrolin.model.UserLoginExt;

/**
 * A granted token, the user it belongs to and the account's status bits.
 */
public class LoginResponse extends UserLoginExt {

    private int accountStatus;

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
