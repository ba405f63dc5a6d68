/*
 * Plain bean for a referral account response, holding an int total coupon amount and an int count,
 * each with a getter and setter.
 */
package com.velrolin.model;

public class ReferUserAccountResponse {

    /**
     * totalCoupons : 45
     * count : 1
     */

    private int totalCoupons; // 总金额

    public int getTotalCoupons() {
        return totalCoupons;
    }

    public void setTotalCoupons(int totalCoupons) {
        this.totalCoupons = totalCoupons;
    }

    private int count; // 人数
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
