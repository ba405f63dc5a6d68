/*
 * Builds the login-password reset request from a mobile number and its SMS captcha. Both
 * constructors send the same fields to the same path; the second fixes the response class to
 * ApiResponse.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.event.ApiResponse;

/**
 * request for reset password,通过短信验证码重设登录密码
 */
public class PwdResetRequest extends ApiRequest {
    /**
     * @param mobile      手机号码
     * @param captcha     短信验证码
     * @param newPassword 新密码
     */
    public PwdResetRequest(String mobile, String captcha, String newPassword, Class<?> requestClass) {
        super("/auth/reset_password/password", requestClass);
        params.put("mobile", mobile);
        params.put("captcha", captcha);
        params.put("newPassword", newPassword);
        // The confirmation field gets the same new password, so the two values always match.
        params.put("rePass", newPassword);
        params.put("smsType", "CONFIRM_CREDITMARKET_CHANGE_LOGIN_PASSWORD");
    }

    public PwdResetRequest(String mobile, String captcha, String newPassword) {
        super("/auth/reset_password/password", ApiResponse.class);
        params.put("mobile", mobile);
        params.put("captcha", captcha);
        params.put("newPassword", newPassword);
        params.put("rePass", newPassword);
        params.put("smsType", "CONFIRM_CREDITMARKET_CHANGE_LOGIN_PASSWORD");
    }
}
