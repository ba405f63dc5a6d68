/*
 * Carries one loan as the server describes it: identity, status, rate, opening time, amounts,
 * duration, and the LoanRequest that holds its product and invest rule. Status is the only field
 * with a setter; every other field is read-only once filled.
 */
package com.velrolin.model;

/**
 * A loan open for investment. rate is in hundredths of a percent; amounts in yuan.
 */
public class Loan implements java.io.Serializable {

    private String id;
    private String title;
    private String status;
    /**
     * Counted in hundredths of a percent, so a value of 850 stands for 8.50%.
     */
    private int rate;
    private long timeOpen;
    private double amount;
    private double investAmount;
    private double balance;
    private Duration duration;
    private LoanRequest loanRequest;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getRate() {
        return rate;
    }

    public long getTimeOpen() {
        return timeOpen;
    }

    public double getAmount() {
        return amount;
    }

    public double getInvestAmount() {
        return investAmount;
    }

    public double getBalance() {
        return balance;
    }

    public Duration getDuration() {
        return duration;
    }

    public LoanRequest getLoanRequest() {
        return loanRequest;
    }
}
