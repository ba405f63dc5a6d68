/*
 * Lists a user's investments with the page and page size in the path and six fixed status filters
 * in the query string.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

/**
 * @Description:(用户投资记录)
 */
public class InvestRecordRequest extends ApiRequest {




    public InvestRecordRequest(String userId, String page, String pageSize, Class<?> clazz) {
        super(String.format("/user/%1$s/invest/list/%2$s/%3$s?status=FROZEN&status=FINISHED&status=SETTLED&status=CLEARED&status=OVERDUE&status=BREACH", userId, page, pageSize), clazz);
    }
}
