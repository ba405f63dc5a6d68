/*
 * One page of LoanDebt entries; results is null when the answer omits it.
 */
package com.velrolin.event.response;

import com.velrolin.model.LoanDebt;
import java.util.List;

/**
 * A page of transfers.
 */
public class LoanDebtPageResponse {

    private List<LoanDebt> results;

    public List<LoanDebt> getResults() {
        return results;
    }
}
