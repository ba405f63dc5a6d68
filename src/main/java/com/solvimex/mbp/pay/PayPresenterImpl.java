/*
 * Presents the payment steps: password verification, tendering and credit-assignment transfer.
 * Each step calls the matching PayApiClient method and turns its callbacks into PayView calls.
 * load shows loading and subscribe hides it. An error goes to handleNetError and then to
 * onRequestComplete, while the result of a success goes to a show method. unsubscribe does
 * nothing, so when the network is down none of these methods produces any view call.
 */
package com.solvimex.mbp.pay;

import com.android.volley.VolleyError;
import com.velrolin.event.ApiResponse;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.util.Logger;
import com.solvimex.mbp.pay.PayContract.PayPresenter;
import com.solvimex.mbp.pay.PayContract.PayView;

public class PayPresenterImpl implements PayPresenter {

    private PayView view;
    private PayApiClient payApi;

    public PayPresenterImpl(PayView view) {
        this.view = view;
        // The view receives this presenter before payApi is created, so calls made from inside
        // setPresenter would find payApi still null.
        view.setPresenter(this);
        payApi = new PayApiClient();
    }

    /**
     * 验证支付密码
     * @param payPwd
     */
    @Override
    public void submitPayment(String payPwd) {
        // The client calls subscribe before onSuccess for this request, so hideLoading runs before
        // showPasswordVerified receives the result.
        payApi.verifyPaymentPassword(payPwd, new ResultCallback<Boolean>() {
            @Override
            public void load() {
                view.showLoading();
                Logger.e("invest", "showLoading");
            }

            @Override
            public void subscribe() {
                view.hideLoading();
                Logger.e("invest", "hideLoading");
            }

            @Override
            public void onSuccess(Boolean response) {
                // The Boolean from the reply is passed through as is, and it may be false when the
                // password did not match on the server side.
                view.showPasswordVerified(response);
            }

            @Override
            public void onError(VolleyError volleyError) {
                view.handleNetError(volleyError);
                view.onRequestComplete();
            }

            // This runs only when the network is down. load never ran, so there is no loading to
            // hide.
            @Override
            public void unsubscribe() {

            }
        });
    }

    /**
     * 投标
     * @param loanId
     * @param amount
     * @param hasCost
     * @param paymentPassword
     * @param submitCode
     * @param autobidId
     * @param debtId
     * @param autoSubmit
     */
    @Override
    public void investTender(String loanId, String amount, boolean hasCost,
                             String paymentPassword, String submitCode,
                             boolean autobidId, String debtId, boolean autoSubmit) {
        // autobidId is passed as the client's autoBid flag. All arguments keep their order and go
        // into the request unchanged.
        payApi.investTender(loanId, amount, hasCost, paymentPassword, submitCode, autobidId, debtId,
               autoSubmit,new ResultCallback<ApiResponse>() {
            @Override
            public void load() {
                view.showLoading();
                Logger.e("invest", "showLoading");
            }

            @Override
            public void subscribe() {
                view.hideLoading();
                Logger.e("invest", "hideLoading");
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // On success the tender result is shown, and hideLoading then follows through
                // subscribe.
                view.showInvestResult(response);
            }

            @Override
            public void onError(VolleyError volleyError) {
                view.handleNetError(volleyError);
                // Only the error path calls onRequestComplete, and it runs before subscribe hides
                // loading.
                view.onRequestComplete();
            }

            @Override
            public void unsubscribe() {

            }
        });
    }

    /**
     * 转让
     * @param creditAssignId
     * @param useBalance
     * @param password
     * @param smsCaptcha
     */
    @Override
    public void transferCreditAssign(String creditAssignId, boolean useBalance, String password, String smsCaptcha) {
        payApi.transferCreditAssign(creditAssignId, useBalance, password, smsCaptcha,new ResultCallback<ApiResponse>() {
            @Override
            public void load() {
                view.showLoading();
                Logger.e("invest", "showLoading");
            }

            @Override
            public void subscribe() {
                view.hideLoading();
                Logger.e("invest", "hideLoading");
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // Transfers report through the same showInvestResult as tenders, so the view
                // handles both replies with one method.
                view.showInvestResult(response);
            }

            @Override
            public void onError(VolleyError volleyError) {
                view.handleNetError(volleyError);
                view.onRequestComplete();
            }

            @Override
            public void unsubscribe() {

            }
        });
    }

    @Override
    public void refresh() {

    }
}
