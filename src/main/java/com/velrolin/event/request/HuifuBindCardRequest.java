/*
 * Requests the HuiFu card binding page for a user id, with pageType fixed at "1" and HuiFuResponse
 * as the default reply type.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.event.response.HuiFuResponse;

public class HuifuBindCardRequest extends ApiRequest {

    public HuifuBindCardRequest(String userid, Class<?> clazz) {
        super("/payment/card/bind/request",clazz);
        params.put("userId",userid);
        params.put("pageType", "1");
    }

    public HuifuBindCardRequest(String userid) {
        this(userid, HuiFuResponse.class);
    }
}
