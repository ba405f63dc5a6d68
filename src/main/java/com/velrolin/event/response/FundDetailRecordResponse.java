package com.velrolin.event.response;

import com.velrolin.event.ApiResponse;

/**
 * Answer of a fund record request.
 */
public class FundDetailRecordResponse extends ApiResponse {
}
