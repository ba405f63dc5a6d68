/*
 * Declares the two sides of the phone-change screen. The view receives the submit result, its
 * presenter, and progress and countdown signals. The presenter takes requests for SMS codes and
 * the final submission.
 */
package com.solvimex.mbp.modify_phone;

import com.velrolin.event.ApiResponse;
import com.solvimex.mbp.common.base.BasePresenter;
import com.solvimex.mbp.common.base.BaseView;

public interface ModifyPhoneContract {

    interface ModifyPhoneView extends BaseView {

        void onModifyResult(ApiResponse response);

        void setPresenter(ModifyPhonePresenter presenter);

        void hideProgress();

        void startCountdown();
    }

    interface ModifyPhonePresenter extends BasePresenter {

        void requestSmsCode(String phone, String codeType);

        void submitModifyPhone(String oldCode, String newPhone, String newCode);
    }
}
