package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * @简述 提前还款
 */
public class RedeemRequest extends ApiRequest{

    /** @param investId 投资ID
     *  @param period 分期
     *  @param responseClass 响应类
     */
    public RedeemRequest(String period,String investId,Class<?> responseClass) {
        // Note the argument order: the period comes before the invest ID, unlike the Javadoc
        // order.
        super("/invest/redeem", responseClass);
        params.put("currentPeriod",period);
        params.put("investId",investId);
    }
}
