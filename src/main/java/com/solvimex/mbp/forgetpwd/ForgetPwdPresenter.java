/*
 * Connects the reset view to ForgetPwdModel: the constructor registers itself with the view
 * through setPresenter and creates the model, so it must exist before the view calls it.
 * checkPhone asks the server about the number and sends a code only if the check response is not a
 * success. requestSmsCode starts the countdown and asks for a code, resetting the button when the
 * server refuses. resetPassword shows the server's message and calls onResetSuccess when the reset
 * is accepted.
 */
package com.solvimex.mbp.forgetpwd;

import com.android.volley.VolleyError;
import com.velrolin.event.ApiResponse;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.util.Logger;

public class ForgetPwdPresenter implements ForgetPwdContract.Presenter {
    private ForgetPwdModel model;

    private ForgetPwdContract.View2 view;

    public ForgetPwdPresenter(ForgetPwdContract.View2 view) {
        this.view = view;
        view.setPresenter(this);
        model = new ForgetPwdModel();
    }

    @Override
    public void start() {

    }


    @Override
    public void checkPhone(final String mobile) {
        model.checkMobile(mobile, new ResultCallback<ApiResponse>() {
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
                // A successful check response is shown as an unregistered number and no code is
                // sent; only a non-success response leads to requestSmsCode.
                if (response.isSuccess()) {
                    view.showMessage("手机号未注册");
                } else {
                    requestSmsCode(mobile);
                }
            }

            @Override
            public void onError(VolleyError error) {
                view.showError(error);
                // The view disabled the SMS button on click, so every failed check restores it
                // here.
                view.resetSmsButton();
            }

            @Override
            public void onFailure() {
                view.showMessage(null);
                view.resetSmsButton();
                Logger.e("register", "error message");
            }
        });
    }

    @Override
    public void requestSmsCode(String mobile) {
        // The countdown starts before the request is sent; on a server rejection resetSmsButton
        // stops it and sets the label back.
        view.startCountdown();
        model.requestSmsCode(mobile, new ResultCallback<ApiResponse>() {
            @Override
            public void onStart() {
                view.showLoading();
                view.updateSmsButton("正在获取...", false);
                // ForgetPwdModel.requestSmsCode does not call onStart or onFinish, so neither this
                // block nor onFinish below runs for this request.
                view.startCountdown();
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // Only a refusal is handled; after an accepted request the countdown already
                // running keeps the button disabled until it ends.
                if (!response.isSuccess()) {
                    view.showMessage(response.getErrorMessage());
                    view.resetSmsButton();
                }
            }

            @Override
            public void onError(VolleyError error) {
                view.showError(error);
            }

            @Override
            public void onFailure() {
                view.showMessage(null);
            }
        });
    }



    @Override
    public void resetPassword(String mobile, String password, String verifycode) {
        model.resetPassword(mobile, password, verifycode, new ResultCallback<ApiResponse>() {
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
                if (response.isSuccess()) {
                    view.showMessage("登录密码重置成功,请重新登录");
                    // The success message is shown before the view leaves for the result screen.
                    view.onResetSuccess();
                } else {
                    view.showMessage(response.getErrorMessage());
                }
            }

            @Override
            public void onError(VolleyError error) {
                view.showError(error);
            }

            @Override
            public void onFailure() {
                view.showMessage(null);
            }
        });
    }
}
