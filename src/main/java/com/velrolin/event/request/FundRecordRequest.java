/*
 * Queries the current user's transaction records of one type from a start time until construction
 * time, nine per page, including all statuses and operations.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;
import com.velrolin.event.response.FundRecordResponse;

/** 请求交易记录
 * @Description:(请求交易记录)
 */
public class FundRecordRequest extends ApiRequest {

	/**
	 * The page size is sent as the string "9" on every request.
	 */
	private static final String pageSize="9";

	public FundRecordRequest(String type, String page, long startDate) {
        super("/user/MYSELF/funds", FundRecordResponse.class);
        params.put("type", type);
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("startDate", startDate);
        params.put("endDate", System.currentTimeMillis());
        params.put("allStatus", "true");
        params.put("allOperation", "true");
	}
}
