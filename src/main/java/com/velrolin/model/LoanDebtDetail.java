/*
 * Wraps a single LoanDebt under the field name creditassign and exposes it through a getter only.
 */
package com.velrolin.model;

/**
 * A transfer's detail.
 */
public class LoanDebtDetail {

    private LoanDebt creditassign;

    public LoanDebt getCreditassign() {
        return creditassign;
    }
}
