/*
 * Receives the coupon ticked in the list, or null when the ticked one is unticked again.
 */
package com.solvimex.mbp.pay.coupon;

import com.velrolin.event.response.ChooseCouponListResponse;

/**
 * 优惠卷选择的回调
 */

public interface CouponSelectListener {
    void onCouponSelected(ChooseCouponListResponse.Coupon coupon);
}
