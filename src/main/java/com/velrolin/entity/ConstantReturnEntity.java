/*
 * Read-only record of one investment or transfer as the server sends it; it has no setters or
 * logic, and any field the answer leaves out keeps Java's default of null, 0 or false.
 */
package com.velrolin.entity;

/**
 * One of the user's investments or transfers. type: Invest, InvestOffline, CreditAssgin, InvestCleared or InvestOfflineCleared; dates in milliseconds.
 */
public class ConstantReturnEntity {

    private String id;
    private String loanId;
    private String title;
    /**
     * Compared as plain text, so a check for a transfer must match the value CreditAssgin letter
     * for letter.
     */
    private String type;
    private String status;
    private String productKey;
    private double rate;
    private double investAmount;
    private double profit;
    /**
     * Held as a String, not a number, so any arithmetic on the period needs parsing first.
     */
    private String currentPeriod;
    private long valueDate;
    private long endDate;
    private long dueDate;
    private long timeOpen;
    private boolean cycleProduct;
    /**
     * canRedeem and canBeAssign are flags taken as sent; this class does not derive them from
     * status or dates.
     */
    private boolean canRedeem;
    private boolean canBeAssign;

    public String getId() {
        return id;
    }

    public String getLoanId() {
        return loanId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getProductKey() {
        return productKey;
    }

    public double getRate() {
        return rate;
    }

    public double getInvestAmount() {
        return investAmount;
    }

    public double getProfit() {
        return profit;
    }

    public String getCurrentPeriod() {
        return currentPeriod;
    }

    public long getValueDate() {
        return valueDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public long getDueDate() {
        return dueDate;
    }

    public long getTimeOpen() {
        return timeOpen;
    }

    public boolean isCycleProduct() {
        return cycleProduct;
    }

    public boolean isCanRedeem() {
        return canRedeem;
    }

    public boolean isCanBeAssign() {
        return canBeAssign;
    }
}
