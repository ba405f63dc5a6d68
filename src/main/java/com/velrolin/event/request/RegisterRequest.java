package com.velrolin.event.request;

import com.velrolin.b.ApiSettings;
import com.velrolin.event.ApiRequest;
import com.velrolin.event.response.RegisterResponse;

/**
 * 注册请求
 */
public class RegisterRequest extends ApiRequest {
    /**
     * Delegates to the full constructor with RegisterResponse as the response class.
     */
    public RegisterRequest(String captchaToken, String mobile, String password, String mobileCaptcha,
                           String captchaAnswer) {
        this(captchaToken, mobile, password, mobileCaptcha, captchaAnswer, RegisterResponse.class);
    }

    public RegisterRequest(String captchaToken, String mobile, String password, String mobileCaptcha,
                           String captchaAnswer, Class<?> requestClass) {
        // Builds an absolute URL: "api/v2" is removed from ApiSettings.baseUrl and the web register path is
        // appended. Both captcha values go into the query string without encoding.
        super(ApiSettings.baseUrl.replace("api/v2", "") + "api/web/register/submit?captcha_token=" + captchaToken + "&captcha_answer=" + captchaAnswer, requestClass, true);
        // Only mobile, password, SMS captcha and source go in params; the two captcha values
        // travel in the URL.
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("mobile_captcha", mobileCaptcha);
        params.put("source", "MOBILE");
    }

    /**
     * Registers without picture-captcha values; a base such as ".../api/v2" becomes
     * ".../api/web/register/submitFromMobile".
     */
    public RegisterRequest(String mobile, String password, String mobileCaptcha) {
        super(ApiSettings.baseUrl.replace("api/v2", "") + "api/web/register/submitFromMobile", RegisterResponse.class, true);
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("mobile_captcha", mobileCaptcha);
        params.put("source", "MOBILE");
    }

}
