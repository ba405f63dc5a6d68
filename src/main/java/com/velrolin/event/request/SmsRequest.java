/*
 * Builds a request for an SMS captcha to a mobile number with a caller-given SMS type; the reply
 * is always decoded as ApiResponse.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.event.ApiResponse;

/**
 * @简述 发送短信
 */
public class SmsRequest extends ApiRequest {

    /**
     * @param mobile  手机号码
     * @param smsType 短信类型
     */
    public SmsRequest(String mobile, String smsType) {
        super("/smsCaptcha/MYSELF", ApiResponse.class);
        params.put("smsType", smsType);
        params.put("mobile", mobile);
    }
}
