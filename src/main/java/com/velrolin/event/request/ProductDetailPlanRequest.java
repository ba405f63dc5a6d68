/*
 * Builds the repayment-plan request for one loan, placing the loan id in the path.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * <p/>
 * 产品详情还款计划
 */
public class ProductDetailPlanRequest extends ApiRequest {
    /**
     * 产品详情还款计划
     *
     * @param loadId 产品ID
     */
    public ProductDetailPlanRequest(String loadId,Class<?> requestClass) {
        // For example, loadId "42" gives "/loan/42/repayments".
        super(String.format("/loan/%1$s/repayments", loadId),requestClass);
    }
}
