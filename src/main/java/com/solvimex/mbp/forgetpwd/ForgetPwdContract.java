/*
 * Defines the presenter and view interfaces for password reset: the presenter checks the phone,
 * requests an SMS code and resets the password, while the view validates input, runs the
 * SMS-button countdown and reports success.
 */
package com.solvimex.mbp.forgetpwd;

import com.solvimex.mbp.common.base.BasePresenter;
import com.solvimex.mbp.common.base.BaseView;

/**
 * 忘记密码契约类
 */

public interface ForgetPwdContract {
    interface Presenter extends BasePresenter {

        void checkPhone(String phone);
        void requestSmsCode(String phone);

        void resetPassword(String phone, String password, String verifycode);


    }

    interface View2 extends BaseView {
        void setPresenter(Presenter presenter);

        boolean validateInput();

        void initView();

        void startCountdown();
        void updateSmsButton(String text,boolean enable);

        void onResetSuccess();
        void resetSmsButton();

    }
}
