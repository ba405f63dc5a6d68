/*
 * Read-only figures for the second transfer step, all taken as sent; nothing here derives one from
 * another.
 */
package com.velrolin.entity;

/**
 * Second step of a transfer: its fee, its rate and the buyer's yield.
 */
public class PrepareAssignStep2Entity {

    private double creditAssignFee;
    private double creditAssignRate;
    private double assigneeYieldRate;

    public double getCreditAssignFee() {
        return creditAssignFee;
    }

    public double getCreditAssignRate() {
        return creditAssignRate;
    }

    public double getAssigneeYieldRate() {
        return assigneeYieldRate;
    }
}
