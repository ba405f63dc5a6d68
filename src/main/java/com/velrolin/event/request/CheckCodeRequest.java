/*
 * Verifies an SMS captcha for a mobile number. The smsType is always the fixed
 * CONFIRM_CREDITMARKET_CHANGE_LOGIN_PASSWORD value.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.event.ApiResponse;

/**
 * check sms code request
 *
 */
public class CheckCodeRequest extends ApiRequest {

    public CheckCodeRequest(String mobile, String code) {
        super("/auth/verify/captcha", ApiResponse.class);
        params.put("mobile", mobile);
        params.put("captcha", code);
        params.put("smsType", "CONFIRM_CREDITMARKET_CHANGE_LOGIN_PASSWORD");
    }
}
