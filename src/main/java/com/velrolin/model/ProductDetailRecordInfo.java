/*
 * Records one investment in a loan: the whole amount invested, the investor's mobile number, and
 * when it was submitted.
 */
package com.velrolin.model;

/**
 * One investment in a loan.
 */
public class ProductDetailRecordInfo {

    private int amount;
    private String mobile;
    private long submitTime;

    public int getAmount() {
        return amount;
    }

    public String getMobile() {
        return mobile;
    }

    public long getSubmitTime() {
        return submitTime;
    }
}
