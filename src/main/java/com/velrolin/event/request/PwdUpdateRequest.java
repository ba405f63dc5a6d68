package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * request for update password,通过原密码修改登录密码
 */
public class PwdUpdateRequest extends ApiRequest {
    /**
     * @param userId         用户ID
     * @param oldPassword    原始密码
     * @param newPassword    新密码
     * @param responseClass 响应类对象
     */
    public PwdUpdateRequest(String userId, String oldPassword, String newPassword, Class<?> responseClass) {
        // The user ID and old password are both sent as parameters, not in the path.
        super("/auth/update_password/password", responseClass);
        params.put("userId", userId);
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
    }
}
