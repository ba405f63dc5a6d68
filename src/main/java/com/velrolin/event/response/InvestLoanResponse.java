/*
 * Wraps one InvestLoanModel in a result field; unlike its sibling responses, it extends no base
 * response class.
 */
package com.velrolin.event.response;

import com.velrolin.model.InvestLoanModel;

/**
 * @desc 投标
 */
public class InvestLoanResponse {
    private InvestLoanModel result;

    public InvestLoanModel getResult() {
        return result;
    }

    public void setResult(InvestLoanModel result) {
        this.result = result;
    }
}
