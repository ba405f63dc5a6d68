/*
 * Read-only values the server returns for the first transfer step; bidValuation is a double,
 * maxTimeOut a whole number of hours.
 */
package com.velrolin.entity;

/**
 * First step of a transfer: the investment's value and the longest time (hours) it may stay open.
 */
public class PrepareAssignStep1Entity {

    private double bidValuation;
    private int maxTimeOut;

    public double getBidValuation() {
        return bidValuation;
    }

    public int getMaxTimeOut() {
        return maxTimeOut;
    }
}
