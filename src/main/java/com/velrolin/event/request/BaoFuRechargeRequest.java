/*
 * Submits a direct BaoFu recharge to the v3 endpoint, and the reply is always read as a plain
 * ApiResponse.
 */
package com.velrolin.event.request;

import com.velrolin.b.ApiSettings;
import com.velrolin.event.ApiRequest;
import com.velrolin.event.ApiResponse;

/**
 * 宝付直接充值 request
 *
 */
public class BaoFuRechargeRequest extends ApiRequest{

    public BaoFuRechargeRequest(String clientIp, String userId, String amount, String paymentPassword, String vercd) {
        super(ApiSettings.baseUrl.replace("v2","v3") + "/baofoo/charge", ApiResponse.class, true);
        params.put("clientIp", clientIp);
        params.put("userId", userId);
        // The amount and password go out under the keys txn_amt and paymentPasswd, not under the
        // constructor's parameter names.
        params.put("txn_amt", amount);
        params.put("paymentPasswd", paymentPassword);
        params.put("vercd", vercd);
    }
}
