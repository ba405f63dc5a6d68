package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * 手机修改获取验证码
 */
public class ModifyPhoneSmsRequest extends ApiRequest {

    /**
     * @param url    请求地址
     * @param phone  手机号码
     * @param requestClass 响应对象
     */
    public ModifyPhoneSmsRequest(String url, String phone,Class<?> requestClass) {
        // The caller supplies the full URL. The SMS type is fixed to the reset-mobile flow.
        super(url, requestClass);
        params.put("smsType", "CREDITMARKET_RESET_MOBILE");
        params.put("mobile", phone);
    }
}
