/*
 * Holds the user's total invested as a boxed Double, which stays null when it is not filled.
 */
package com.velrolin.model;

/**
 * The user's fund totals.
 */
public class UserFund {

    private Double totalInvest;

    public Double getTotalInvest() {
        return totalInvest;
    }
}
