/*
 * One coupon as the server sends it, with its value in a nested CouponPackage; nothing is computed
 * here.
 */
package com.velrolin.entity;

/**
 * One of the user's coupons. status: PLACED, REDEEMED, USED or EXPIRED; timeExpire in
 * milliseconds, 0 or less for never.
 */
public class Coupon {

    private String id;
    private String status;
    private long timeExpire;
    /**
     * null when the answer has no couponPackage, so reaching getCouponPackage().getParValue()
     * needs a null check first.
     */
    private CouponPackage couponPackage;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public long getTimeExpire() {
        return timeExpire;
    }

    public CouponPackage getCouponPackage() {
        return couponPackage;
    }

    /**
     * What the coupon is worth.
     */
    public static class CouponPackage {

        private String description;
        /**
         * Held as a float, so values with many decimals may round.
         */
        private float parValue;
        private String type;

        public String getDescription() {
            return description;
        }

        public float getParValue() {
            return parValue;
        }

        public String getType() {
            return type;
        }
    }
}
