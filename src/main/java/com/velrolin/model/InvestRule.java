/*
 * Holds the minimum, maximum and step of an amount invested in one loan; LoanRequest hands it out
 * through getInvestRule.
 */
package com.velrolin.model;

/**
 * Limits of an investment in a loan, in yuan.
 */
public class InvestRule implements java.io.Serializable {

    private int minAmount;
    private int maxAmount;
    private int stepAmount;

    public int getMinAmount() {
        return minAmount;
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    public int getStepAmount() {
        return stepAmount;
    }
}
