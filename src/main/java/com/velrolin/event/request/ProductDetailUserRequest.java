/*
 * Builds the user-info request, placing the user id in the path of the URL.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * <p/>
 * 获取用户信息请求
 */
public class ProductDetailUserRequest extends ApiRequest {
    /**
     * 用户详情
     *
     * @param userId 用户ID
     */
    public ProductDetailUserRequest(String userId,Class<?> requestClass) {
        // For example, userId "7" gives "/user/7/userinfo".
        super(String.format("/user/%1$s/userinfo", userId),requestClass);
    }
}
