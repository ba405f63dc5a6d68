/*
 * Bridges the POS top-up view and PosRechargeModel. The constructor registers itself with the
 * view, each view request is forwarded to the model, and the model's callback events are turned
 * into view calls.
 */
package com.solvimex.mbp.recharge_withdraw;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.velrolin.event.response.PosRechargeResponse;
import com.solvimex.mbp.common.base.ResultCallback;

public class PosRechargePresenter implements PosRechargeContract.Presenter {

    private PosRechargeContract.View2 view;
    private PosRechargeModel model;

    /**
     * setPresenter is called on the view inside the constructor, before the model field is
     * assigned.
     */
    public PosRechargePresenter(PosRechargeContract.View2 view) {
        this.view = view;
        this.view.setPresenter(this);
        model = new PosRechargeModel();
    }

    /**
     * POS 充值
     */
    @Override
    public void loadPosInfo(String amount, String type) {

        model.requestRecharge(amount, type, new ResultCallback<PosRechargeResponse>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(PosRechargeResponse response) {
                view.showPosRecharge(response);
            }

            @Override
            public void onError(VolleyError error) {
                view.showError(error);
            }

            @Override
            public void onEmpty() {
                // A missing network or a null response shows a message built from null, leaving
                // the text to the view.
                view.showMessage(null);
            }
        });
    }

    @Override
    public void loadQrCode(String amount, ImageView imageView) {
        // The model writes the image into imageView itself, so nothing comes back through the
        // presenter.
        model.loadBarcode(amount, imageView);
    }

    @Override
    public void onDestroy() {

    }
}
