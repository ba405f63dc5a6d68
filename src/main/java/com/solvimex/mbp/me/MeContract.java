package com.solvimex.mbp.me;

import com.velrolin.entity.UserFundInfo;
import com.solvimex.mbp.common.base.BasePresenter;
import com.solvimex.mbp.common.base.BaseView;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface MeContract {

    /**
     * user actions for Me.
     */
    interface Presenter extends BasePresenter {

        /**
         * Reload triggered each time the Me tab is shown again.
         */
        void refresh();

        /**
         * get user's fund order records
         *
         * @param orderStatus query condition
         * @param pageIndex   page index
         * @param pageSize    page size
         */
        void loadRecords(String orderStatus, String pageIndex, String pageSize);

        void loadFundInfo();

        void loadEvaluation();

        void loadUserCount();
    }

    /**
     * base view for Me.
     */
    interface View2 extends BaseView {

        void showUserCount(int count);

        void showFundInfo(UserFundInfo userFundInfo);

        void setPresenter(Presenter presenter);

        /**
         * Boxed so a missing status can be passed; MeFragment unboxes it, so null is not accepted
         * there.
         */
        void setAccountStatus(Integer status);

        /**
         * The two ids are kept by the view and passed to the evaluation screen when the link is
         * clicked.
         */
        void showEvaluation(String msg, String evaluationNo, long evaluationId);

        void setupViews();

        void showCouponCount(int couponCount);

        void checkLogin();
    }
}
