package com.solvimex.mbp.pay;

import com.velrolin.event.ApiResponse;
import com.solvimex.mbp.common.base.BasePresenter;
import com.solvimex.mbp.common.base.BaseView;

public interface PayContract {

    interface PayView extends BaseView {
        /**
         * Receives the results of both investTender and transferCreditAssign.
         */
        void showInvestResult(ApiResponse response);

        void setPresenter(PayPresenter presenter);

        void showPasswordVerified(Boolean response);

        /**
         * PayPresenterImpl calls this only from its error paths, after handleNetError.
         */
        void onRequestComplete();
    }

    /**
     * autobidId below is a boolean flag, passed to PayApiClient as autoBid.
     */
    interface PayPresenter extends BasePresenter {
        /**
         * 验证支付密码
         *
         * @param payPwd payPwd
         */
        void submitPayment(String payPwd);

        /**
         * 投标
         *
         * @param loanId          loanId
         * @param amount          amount
         * @param hasCost         hasCost
         * @param paymentPassword paymentPassword
         * @param submitCode      submitCode
         * @param autobidId       autobidId
         * @param debtId          debtId
         * @param autoSubmit      autoSubmit
         */
        void investTender(String loanId, String amount, boolean hasCost,
                          String paymentPassword, String submitCode,
                          boolean autobidId, String debtId, boolean autoSubmit);

        /**
         * 转让
         *
         * @param creditAssignId creditAssignId
         * @param useBalance     useBalance
         * @param password       password
         * @param smsCaptcha     smsCaptcha
         */
        void transferCreditAssign(String creditAssignId, boolean useBalance, String password, String smsCaptcha);
    }
}
