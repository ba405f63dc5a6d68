/*
 * Declares the two sides of the login screen: the view checks input, shows dialogs and navigates,
 * and the presenter runs the login and applies a successful response.
 */
package com.solvimex.mbp.login;

import com.velrolin.event.response.LoginResponse;
import com.solvimex.mbp.common.base.BasePresenter;
import com.solvimex.mbp.common.base.BaseView;

public interface LoginContract {
    interface View extends BaseView {
        boolean validateInput();

        void navigateTo(Class activityClass);

        void sendRefreshBroadcast();

        void setPresenter(Presenter presenter);

        void showCallPhoneDialog();

        void showRemainingAttempts(int remainingAttempts);

        void bindPushAlias(String id);
    }

    interface Presenter extends BasePresenter {

        void login(String phone, String password);

        void onLoginSuccess(LoginResponse response);
    }
}
