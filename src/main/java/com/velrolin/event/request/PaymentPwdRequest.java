package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * @简述 支付密码设置
 */
public class PaymentPwdRequest extends ApiRequest {

    /**
     * @param password  新支付密码
     * @param responseClass 响应类
     */
    public PaymentPwdRequest(String password,Class<?> responseClass) {
        // Sets the payment password for the current user, identified by MYSELF in the path.
        super("/user/MYSELF/setPaymentPassword", responseClass);
        params.put("password", password);
    }
}
