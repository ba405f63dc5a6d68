/*
 * Password-change form. On submit it trims and checks the three inputs, stores the accepted old
 * and new password in fields, and hands them to the presenter given through setPresenter. The
 * presenter answers through showModifyResult, which opens a result screen and closes this page on
 * success, or shows the server's error text otherwise. The annotated views are assigned by
 * ModifyPwdFragmentUnbinder and must be in place before onActivityCreated sets the title.
 */
package com.solvimex.mbp.modify_pwd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrolin.event.ApiResponse;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseFragment;
import com.solvimex.mbp.common.util.PasswordStrength;
import com.solvimex.mbp.result.ResultActivity;

public class ModifyPwdFragment extends BaseFragment implements ModifyPwdContract.ModifyPwdView {

    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_new_repeat)
    EditText etNewRepeat;
    /**
     * Written by validateInputs and read by onClick right after it, so they hold the trimmed
     * values of the last validation.
     */
    private String oldPassword, newPassword;
    /**
     * Created on the first validation and reused afterwards.
     */
    private PasswordStrength passwordValidator;
    @BindView(R.id.title)
    TextView title;

    private ModifyPwdContract.ModifyPwdPresenter presenter;

    public static ModifyPwdFragment newInstance() {
        return new ModifyPwdFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_modify_pwd;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle();
    }


    private void initTitle() {
        title.setText("修改登录密码");
    }

    @Override
    public void setPresenter(ModifyPwdContract.ModifyPwdPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Assumes the host is a ModifyPwdActivity; any other host fails the cast with
     * ClassCastException.
     */
    @Override
    public void returnToCaller() {
        ((ModifyPwdActivity) getActivity()).finishActivity(getActivity());
    }

    @Override
    public void showModifyResult(ApiResponse response) {
        // Only non-null responses reach here, because the model reports a null response through
        // onFailure instead.
        if (response.isSuccess()){
            //跳转到 ResultActivity
            ResultActivity.launch(getActivity(), 13, "");
            closePage();
        } else {
            showMessage(response.getErrorMessage());
        }
    }

    /**
     * Checks run in order and stop at the first failure, showing one message: empty old password,
     * empty new password, strength score below 2, then a mismatch with the repeat. Because of
     * trimming, "abc12345 " and "abc12345" count as equal.
     */
    private boolean validateInputs() {

        oldPassword = etOldPwd.getText().toString().trim();
        newPassword = etNewPwd.getText().toString().trim();
        String newPasswordRepeat = etNewRepeat.getText().toString().trim();

        if (passwordValidator == null)
            passwordValidator = new PasswordStrength();

        if("".equals(oldPassword)){
            showMessage("原密码不能为空");
            return false;
        } else if("".equals(newPassword)){
            showMessage("新密码不能为空");
            return false;
        }  else if (passwordValidator.evaluate(newPassword) < 2){
            showMessage("请输入8–16位数字字母组合的新密码");
            return false;
        } else if (!newPassword.equals(newPasswordRepeat)) {
            showMessage("两次新密码不一致");
            return false;
        } else
            return true;
    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        if (validateInputs()) {
            presenter.modifyPassword(oldPassword, newPassword);
        }
    }
}
