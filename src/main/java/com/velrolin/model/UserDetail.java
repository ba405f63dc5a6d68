/*
 * Serializable aggregate that bundles a user's User, UserFund, Statistics, Certificates,
 * UserCredit and UserInfo objects, plus the string field avadar.
 */
package com.velrolin.model;

import java.io.Serializable;

public class UserDetail implements Serializable {
    private static final long serialVersionUID = 1865738800985957685L;

    public User user;

    public UserFund userFund;

    public Statistics statistics;

    public Certificates certificates;

    public UserCredit userCredit;

    public UserInfo userInfo;

    public String avadar;
}
