/*
 * Redeems a coupon with a captcha. The answer and token are appended to the query string as given,
 * and the coupon id goes in params.
 */
package com.velrolin.event.request;

import com.velrolin.event.ApiRequest;

public class CouponRedeemRequest extends ApiRequest {

    public CouponRedeemRequest(String couponId, String captcha_answer,String token, Class<?> clazz) {
        super("/coupon/MYSELF/redeemCouponIgnoreApprovalWithCaptcha?captcha_answer="+captcha_answer+"&captcha_token="+token, clazz);
        params.put("placementId", couponId);
    }
}
