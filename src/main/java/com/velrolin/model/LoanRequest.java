/*
 * Groups what a loan offers: a product key, whether the product cycles, the duration to display,
 * and the InvestRule limits. It also carries two highlight texts and activity info. Loan reaches
 * it through getLoanRequest.
 */
package com.velrolin.model;

/**
 * What a loan offers: product, duration shown, invest rule and its highlights.
 */
public class LoanRequest implements java.io.Serializable {

    private String productKey;
    private boolean cycleProduct;
    private DisplayDuration displayDuration;
    private InvestRule investRule;
    private String brightSpot;
    private String brightSpot2;
    private String activityInfo;

    public String getProductKey() {
        return productKey;
    }

    public boolean isCycleProduct() {
        return cycleProduct;
    }

    public DisplayDuration getDisplayDuration() {
        return displayDuration;
    }

    public InvestRule getInvestRule() {
        return investRule;
    }

    public String getBrightSpot() {
        return brightSpot;
    }

    public String getBrightSpot2() {
        return brightSpot2;
    }

    public String getActivityInfo() {
        return activityInfo;
    }
}
