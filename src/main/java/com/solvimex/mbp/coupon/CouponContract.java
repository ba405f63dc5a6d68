package com.solvimex.mbp.coupon;

import com.velrolin.entity.Coupon;
import com.solvimex.mbp.common.base.BasePresenter;
import com.solvimex.mbp.common.base.BaseView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * View and presenter roles for the coupon list screen.
 */
public interface CouponContract {

    interface CouponListView extends BaseView{

        void setPresenter(CouponPresenter presenter);

        /**
         * Sets up the coupon list.
         */
        void setupList();

        void showCoupons(List<Coupon> coupons);
    }

    interface CouponPresenter extends BasePresenter {

        /**
         * Loads one page of coupons of the given type.
         */
        void loadCoupons(String type, int page, XRecyclerView mRecyclerView);

    }
}
