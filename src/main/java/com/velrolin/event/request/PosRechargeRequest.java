/*
 * Builds a POS deposit request for a user and amount; the reply is decoded as PosRechargeResponse.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.event.response.PosRechargeResponse;

public class PosRechargeRequest extends ApiRequest {
    public PosRechargeRequest(String userId, String depositAmount, String paymentPassword) {
        super("/POS/MYSELF/deposit", PosRechargeResponse.class, false);
        params.put("userId", userId);
        params.put("depositAmount", depositAmount);
        // The key here is "paymentPasswd", not the "paymentPassword" used by other requests.
        params.put("paymentPasswd", paymentPassword);
    }

}
