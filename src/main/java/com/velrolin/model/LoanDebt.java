/*
 * Describes one credit assignment: the loan and user it belongs to, its status, rate, interest and
 * credit amounts, due and open times, and a time-out, all read through getters only.
 * LoanDebtDetail wraps one of these.
 */
package com.velrolin.model;

/**
 * A transfer of an investment (credit assignment). actualRate is a fraction, timeOut in hours.
 */
public class LoanDebt implements java.io.Serializable {

    private String id;
    private String loanId;
    private String userId;
    private String title;
    private String status;
    /**
     * A fraction rather than a percent, so 0.085 means 8.5%.
     */
    private double actualRate;
    private double amountInterest;
    private double creditAmount;
    private double creditDealAmount;
    private long dueDate;
    private long timeOpen;
    /**
     * Counted in hours, so 48 means two days.
     */
    private int timeOut;

    public String getId() {
        return id;
    }

    public String getLoanId() {
        return loanId;
    }

    public String getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public double getActualRate() {
        return actualRate;
    }

    public double getAmountInterest() {
        return amountInterest;
    }

    public double getCreditAmount() {
        return creditAmount;
    }

    public double getCreditDealAmount() {
        return creditDealAmount;
    }

    public long getDueDate() {
        return dueDate;
    }

    public long getTimeOpen() {
        return timeOpen;
    }

    public int getTimeOut() {
        return timeOut;
    }
}
