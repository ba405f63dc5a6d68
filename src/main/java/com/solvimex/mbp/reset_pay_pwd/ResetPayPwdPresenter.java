/*
 * Mediates between the reset-payment-password fragment and its model: it registers itself on the
 * view in the constructor, and each request method gives the model a callback that turns the
 * start, finish, success, error and failure events into view calls.
 */
package com.solvimex.mbp.reset_pay_pwd;

import com.android.volley.VolleyError;
import com.velrolin.event.ApiResponse;
import com.solvimex.mbp.common.base.ResultCallback;

public class ResetPayPwdPresenter implements ResetPayPwdContract.ResetPayPwdContractPresenter{

    ResetPayPwdContract.ResetPayPwdContractView view;
    ResetPayPwdModel model;

    public ResetPayPwdPresenter(ResetPayPwdContract.ResetPayPwdContractView view){
        this.view=view;
        view.setPresenter(this);

        model=new ResetPayPwdModel();
    }

    @Override
    public void sendSmsCode(String phone) {
        // onStart shows loading and starts the button countdown before the request completes, so
        // the countdown is already running when the result arrives.
        model.requestSmsCode(phone, new ResultCallback<ApiResponse>() {
            @Override
            public void onStart() {
                view.showLoading();
                view.startCountdown();
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // A delivered response can still report failure; its error message is then shown
                // instead of the confirmation, while the countdown keeps running.
                if(response.isSuccess()){
                    view.showToast("短信验证码已发送");
                }else{
                    view.showToast(response.getErrorMessage());
                }

            }

            @Override
            public void onError(VolleyError error) {
                view.showError(error);
            }

            @Override
            public void onFailure() {
                // Reached when offline or when the response was null; resetting the button stops
                // the countdown and re-enables it so the user can try again.
                view.showToast(null);
                view.resetSmsButton();
            }
        });
    }

    @Override
    public void resetPassword(String smsCode, String newPassword) {
        // Unlike sendSmsCode, success handling is left to the view, which checks isSuccess in
        // showResult.
        model.resetPassword(smsCode, newPassword, new ResultCallback<ApiResponse>() {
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
                view.showResult(response);
            }

            @Override
            public void onError(VolleyError error) {
                view.showError(error);
            }

            @Override
            public void onFailure() {
                view.showToast(null);
            }
        });
    }

    @Override
    public void start() {

    }
}
