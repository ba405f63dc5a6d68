/*
 * Declares the two roles for the recharge and withdraw screen. The presenter takes user actions
 * such as recharge, withdraw and SMS code requests, and View2 receives the loaded data and
 * outcomes.
 */
package com.solvimex.mbp.recharge_withdraw;

import com.velrolin.entity.BankCardEntity;
import com.velrolin.event.ApiResponse;
import com.solvimex.mbp.common.base.BasePresenter;
import com.solvimex.mbp.common.base.BaseView;

import java.util.List;

public interface RechargeWithdrawContract {
    interface Presenter extends BasePresenter {

        void recharge(String amount, String bankCardNumber, String smsCode);

        void withdraw(String amount, String payPassword);

        void loadFundAccount();

        void loadBankCards();

        void loadAccountStatus();

        void sendSmsCode(String bankCardNumber, String bankCode);
    }

    interface View2 extends BaseView {

        /**
         * Receives the raw status number from the account status request as it arrives.
         */
        void showAccountStatus(Integer status);

        void setPresenter(Presenter presenter);

        void showBankAccount(String bankCode, String bankAccount);

        void showBankCards(List<BankCardEntity> cards);

        void showRechargeResult(ApiResponse response);

        void onSmsSent();

        void onOperationDone();
    }
}
