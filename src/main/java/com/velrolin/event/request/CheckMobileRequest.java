/*
 * Sends a single mobile number to the registration check endpoint and reads the reply as a plain
 * ApiResponse.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.event.ApiResponse;

/**
 * 检测手机号码 request
 *
 */
public class CheckMobileRequest extends ApiRequest {

    public CheckMobileRequest(String mobile) {
        super("/register/check_mobile", ApiResponse.class);

        params.put("mobile", mobile);
    }
}
