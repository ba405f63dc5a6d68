/*
 * Mediates between the password view and ModifyPwdModel. modifyPassword forwards the two passwords
 * and maps each model callback to a view action, showing and hiding loading around the request.
 */
package com.solvimex.mbp.modify_pwd;

import com.android.volley.VolleyError;
import com.velrolin.event.ApiResponse;
import com.solvimex.mbp.common.base.ResultCallback;

public class ModifyPwdPresenterImpl implements ModifyPwdContract.ModifyPwdPresenter {

    private ModifyPwdContract.ModifyPwdView view;
    private ModifyPwdModel model;

    public ModifyPwdPresenterImpl(ModifyPwdContract.ModifyPwdView view) {
        this.view = view;
        // Registers itself with the view during construction, so creating this object is all a
        // host needs to wire the pair.
        view.setPresenter(this);
        model = new ModifyPwdModel();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void modifyPassword(String oldPwd, String newPwd) {

        model.requestModifyPwd(oldPwd, newPwd, new ResultCallback<ApiResponse>() {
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
                view.showModifyResult(response);
            }

            @Override
            public void onError(VolleyError error) {
                view.showError(error);
            }

            // Reached both when the model skips the request for lack of network and when a reply
            // is null.
            @Override
            public void onFailure() {
                view.showMessage(null);
            }
        });
    }
}
