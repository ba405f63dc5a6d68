/*
 * A loan's detail as the server sends it, with a nested LoanRequestBean holding the request and
 * its section texts; only status can be changed after reading. Units differ: amount is whole yuan
 * in an int, while balance is a double.
 */
package com.velrolin.model;

/**
 * A loan's detail as its detail screen reads it. amount in yuan, rate in hundredths of a
 * percent, timeLeft in milliseconds.
 */
public class InvestDetail {

    private String title;
    private int amount;
    private double balance;
    /**
     * An int in hundredths of a percent: 850 means 8.50%, so divide by 100 before showing a
     * percentage.
     */
    private int rate;
    private String method;
    private String status;
    private long timeOpen;
    /**
     * Milliseconds, so 90,000 is 1 minute 30 seconds.
     */
    private long timeLeft;
    private LoanRequestBean loanRequest;

    public String getTitle() {
        return title;
    }

    public int getAmount() {
        return amount;
    }

    public double getBalance() {
        return balance;
    }

    public int getRate() {
        return rate;
    }

    public String getMethod() {
        return method;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The only setter; every other field keeps the value read from the answer.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public long getTimeOpen() {
        return timeOpen;
    }

    public long getTimeLeft() {
        return timeLeft;
    }

    public LoanRequestBean getLoanRequest() {
        return loanRequest;
    }

    /**
     * The loan request with the texts of the detail sections; id is the protocol's id.
     * Dates in milliseconds, cycleDays in days.
     */
    public static class LoanRequestBean extends LoanRequest {

        private String id;
        private String userId;
        /**
         * A second rate, separate from InvestDetail's own rate; the two are read independently and
         * nothing here checks that they match.
         */
        private int rate;
        private long valueDate;
        private long dueDate;
        /**
         * A long count of days, unlike the millisecond dates beside it, so convert before mixing
         * them: 30 days is 2,592,000,000 ms.
         */
        private long cycleDays;
        private String riskRank;
        private String fundUsage;
        /**
         * The section texts are plain strings taken as sent, each null when the answer omits that
         * section.
         */
        private String specialInstruction;
        private String productLightspot;
        private String riskControlMethod;
        private String commonQuestion;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public int getRate() {
            return rate;
        }

        public long getValueDate() {
            return valueDate;
        }

        public long getDueDate() {
            return dueDate;
        }

        public long getCycleDays() {
            return cycleDays;
        }

        public String getRiskRank() {
            return riskRank;
        }

        public String getFundUsage() {
            return fundUsage;
        }

        public String getSpecialInstruction() {
            return specialInstruction;
        }

        public String getProductLightspot() {
            return productLightspot;
        }

        public String getRiskControlMethod() {
            return riskControlMethod;
        }

        public String getCommonQuestion() {
            return commonQuestion;
        }
    }
}
