/*
 * Declares the interfaces that the coupon-redeem screen and its presenter use to call each other.
 */
package com.solvimex.mbp.constant_return;

import android.graphics.Bitmap;

import com.solvimex.mbp.common.base.BasePresenter;
import com.solvimex.mbp.common.base.BaseView;

/**
 * Contract between the coupon-redeem screen and its presenter.
 */
public interface CouponRedeemContract {

    interface View2 extends BaseView {
        /**
         * Called only after the server reports that the redemption succeeded.
         */
        void onRedeemSuccess();

        void setPresenter(Presenter presenter);

        /**
         * 显示验证码
         */
        void showImageCode(String tipsText, Bitmap bitmap);

        /**
         * A redeem attempt has ended, successfully or not.
         */
        void onRequestComplete();

    }

    /**
     * redeemCoupon depends on the token stored by the last successful requestImageCode call.
     */
    interface Presenter extends BasePresenter {

        /**
         * Fetches a new captcha image; the image reaches the view through showImageCode, and its
         * token is kept for the next redeemCoupon.
         */
        void requestImageCode();

        /**
         * 用户兑换优惠券
         *
         * @param imgCode 图片验证码
         */
        void redeemCoupon(String couponCode, String imgCode);
    }
}
