/*
 * Connects the recharge and withdraw view to RechargeWithdrawModel. The constructor registers
 * itself with the view and creates the model. Each contract method calls one model method with a
 * callback that turns its start, finish, success, error and empty events into view calls. Most
 * operations show and hide the loading indicator around the request, but loading bank cards does
 * not, and an empty account status is ignored. Recharge and withdraw both report through
 * showRechargeResult.
 */
package com.solvimex.mbp.recharge_withdraw;

import com.android.volley.VolleyError;
import com.velrolin.entity.BankCardEntity;
import com.velrolin.event.ApiResponse;
import com.velrolin.model.BankAccount;
import com.velrolin.model.FundAccount;
import com.solvimex.mbp.common.base.ResultCallback;

import java.util.List;

public class RechargeWithdrawPresenter implements RechargeWithdrawContract.Presenter {

    private RechargeWithdrawContract.View2 view;
    private RechargeWithdrawModel model;

    public RechargeWithdrawPresenter(RechargeWithdrawContract.View2 view) {
        this.view = view;
        // The view receives this presenter before the model exists, so a call back into the
        // presenter from setPresenter would find model null.
        this.view.setPresenter(this);
        model = new RechargeWithdrawModel();
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 充值
     */
    @Override
    public void recharge(String amount, String bankCardNumber, String code) {

        model.requestBaoFuRecharge(amount, bankCardNumber, code, new ResultCallback<ApiResponse>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(ApiResponse response) {
                view.showRechargeResult(response);
            }

            @Override
            public void onError(VolleyError error) {
                view.showError(error);
            }

            @Override
            public void onEmpty() {
                // Passing null leaves the message text to the view.
                view.showMessage(null);
            }
        });
    }

    /**
     * 提现
     */
    @Override
    public void withdraw(String amount, String payPassword) {
        model.requestBaoFuWithdraw(amount, payPassword, new ResultCallback<ApiResponse>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // Withdraw shares the recharge result display; the view gets the raw response
                // either way.
                view.showRechargeResult(response);
            }

            @Override
            public void onError(VolleyError error) {
                view.showError(error);
            }

            @Override
            public void onEmpty() {
                view.showMessage(null);
            }
        });
    }

    /**
     * 获取用户资金帐号
     */
    @Override
    public void loadFundAccount() {

        model.fetchFundAccount(new ResultCallback<FundAccount>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(FundAccount fundAccount) {
                // A fund account without a bank account still produces a view call, with "" for
                // both bank and account.
                BankAccount bAccount = fundAccount.getAccount();
                String account = "";
                String bank = "";
                if(bAccount!=null){
                    account = fundAccount.getAccount().getAccount();
                    bank = bAccount.getBank();
                }
                // The bank goes first and the account number second, matching
                // showBankAccount(bankCode, bankAccount). fetchFundAccount can call onSuccess once
                // per valid account, so the last call decides what the view shows.
                view.showBankAccount(bank,account);
            }

            @Override
            public void onError(VolleyError error) {
                view.showError(error);
            }

            @Override
            public void onEmpty() {
                view.showMessage(null);
            }
        });
    }

    /**
     * 银行卡限制
     */
    @Override
    public void loadBankCards() {
        model.fetchBankConstraints(new ResultCallback<List<BankCardEntity>>() {
            // Left empty, so this lookup runs without the loading indicator.
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(List<BankCardEntity> bankCardEntities) {
                view.showBankCards(bankCardEntities);
            }

            @Override
            public void onError(VolleyError error) {
                view.showError(error);
            }

            @Override
            public void onEmpty() {
                view.showMessage(null);
            }
        });
    }

    /**
     * 用户账户状态
     */
    @Override
    public void loadAccountStatus() {

        model.fetchAccountStatus(new ResultCallback<Integer>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(Integer integer) {
                view.showAccountStatus(integer);
            }

            @Override
            public void onError(VolleyError error) {
                view.showError(error);
            }

            // Nothing is shown when the status is missing or not successful, so the view keeps its
            // current state.
            @Override
            public void onEmpty() {
            }
        });
    }

    /**
     * 获取短信验证码
     */
    @Override
    public void sendSmsCode(String bankCardNumber, String bankCode) {
        model.sendBindCardSms(bankCardNumber, bankCode, new ResultCallback<ApiResponse>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // Reaching here means the request completed, and isSuccess says whether the server
                // accepted it. If it did, a fixed confirmation is shown and onSmsSent lets the
                // view react. Otherwise the server's error text is shown.
                if (response.isSuccess()) {
                    view.showMessage("短信验证码已发送");
                    view.onSmsSent();
                } else {
                    view.showMessage(response.getErrorMessage());
                }

            }

            @Override
            public void onError(VolleyError error) {
                view.showError(error);
            }

            @Override
            public void onEmpty() {
                view.showMessage(null);
            }
        });
    }
}
