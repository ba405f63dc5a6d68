/*
 * Confirms a BaoFu card binding for the current user by sending the card holder's identity, card
 * and mobile details plus the SMS code.
 */
package com.velrolin.event.request;

import com.velrolin.b.ApiSettings;
import com.velrolin.event.ApiRequest;

/**
 * @Description:(宝付绑卡 request)
 */
public class BaoFuBindCardRequest extends ApiRequest {

    public BaoFuBindCardRequest(String realName, String idNumber, String accountNumber, String mobile, String bankName, String smsCode, Class<?> clazz) {
        // String.replace swaps every "v2" in the base URL for "v3", so the call goes to the v3
        // API.
        super(ApiSettings.baseUrl.replace("v2", "v3") + "/baofoo/MYSELF/confirmBindCard", clazz, true);
        params.put("realName", realName);
        params.put("idNumber", idNumber);
        params.put("accountNumber", accountNumber);
        params.put("mobile", mobile);
        params.put("bankName", bankName);
        params.put("smsCode", smsCode);
    }
}
