/*
 * One page of Loan entries; results is null when the answer omits it.
 */
package com.velrolin.event.response;

import com.velrolin.model.Loan;
import java.util.List;

/**
 * A page of loans.
 */
public class LoanInvestPageResponse {

    private List<Loan> results;

    public List<Loan> getResults() {
        return results;
    }
}
