/*
 * One fund record as sent; operation and status stay raw strings, so matching them against IN or a
 * FundRecordStatus name is left to callers.
 */
package com.velrolin.entity;

/**
 * One fund record. operation: IN, OUT, FREEZE or RELEASE; status: a FundRecordStatus name.
 */
public class RechargeLog {

    private String type;
    private String operation;
    private String status;
    private double amount;
    private long timeRecorded;

    public String getType() {
        return type;
    }

    public String getOperation() {
        return operation;
    }

    public String getStatus() {
        return status;
    }

    public double getAmount() {
        return amount;
    }

    public long getTimeRecorded() {
        return timeRecorded;
    }
}
