/*
 * Starts a HuiFu deposit for a user with an amount and a return URL. The short constructor reads
 * the reply as HuiFuResponse.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.event.response.HuiFuResponse;

public class HuiFuRechargeRequest extends ApiRequest {

    public HuiFuRechargeRequest(String userId, String amount, String rechargeType, String returnUrl, Class<?> clazz) {
        super("/payment/deposit/request", clazz);
        params.put("userId", userId);
        params.put("rechargeValue", amount);
        // rechargeType is sent under the key orderId, and amount under the key rechargeValue.
        params.put("orderId", rechargeType);
        params.put("retUrl", returnUrl);
    }

    public HuiFuRechargeRequest(String userId, String amount, String rechargeType, String returnUrl) {
        this(userId, amount, rechargeType, returnUrl, HuiFuResponse.class);
    }
}
