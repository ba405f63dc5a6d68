/*
 * Builds the payment-password reset request with an SMS captcha and new password; the reply is
 * always decoded as ApiResponse.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.event.ApiResponse;

/*重置支付密码（忘记密码时使用）*/
public class PaymentPwdReset extends ApiRequest {

    public PaymentPwdReset(String smsCaptcha, String password) {
        super("/user/MYSELF/resetPaymentPassword", ApiResponse.class);
        params.put("smsCaptcha", smsCaptcha);
        params.put("password", password);
    }
}
