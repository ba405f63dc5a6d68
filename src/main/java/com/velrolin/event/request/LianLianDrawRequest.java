package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.event.ApiResponse;

/*
 * @简述 连连提现
 */
public class LianLianDrawRequest extends ApiRequest {

    /**
     * @param userId          用户ID
     * @param responseClass   响应类对象
     * @param amount          提现金额
     * @param paymentPassword 支付密码
     */
    public LianLianDrawRequest(String userId, String amount, String paymentPassword, Class<?> responseClass) {
        // The user ID goes into both the path and the body. The path is built with %1$s, so a null
        // ID shows up as the text "null".
        super(String.format("/lianlianpay/withdraw/%1$s", userId), responseClass);
        params.put("userId", userId);
        params.put("paymentPassword", paymentPassword);
        params.put("amount", amount);
    }

    /**
     * @param userId          用户ID
     * @param amount          提现金额
     * @param paymentPassword 支付密码
     */
    public LianLianDrawRequest(String userId, String amount, String paymentPassword) {
        // Uses the generic ApiResponse when the caller has no specific response type.
        this(userId, amount, paymentPassword, ApiResponse.class);
    }
}
