/*
 * Extends the shared ApiResponse type with a RiskEvaluationData payload, which is read and written
 * through getData and setData.
 */
package com.velrolin.model;

import com.velrolin.entity.RiskEvaluationData;
import com.velrolin.event.ApiResponse;

public class RiskEvaluationSubmitResponse extends ApiResponse {

    private RiskEvaluationData data;

    public RiskEvaluationData getData() {
        return data;
    }

    public void setData(RiskEvaluationData data) {
        this.data = data;
    }
}
