/*
 * Requests a BaoFu withdrawal for the current user, sending the amount and payment password, and
 * reads the reply as ApiResponse.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.event.ApiResponse;

public class BaoFuWithdrawRequest extends ApiRequest {
    public BaoFuWithdrawRequest(String withdrawAmount, String paymentPassword) {
        super("/baofoo/withdraw/MYSELF", ApiResponse.class);
        params.put("amount", withdrawAmount);
        params.put("paymentPassword", paymentPassword);
    }
}
