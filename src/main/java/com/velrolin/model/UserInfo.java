/*
 * Serializable grouping of a User with that user's personal and finance details.
 */
package com.velrolin.model;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private static final long serialVersionUID = -7370113152294461415L;

    public User user;

    public PersonInfo personal;

    public UserFinance finance;
}
