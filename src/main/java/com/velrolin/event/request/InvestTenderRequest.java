/*
 * Places an investment in a loan for a user through the v3 tender endpoint. It sends the amount,
 * coupon placement id, payment password, and the balance, SMS and cycle-product flags.
 */
package com.velrolin.event.request;

import com.velrolin.b.ApiSettings;
import com.velrolin.event.ApiRequest;
import com.velrolin.event.ApiResponse;

public class InvestTenderRequest extends ApiRequest {

    public InvestTenderRequest(String placementId,  String amount,
                               boolean isUseBalance, String productId, String paymentPassword,
                               boolean smsCaptcha, String userId,boolean isCycleProduct) {
        super(ApiSettings.baseUrl.replace("v2","v3") + "/invest/tender/MYSELF", ApiResponse.class, true);
        params.put("amount", amount);
        params.put("placementId", placementId);
        // clientIp comes from the shared ApiSettings.clientId, not from an argument.
        params.put("clientIp", ApiSettings.clientId);
        params.put("isUseBalance", Boolean.toString(isUseBalance));
        // productId is sent under the key loanId.
        params.put("loanId", productId);
        params.put("paymentPassword", paymentPassword);
        params.put("smsCaptcha", Boolean.toString(smsCaptcha));
        params.put("userId", userId);
        params.put("isCycleProduct",Boolean.toString(isCycleProduct));
    }
}
