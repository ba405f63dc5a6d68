package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * <p/>
 * 修改登录密码 request
 */
public class ModifyLoginPwdRequest extends ApiRequest {
    /**
     * request : 修改登录密码
     *
     * @param oldPasd 旧密码
     * @param newPsd  新密码
     */
    public ModifyLoginPwdRequest(String oldPasd, String newPsd,Class<?> requestClass) {
        // MYSELF in the path stands for the current user, so no user ID is passed.
        super("/user/MYSELF/change_password",requestClass);
        params.put("currentPassword", oldPasd);
        params.put("newPassword", newPsd);
    }
}
