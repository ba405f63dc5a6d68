/*
 * One page of RechargeLog entries; results is null, not empty, when the answer omits it.
 */
package com.velrolin.event.response;

import com.velrolin.entity.RechargeLog;
import java.util.List;

/**
 * A page of fund records.
 */
public class FundRecordResponse {

    private List<RechargeLog> results;

    public List<RechargeLog> getResults() {
        return results;
    }
}
