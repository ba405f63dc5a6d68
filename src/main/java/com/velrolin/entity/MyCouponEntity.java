/*
 * One page of Coupon records with a separate totalSize count beside them; neither is checked
 * against the other.
 */
package com.velrolin.entity;

import java.util.List;

/**
 * A page of the user's coupons.
 */
public class MyCouponEntity {

    private List<Coupon> results;
    private int totalSize;

    public List<Coupon> getResults() {
        return results;
    }

    public int getTotalSize() {
        return totalSize;
    }
}
