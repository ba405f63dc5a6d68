/*
 * Invests in a credit assignment for a user through the v3 invest endpoint. The user id goes in
 * the path, and the amount, balance flag and assignment id go in the params.
 */
package com.velrolin.event.request;

import com.velrolin.b.ApiSettings;
import com.velrolin.event.ApiRequest;
import com.velrolin.event.ApiResponse;

/**
 * @Description:(单笔投标 request)
 */
public class CreditassignTenderRequest extends ApiRequest {


    public CreditassignTenderRequest(String creditAssignId, String amount,
                                     boolean isUseBalance, String userId) {
        super(ApiSettings.baseUrl.replace("v2","v3") +
                String.format("/invest/user/%s/creditAssign/invest", userId),
                ApiResponse.class,true);
        params.put("amount", amount);
        // The client IP is taken from the shared ApiSettings.clientId value, not from a parameter.
        params.put("clientIp", ApiSettings.clientId);
        // The balance flag is sent as the text "true" or "false".
        params.put("isUseBalance", Boolean.toString(isUseBalance));
        params.put("creditAssignId", creditAssignId);
    }

}
