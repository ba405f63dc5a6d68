/*
 * Connects the transfer screen's view to TransferPayModel. Each presenter method forwards its
 * arguments to the matching model call and turns the callback events into view actions. onStart
 * and onFinish show and hide loading, errors go to showError, and empty results go to showToast. A
 * successful result either renders a preparation step or, for create and redeem, confirms and
 * closes the page. The presenter keeps one view and one model for its whole life, and start does
 * no work.
 */
package com.solvimex.mbp.transfer_pay;

import com.android.volley.VolleyError;
import com.velrolin.entity.PrepareAssignStep1Entity;
import com.velrolin.entity.PrepareAssignStep2Entity;
import com.velrolin.event.ApiResponse;
import com.solvimex.mbp.common.base.ResultCallback;

public class TransferPayPresenter implements TransferPayContract.Presenter {

    TransferPayContract.View2 view;

    TransferPayModel model;

    public TransferPayPresenter(TransferPayContract.View2 view) {
        this.view = view;
        // The presenter registers itself with the view through setPresenter before the model
        // exists. The view must therefore not call request methods from inside setPresenter, since
        // model is still null at that point.
        this.view.setPresenter(this);

        model = new TransferPayModel();
    }

    @Override
    public void start() {

    }

    /**
     * 创建发布债权转让请求
     */
    @Override
    public void createTransfer(double quantity, String myselfInvestId, String loanId, String loanTitle) {
        model.createAssignment(quantity, myselfInvestId, loanId, loanTitle, new ResultCallback<ApiResponse>() {

            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                // The model calls onSuccess only with a non-null response, so isSuccess can be
                // read directly. A response that reports failure shows its error message and
                // leaves the page open.
                if (apiResponse.isSuccess()) {
                    view.showToast("创建转让标成功");
                    // onTransferSuccess runs before closePage, while the page is still open.
                    view.onTransferSuccess();
                    view.closePage();
                } else {
                    view.showToast(apiResponse.getErrorMessage());
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                view.showError(volleyError);
            }

            @Override
            public void onEmpty() {
                view.showToast(null);
            }


        });
    }

    @Override
    public void redeem(String period, String investId) {
        model.redeem(period, investId, new ResultCallback<ApiResponse>() {

            @Override
            public void onStart() {
                view.showLoading();
            }


            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                // Redeem handles its response exactly as createTransfer does and differs only in
                // the success toast; both report completion through onTransferSuccess.
                if (apiResponse.isSuccess()) {
                    view.showToast("赎回成功");
                    view.onTransferSuccess();
                    view.closePage();
                } else {
                    view.showToast(apiResponse.getErrorMessage());
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                view.showError(volleyError);
            }

            @Override
            public void onEmpty() {
                view.showToast(null);
            }
        });
    }

    /**
     * step1
     */
    @Override
    public void requestPrepareStep1(String investId) {
        model.prepareAssignStep1(investId, new ResultCallback<PrepareAssignStep1Entity>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(PrepareAssignStep1Entity creditAssignPrepareAssignStep1Response) {
                // The step 1 entity goes to the view unchanged, with no isSuccess check like the
                // one for create and redeem.
                view.showPrepareStep1(creditAssignPrepareAssignStep1Response);
            }

            @Override
            public void onError(VolleyError volleyError) {
                view.showError(volleyError);
            }

            @Override
            public void onEmpty() {
                view.showToast(null);
            }
        });
    }

    /**
     * step2, without a loading indicator
     */
    @Override
    public void requestPrepareStep2(double quantity, String investId) {
        // Because onStart and onFinish are empty, this request runs with no loading indicator,
        // while errors and empty results still reach the view.
        model.prepareAssignStep2(quantity, investId, new ResultCallback<PrepareAssignStep2Entity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(PrepareAssignStep2Entity creditAssignPrepareAssignStep2Response) {
                view.showPrepareStep2(creditAssignPrepareAssignStep2Response);
            }

            @Override
            public void onError(VolleyError volleyError) {
                view.showError(volleyError);
            }

            @Override
            public void onEmpty() {
                view.showToast(null);
            }
        });
    }
}
