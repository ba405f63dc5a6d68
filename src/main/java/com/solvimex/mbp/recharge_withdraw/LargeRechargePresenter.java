/*
 * Connects the large-recharge view to LargeRechargeModel. Construction registers the presenter
 * with the view and creates the model, and each submission starts one model request. A fresh inner
 * callback forwards that request's loading, result, error and failure events back to the view.
 */
package com.solvimex.mbp.recharge_withdraw;

import com.android.volley.VolleyError;
import com.velrolin.event.response.LargeRechargeResponse;
import com.solvimex.mbp.common.base.ResultCallback;

/*大额充值*/
public class LargeRechargePresenter implements LargeRechargeContract.Presenter {
    private LargeRechargeContract.View2 view;
    private LargeRechargeModel model;


    public LargeRechargePresenter(LargeRechargeContract.View2 view) {
        this.view = view;
        // Registers itself before the model is created, so the view must not submit until this
        // constructor returns.
        view.setPresenter(this);

        model = new LargeRechargeModel();
    }

    @Override
    public void onDetach() {

    }

    @Override
    public void submitRecharge(String splitCount, String tradeMoney, String userTokenId, String password, String payId) {
        // A new callback is made for each submission; all of them report to the same stored view.
        model.requestLargeRecharge(splitCount, tradeMoney, userTokenId, password, payId, new RechargeCallback());
    }

    private class RechargeCallback implements ResultCallback<LargeRechargeResponse> {

        @Override
        public void onStart() {
            view.showLoading();
        }

        @Override
        public void onFinish() {
            view.hideLoading();
        }

        @Override
        public void onSuccess(LargeRechargeResponse response) {
            view.showRechargeResult(response);
        }

        @Override
        public void onError(VolleyError error) {
            view.showError(error);
        }

        @Override
        public void onFail() {
            view.showMessage(null);
        }
    }
}
