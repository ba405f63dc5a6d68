/*
 * Requests a change-password SMS code for a mobile number. The one-argument constructor reads the
 * reply as ApiResponse, the other as the caller's class.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.event.ApiResponse;

/**
 * @Description:(获取修改交易密码手机验证码 request)
 */
public class GetUpdatePwdCodeRequest extends ApiRequest {

    public GetUpdatePwdCodeRequest(String mobile, Class<?> clazz) {
        super("/users/smsCaptcha/changePwd", clazz);
        params.put("mobile", mobile);
    }

    public GetUpdatePwdCodeRequest(String mobile) {
        super("/users/smsCaptcha/changePwd", ApiResponse.class);
        params.put("mobile", mobile);
    }
}
