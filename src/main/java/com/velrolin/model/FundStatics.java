/*
 * Nested fund figures as the server sends them: Amount for the account and Invest for investment
 * totals, where Invest holds InvestStatistics, which holds DueAmount. Principal still due is thus
 * read as getInvest().getInvestStatistics().getDueAmount().getPrincipal(), and any link may be
 * null when the answer omits it.
 */
package com.velrolin.model;

/**
 * The user's fund statistics: the account's amounts and the investments' totals.
 */
public class FundStatics {

    private Amount amount;
    private Invest invest;

    public Amount getAmount() {
        return amount;
    }

    public Invest getInvest() {
        return invest;
    }

    /**
     * Totals of the user's investments.
     */
    public static class Invest {

        private double uncollectedIncome;
        private double investInterestAmount;
        /**
         * Kept apart from the other totals; nothing here adds offline amounts into them.
         */
        private double offlineDataInvestAmount;
        private InvestStatistics investStatistics;

        public double getUncollectedIncome() {
            return uncollectedIncome;
        }

        public double getInvestInterestAmount() {
            return investInterestAmount;
        }

        public double getOfflineDataInvestAmount() {
            return offlineDataInvestAmount;
        }

        public InvestStatistics getInvestStatistics() {
            return investStatistics;
        }
    }

    /**
     * What the investments have still to pay back.
     */
    public static class InvestStatistics {

        private DueAmount dueAmount;

        public DueAmount getDueAmount() {
            return dueAmount;
        }
    }

    /**
     * Principal and interest still due.
     */
    public static class DueAmount {

        /**
         * No total is stored, so principal plus interest must be added by the reader.
         */
        private double principal;
        private double interest;

        public double getPrincipal() {
            return principal;
        }

        public double getInterest() {
            return interest;
        }
    }
}
