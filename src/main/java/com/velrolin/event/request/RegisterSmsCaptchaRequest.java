package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.event.ApiResponse;

/**
 * request for generate short msg captcha code<br/>
 * user mobile phone number for identification
 * 注册短信验证码获取
 */
public class RegisterSmsCaptchaRequest extends ApiRequest {
    /**
     * @param mobile 手机号码
     */
    public RegisterSmsCaptchaRequest(String mobile) {
        // Sends only the mobile number. No SMS type is set here, unlike SmsRequest.
        super("/users/smsCaptcha", ApiResponse.class);

        params.put("mobile", mobile);
    }
}
