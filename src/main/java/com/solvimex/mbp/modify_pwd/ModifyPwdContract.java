/*
 * Pairs the password-change presenter and view: the view collects the old and new password for
 * modifyPassword, and the presenter reports back through showModifyResult.
 */
package com.solvimex.mbp.modify_pwd;

import com.velrolin.event.ApiResponse;
import com.solvimex.mbp.common.base.BasePresenter;
import com.solvimex.mbp.common.base.BaseView;

public interface ModifyPwdContract {

    interface ModifyPwdPresenter extends BasePresenter {
        void modifyPassword(String oldPwd, String newPwd);
    }


    interface ModifyPwdView extends BaseView {
        void showModifyResult(ApiResponse response);

        void setPresenter(ModifyPwdPresenter presenter);

        void returnToCaller();
    }
}
