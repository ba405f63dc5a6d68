/*
 * Builds paged fund record queries for a user id placed in the path. There are two kinds:
 * withdraw-and-deposit queries with their filters fixed in the query string, and all-type queries.
 * Each constructor sends page, pageSize and a date range from 0 to the current time in
 * milliseconds, so the range covers every record up to construction. The overloads without a class
 * argument default to FundDetailRecordResponse.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.event.response.FundDetailRecordResponse;

public class FundDetailRecordRequest extends ApiRequest {

    public FundDetailRecordRequest(String userId, String page, String pageSize) {
        this(userId, page, pageSize, FundDetailRecordResponse.class);
    }


    public FundDetailRecordRequest(String userId, String page, String pageSize, Class<?> clazz) {
        super(String.format("/user/%1$s/funds?type=WITHDRAW&type=DEPOSIT&allStatus=false&allOperation=true", userId), clazz);
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("startDate", 0);
        // endDate is read when the request is built, so a request sent later leaves out records
        // created after that moment.
        params.put("endDate", System.currentTimeMillis());
    }

    public FundDetailRecordRequest(String type, String userId, String page, String pageSize) {
        this(type, userId, page, pageSize, FundDetailRecordResponse.class);
    }


    public FundDetailRecordRequest(String type, String userId, String page, String pageSize, Class<?> clazz) {
        // The type argument is sent in params on top of the two type values already fixed in the
        // query string.
        super(String.format("/user/%1$s/funds?" + "type=WITHDRAW&type=DEPOSIT&allStatus=false&allOperation=true", userId), clazz);
        params.put("type", type);
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("startDate", 0);
        params.put("endDate", System.currentTimeMillis());
    }


    public FundDetailRecordRequest(String userId, String page, String pageSize, boolean isShowDeleteRecord, Class<?> clazz) {
        super(String.format("/user/%1$s/funds?type=ALL&allStatus=false&allOperation=false", userId), clazz);
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("startDate", 0);
        params.put("endDate", System.currentTimeMillis());
    }

    public FundDetailRecordRequest(String userId, String page, String pageSize, boolean isShowDeleteRecord) {
        super(String.format("/user/%1$s/funds?type=ALL&allStatus=false&allOperation=false", userId), FundDetailRecordResponse.class);
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("startDate", 0);
        params.put("endDate", System.currentTimeMillis());
    }

}
