package com.velrolin.event.request;

import com.velrolin.b.b_2;
import com.velrolin.event.ApiRequest;
import com.velrolin.event.ApiResponse;

/**
 * @Description:(单笔投标 request)
 */
public class CreditassignTenderRequest extends ApiRequest {


    public CreditassignTenderRequest(String creditAssignId, String amount,
                                     boolean isUseBalance, String userId) {
        super(b_2.a.replace("v2","v3") +
                String.format("/invest/user/%s/creditAssign/invest", userId),
                ApiResponse.class,true);
        params.put("amount", amount);
        // The client IP is taken from the shared b_2.b value, not from a parameter.
        params.put("clientIp", b_2.b);
        // Booleans are sent as "true" or "false".
        params.put("isUseBalance", Boolean.toString(isUseBalance));
        params.put("creditAssignId", creditAssignId);
    }

}
