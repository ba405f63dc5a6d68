/*
 * Serializable holder of the account's available amount, a double.
 */
package com.velrolin.model;

/**
 * Amounts of a fund account.
 */
public class Amount implements java.io.Serializable {

    private double availableAmount;

    public double getAvailableAmount() {
        return availableAmount;
    }
}
