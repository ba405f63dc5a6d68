/*
 * Requests the HuiFu account opening page for a user, with a fixed retUrl value and pageType "1".
 * The one-argument form reads the reply as HuiFuResponse.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.event.response.HuiFuResponse;

public class HuifuOpenRequest extends ApiRequest {

    public HuifuOpenRequest(String userId, Class<?> clazz) {
        super("/payment/account/open/request", clazz);
        params.put("userId", userId);
        params.put("retUrl", "");
        params.put("pageType", "1");
    }

    public HuifuOpenRequest(String userId) {
        this(userId, HuiFuResponse.class);
    }
}
