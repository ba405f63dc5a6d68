package com.velrolin.event.response;

import com.velrolin.entity.MyCouponEntity;
import com.velrolin.event.ApiNewResponse;

/**
 * 优惠券列表
 */
public class CouponListResponse extends ApiNewResponse<MyCouponEntity>{
}
