/*
 * Requests a HuiFu withdrawal page for a user, sending the amount, account, channel code and
 * return URL with pageType fixed at "1". The short constructor defaults the reply to
 * HuiFuResponse.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.event.response.HuiFuResponse;

public class HuiFuDrawRequest extends ApiRequest {

    public HuiFuDrawRequest(String userId, String amount, String username,
                            String returnUrl, String thirdPartyCode, Class<?> clazz) {
        super("/payment/withdraw/request", clazz);
        params.put("userId", userId);
        // The keys differ from the parameter names: amount is sent as withdraw, username as
        // account and thirdPartyCode as cashChl.
        params.put("withdraw", amount);
        params.put("account", username);
        params.put("cashChl", thirdPartyCode);
        params.put("retUrl", returnUrl);
        params.put("pageType", "1");
    }

    public HuiFuDrawRequest(String userId, String amount, String username,
                            String returnUrl, String thirdPartyCode) {
        this(userId, amount, username, returnUrl, thirdPartyCode, HuiFuResponse.class);
    }
}
