package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * @简述 投资统计请求
 */
public class StaticsInvestRequest extends ApiRequest {

    /** @param userId 用户编号
     *  @param responseClass 响应类;
     */
    public StaticsInvestRequest(String userId, Class<?> responseClass) {
        // The format string has no placeholder, so userId does not change the path.
        super(String.format("/user/MYSELF/statistics", userId), responseClass);
    }
}
