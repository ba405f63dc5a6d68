/*
 * Serializable credit state for one user: limit and available credit as doubles, a rank string,
 * created and updated times, the last modifier and an Assessment.
 */
package com.velrolin.model;

import java.io.Serializable;

public class UserCredit implements Serializable {
    private static final long serialVersionUID = -6445731851328682678L;

    public String userId;

    public double creditLimit;

    public double creditAvailable;

    public String creditRank;

    public long timeCreated;

    public long timeLastUpdated;

    public String lastModifiedBy;

    public Assessment assessment;
}
