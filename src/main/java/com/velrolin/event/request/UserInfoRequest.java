package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * 用户信息
 */
public class UserInfoRequest extends ApiRequest {
    /**
     * @param userId        用户ID
     * @param requestClass 请求类
     */
    public UserInfoRequest(String userId, Class<?> requestClass) {
        // The user ID fills the %1$s slot.
        super(String.format("/user/%1$s/userinfo", userId), requestClass);
    }
}
