/*
 * Serializable login result carrying the user, access token and token type, plus pnrAccount and
 * umpAccount records.
 */
package com.velrolin.model;

import java.io.Serializable;

public class UserLoginExt implements Serializable {
    private static final long serialVersionUID = 9023281891370149707L;

    /**
     * Starts as a new User, so it is non-null until copy replaces it with e.user, which may be
     * null.
     */
    public User user = new User();
    public String access_token;
    public String token_type;
    public PaymentAccount pnrAccount;
    public UmpAccount umpAccount;

    /**
     * Copies only the token fields and the user reference. pnrAccount and umpAccount keep their
     * old values, and the same User object is then shared with e rather than cloned.
     */
    public void copy(UserLoginExt e) {
        this.access_token = e.access_token;
        this.user = e.user;
        this.token_type = e.token_type;
    }
}
