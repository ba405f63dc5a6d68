/*
 * Builds one of two coupon list queries. The first is a paged list filtered by status, read as
 * CouponListResponse. The second lists coupons for an amount and a day count from the v3 API, read
 * as ChooseCouponListResponse.
 */
package com.velrolin.event.request;

import com.velrolin.b.ApiSettings;
import com.velrolin.event.ApiRequest;
import com.velrolin.event.response.ChooseCouponListResponse;
import com.velrolin.event.response.CouponListResponse;

/**
 * Coupon list request
 *
 */
public class CouponListRequest extends ApiRequest {

    public CouponListRequest(String status, String pageNo, String pageSize) {
        super("/coupon/MYSELF/coupons/byStatus", CouponListResponse.class);
        params.put("status", status);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
    }

    public CouponListRequest(int amount, int days) {
        super(ApiSettings.baseUrl.replace("v2","v3") + "/coupon/MYSELF/listCouponNew", ChooseCouponListResponse.class, true);
        // The ints are sent as decimal text, so an amount of 5000 becomes "5000".
        params.put("amount", Integer.toString(amount));
        params.put("days", Integer.toString(days));
    }
}
