package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * 消息 request
 */
public class NotificationMessageRequest extends ApiRequest{
    /**
     * request : 新消息
     *
     * @param status 消息状态
     * @param userId 用户ID
     */
    public NotificationMessageRequest(String status,String userId,Class<?> requestClass) {
        super(String.format("/message/user/%1$s/listByStatus", userId),requestClass);
        params.put("status", status);
        // Always asks for the first page of ten messages. Paging is not exposed.
        params.put("page", "1");
        params.put("pageSize", "10");
    }
}
