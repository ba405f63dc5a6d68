/*
 * Connects the phone-change fragment to the model. Each view action becomes a model call whose
 * callback shows and dismisses loading and passes the outcome back to the view. When a code is
 * sent it shows a toast and starts the view's countdown. The submit response goes unchanged to
 * onModifyResult, which makes its own success check.
 */
package com.solvimex.mbp.modify_phone;

import com.android.volley.VolleyError;
import com.velrolin.event.ApiResponse;
import com.solvimex.mbp.common.base.ResultCallback;

public class ModifyPhonePresenterImpl implements ModifyPhoneContract.ModifyPhonePresenter {

    ModifyPhoneContract.ModifyPhoneView view;
    ModifyPhoneModel model;

    public ModifyPhonePresenterImpl(ModifyPhoneContract.ModifyPhoneView view) {
        this.view = view;
        // Registering here is what gives the fragment its presenter; the activity keeps no
        // reference to it.
        this.view.setPresenter(this);
        model = new ModifyPhoneModel();
    }

    @Override
    public void start() {

    }

    @Override
    public void requestSmsCode(String phone, String codeType) {
        model.sendSmsCode(phone, codeType, new ResultCallback<ApiResponse>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFinish() {
                view.dismissLoading();
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // A delivered response can still report an error; only a success starts the
                // countdown, so otherwise the code button stays enabled.
                if (response.isSuccess()) {
                    view.showToast("短信验证码已发送");
                    view.startCountdown();
                } else {
                    view.showToast(response.getErrorMessage());
                }
            }

            @Override
            public void onError(VolleyError error) {
                view.handleError(error);
            }

            @Override
            public void onFailure() {
                view.showToast(null);
            }
        });
    }

    @Override
    public void submitModifyPhone(String oldCode, String newPhone, String newCode) {
        model.submitModifyPhone(oldCode, newPhone, newCode, new ResultCallback<ApiResponse>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFinish() {
                view.dismissLoading();
            }

            @Override
            public void onSuccess(ApiResponse response) {
                view.onModifyResult(response);
            }

            @Override
            public void onError(VolleyError error) {
                view.handleError(error);
            }

            @Override
            public void onFailure() {
                view.showToast(null);
            }
        });
    }
}
