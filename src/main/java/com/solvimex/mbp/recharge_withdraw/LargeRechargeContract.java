/*
 * Declares the presenter and view pair for a large recharge. The view receives its presenter
 * through setPresenter, the presenter submits five string parameters, and the view gets the
 * response back.
 */
package com.solvimex.mbp.recharge_withdraw;

import com.velrolin.event.response.LargeRechargeResponse;
import com.solvimex.mbp.common.base.BasePresenter;
import com.solvimex.mbp.common.base.BaseView;

public interface LargeRechargeContract {
    interface Presenter extends BasePresenter {
        void submitRecharge(String splitCount, String tradeMoney, String userTokenId, String password, String payId);
    }

    interface View2 extends BaseView {
        void setPresenter(Presenter presenter);

        void showRechargeResult(LargeRechargeResponse response);
    }

}
