package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/*
 * @简述 连连投标
 */
public class LianLianInvestRequest extends ApiRequest {

    /**
     * @param userId          用户ID
     * @param responseClass   响应类对象
     * @param loanId          投标项目Id
     * @param placementId     优惠卷编号
     * @param amount          投标金额
     * @param paymentPassword 支付密码
     */
    public LianLianInvestRequest(String userId, String loanId, String paymentPassword, String amount, String placementId,
                                 Class<?> responseClass) {

        // The tender path is keyed by user ID only. The loan, amount and coupon travel as
        // parameters.
        super(String.format("/invest/tender/%1$s", userId), responseClass);
        params.put("userId", userId);
        params.put("loanId", loanId);
        params.put("paymentPassword", paymentPassword);
        params.put("amount", amount);
        // placementId is put even when the caller has no coupon, so it is sent as given.
        params.put("placementId", placementId);
    }
}
