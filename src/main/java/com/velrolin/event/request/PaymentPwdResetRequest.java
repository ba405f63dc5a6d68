/*
 * Same endpoint and fields as PaymentPwdReset, except the caller chooses the response class
 * instead of ApiResponse.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * @简述 重置支付密码（忘记密码时使用）
 */
public class PaymentPwdResetRequest extends ApiRequest {

    public PaymentPwdResetRequest(String smsCaptcha, String password, Class<?> responseClass) {
        super("/user/MYSELF/resetPaymentPassword", responseClass);
        params.put("smsCaptcha", smsCaptcha);
        params.put("password", password);
    }
}
