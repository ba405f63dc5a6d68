/*
 * Deprecated serializable summary of one user's loan and investment figures. Counts are ints, due
 * and overdue sums are Amount objects, and lifetime totals are doubles.
 */
package com.velrolin.model;

import java.io.Serializable;

@Deprecated
public class Statistics implements Serializable{
    private static final long serialVersionUID = 6811298477490151807L;

    public String userId;

    public int publishedLoans;

    public int settledLoans;

    /**
     * Deprecated on its own, in addition to the class-level mark.
     */
    @Deprecated
    public int successfulLoans;

    public Amount dueLoanAmount;

    public Amount dueInvestAmount;

    public Amount overdueLoanAmount;

    public int overdueLoans;

    public int clearedLoans;

    public int breachLoans;

    public double totalLoanAmount;

    public double totalInvestAmount;
}
