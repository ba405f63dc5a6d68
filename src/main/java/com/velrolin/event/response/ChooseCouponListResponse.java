/*
 * Typed answer whose data is a list of coupons that may go with an investment; each Coupon wraps a
 * PlacementBean, which wraps the CouponPackage holding the value and investment limits. A coupon's
 * type is therefore read as getPlacement().getCouponPackage().getType(), and each step may be null
 * if the answer omits it.
 */
package com.velrolin.event.response;

import com.velrolin.event.ApiNewResponse;

import java.util.List;

/**
 * The coupons that can go with an investment.
 */
public class ChooseCouponListResponse extends ApiNewResponse<List<ChooseCouponListResponse.Coupon>> {

    /**
     * A coupon; disabled when it can't be used for this investment, check when it is chosen.
     */
    public static class Coupon {

        private boolean disabled;
        /**
         * The only mutable field: setCheck lets code mark a choice locally, while disabled stays
         * as the server sent it.
         */
        private boolean check;
        private PlacementBean placement;

        public boolean isDisabled() {
            return disabled;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public PlacementBean getPlacement() {
            return placement;
        }

        /**
         * The coupon as the user holds it; id is what an investment sends as placementId.
         */
        public static class PlacementBean {

            private String id;
            private CouponPackage couponPackage;

            public String getId() {
                return id;
            }

            public CouponPackage getCouponPackage() {
                return couponPackage;
            }

            /**
             * What the coupon is worth and the investment it needs (yuan).
             */
            public static class CouponPackage {

                private String type;
                /**
                 * Whole-yuan bounds held as int, so fractional limits can't be expressed here.
                 */
                private int minimumInvest;
                private int maximumInvest;
                /**
                 * A ready-made text for display, not a number to compute with.
                 */
                private String friendlyParValue;
                private long timeExpire;

                public String getType() {
                    return type;
                }

                public int getMinimumInvest() {
                    return minimumInvest;
                }

                public int getMaximumInvest() {
                    return maximumInvest;
                }

                public String getFriendlyParValue() {
                    return friendlyParValue;
                }

                public long getTimeExpire() {
                    return timeExpire;
                }
            }
        }
    }
}
