/*
 * Carries two figures: a FundStatics for total invested or frozen amounts, and an
 * OutstandingInterest breakdown of amounts still to be received. Both are plain fields with
 * getters and setters and no logic, so each stays null until its setter is called.
 */
package com.velrolin.event.response;

import com.velrolin.model.FundStatics;

/**
 * 总投资金额和待收本息
 */
public class StatisticsAllResponse {

    /**
     * 总投资金额(总冻结金额)
     */
    private FundStatics investInterestAmount;

    /**
     * 待收本息(总待收和总冻结)
     */
    private OutstandingInterest outstandingInterest;

    /**
     * Static nested holder of a count and three double amounts. Its numbers default to 0 and 0.0,
     * so an unset instance reads as zero rather than null.
     */
    public static class OutstandingInterest{

        /**
         * 笔数
         */
        private int totalInvest;
        /**
         * 待收本金
         */
        private double outstandingPrincipal;

        /**
         * 待收利息
         */
        private double outstandingInterest;

        /**
         * 冻结金额
         */
        private double frozenAmount;

        public int getTotalInvest() {
            return totalInvest;
        }

        public void setTotalInvest(int totalInvest) {
            this.totalInvest = totalInvest;
        }

        public double getOutstandingPrincipal() {
            return outstandingPrincipal;
        }

        public void setOutstandingPrincipal(double outstandingPrincipal) {
            this.outstandingPrincipal = outstandingPrincipal;
        }

        /**
         * This returns the double interest amount, while the outer class's getOutstandingInterest
         * returns this whole nested object; the two share a name, so check the receiver type when
         * calling.
         */
        public double getOutstandingInterest() {
            return outstandingInterest;
        }

        public void setOutstandingInterest(double outstandingInterest) {
            this.outstandingInterest = outstandingInterest;
        }

        public double getFrozenAmount() {
            return frozenAmount;
        }

        public void setFrozenAmount(double frozenAmount) {
            this.frozenAmount = frozenAmount;
        }
    }

    public FundStatics getInvestInterestAmount() {
        return investInterestAmount;
    }

    public void setInvestInterestAmount(FundStatics investInterestAmount) {
        this.investInterestAmount = investInterestAmount;
    }

    /**
     * Returns the nested breakdown object, not a number, and null if no setter has stored one.
     */
    public OutstandingInterest getOutstandingInterest() {
        return outstandingInterest;
    }

    public void setOutstandingInterest(OutstandingInterest outstandingInterest) {
        this.outstandingInterest = outstandingInterest;
    }
}
