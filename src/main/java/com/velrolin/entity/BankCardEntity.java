/*
 * Read-only recharge limits for one bank code, filled from a server answer; with no setters,
 * values change only by reading a new answer.
 */
package com.velrolin.entity;

/**
 * A bank's recharge limits in yuan; -1 means no limit.
 */
public class BankCardEntity {

    private String bankCode;
    private int singleQuota;
    private int dailyQuota;
    private int minQuota;

    public String getBankCode() {
        return bankCode;
    }

    public int getSingleQuota() {
        return singleQuota;
    }

    public int getDailyQuota() {
        return dailyQuota;
    }

    public int getMinQuota() {
        return minQuota;
    }
}
