/*
 * Defines the reset-payment-password view and presenter: the presenter sends the SMS code and
 * submits the reset, and reports back through the view's countdown, SMS-button reset and result
 * methods.
 */
package com.solvimex.mbp.reset_pay_pwd;

import com.velrolin.event.ApiResponse;
import com.solvimex.mbp.common.base.BasePresenter;
import com.solvimex.mbp.common.base.BaseView;

public interface ResetPayPwdContract {
    interface ResetPayPwdContractView extends BaseView{

        void showResult(ApiResponse result);

        void setPresenter(ResetPayPwdContractPresenter presenter);

        void startCountdown();

        void resetSmsButton();
    }

    interface ResetPayPwdContractPresenter extends BasePresenter{
        void sendSmsCode(String phone);

        void resetPassword(String smsCode,String newPassword);
    }
}
