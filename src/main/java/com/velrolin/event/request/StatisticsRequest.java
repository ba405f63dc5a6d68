/*
 * Builds the statistics request for one user, with the id placed in the path.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * @简述 统计请求
 */
public class StatisticsRequest extends ApiRequest {

    /**
     * @param userId 用户编号
     */
    public StatisticsRequest(String userId, Class<?> requestClass) {
        // For example, userId "7" gives "/user/7/statistics".
        super(String.format("/user/%1$s/statistics", userId), requestClass);
    }
}
