package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * 手机修改提交
 */
public class ModifyPhoneRequest extends ApiRequest {

    /**
     * @param oldCode    原手机验证码
     * @param newPhone   新手机号码
     * @param newSmsCaptcha   新手机验证码
     * @param requestClass 响应对象
     */
    public ModifyPhoneRequest(String oldCode, String newPhone,String newSmsCaptcha,Class<?> requestClass) {
        super("/user/MYSELF/resetMobile", requestClass);
        // The old phone's code is sent under the plain smsCaptcha key. The new phone's code uses
        // newSmsCaptcha.
        params.put("smsCaptcha", oldCode);
        params.put("newMobile", newPhone);
        params.put("newSmsCaptcha", newSmsCaptcha);
    }
}
