/*
 * Runs the reset-payment-password form. The SMS button asks the presenter to send a code to the
 * logged-in user's mobile number, which starts a 60-second countdown on the button, driven by a
 * Handler that re-posts itself every second. The submit button validates the code and password
 * fields, stores them in fields, then asks the presenter to reset; showResult either opens the
 * result screen and finishes or shows the error message. The countdown pauses in onStop and
 * resumes in onStart while the button is still disabled.
 */
package com.solvimex.mbp.reset_pay_pwd;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrolin.event.ApiResponse;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.common.base.BaseFragment;
import com.solvimex.mbp.result.ResultActivity;

public class ResetPayPwdFragment extends BaseFragment implements ResetPayPwdContract.ResetPayPwdContractView {
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @BindView(R.id.et_code)
    EditText etCode;

    @BindView(R.id.et_pwd)
    EditText etPwd;

    @BindView(R.id.et_repeat_pwd)
    EditText etRepeatPwd;

    @BindView(R.id.btn_code)
    Button btnSms;

    /**
     * Package-visible; assigned by ResetPayPwdPresenter's constructor and null before that.
     */
    ResetPayPwdContract.ResetPayPwdContractPresenter presenter;

    /**
     * Written by validateInputs before any check and read right after in onClick, so they hold the
     * trimmed values of the latest submit attempt.
     */
    private String verifyCode;
    private String newPassword;


    public static ResetPayPwdFragment newInstance() {
        return new ResetPayPwdFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reset_pay_pwd;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view has been created and bound, so the title TextView is available.
        setPageTitle();
    }

    private void setPageTitle() {
        title.setText("重置支付密码");
    }

    @Override
    public void setPresenter(ResetPayPwdContract.ResetPayPwdContractPresenter presenter) {
        this.presenter = presenter;
    }

    @OnClick(R.id.btn_code)
    public void onClick() {
    }

    @OnClick({R.id.btn_code, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                if(validateInputs()){
                    presenter.resetPassword(verifyCode,newPassword);
                }
                break;
            case R.id.btn_code:
                // The phone number comes from the stored user info, not from an input field.
                String phone= MyApplication.getInstance().getUserInfo().getMobile();
                presenter.sendSmsCode(phone);
                break;
        }

    }

    /**
     * Checks in order and reports only the first problem: empty code, empty password, password
     * length other than 6, then mismatch with the repeat field. For example code "1234" with
     * password "12345" stops at the length check, and "123456" with repeat "123465" stops at the
     * match check. Length is the only format check applied to the password.
     */
    private boolean validateInputs() {
        // Starts false and becomes true only in the final else.
        boolean result=false;

        verifyCode=etCode.getText().toString().trim();
        newPassword=etPwd.getText().toString().trim();
        String againPwd=etRepeatPwd.getText().toString().trim();

        if("".equals(verifyCode)){
            showToast("短信验证码不能为空");
        }else if("".equals(newPassword)){
            showToast("新密码不能为空");
        }else if(newPassword.length()!=6){
            showToast("支付密码应为6位数字");
        }else if(!newPassword.equals(againPwd)){
            showToast("两次新密码不一致");
        }else{
            result=true;
        }

        return result;
    }
    /**
     * Each message decrements secondsLeft; while it stays above zero the remaining seconds are
     * shown and the next message is posted one second later. The first message, sent at once by
     * startCountdown, takes 60 to 59 and shows 59. After 59 more messages it reaches 0, the
     * counter is restored to 60 for the next run, and the button is reset, which also removes
     * pending messages.
     */
    private Handler countdownHandler = new Handler(){
        private static final int COUNTDOWN_SECONDS = 60;

        public int secondsLeft = COUNTDOWN_SECONDS;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            secondsLeft--;
            if(secondsLeft<=0) {
                secondsLeft = COUNTDOWN_SECONDS;
                resetSmsButton();
            } else {
                btnSms.setText(secondsLeft + "秒");
                countdownHandler.sendEmptyMessageDelayed(0, 1000L);
            }
        }
    };
    /**
     * Disabling the button first blocks further taps during the countdown and marks for onStart
     * that a countdown is running.
     */
    @Override
    public void startCountdown() {
        btnSms.setEnabled(false);
        countdownHandler.sendEmptyMessage(0);
    }

    @Override
    public void resetSmsButton() {
        // Removing pending messages breaks the re-posting chain before the button is re-enabled.
        countdownHandler.removeMessages(0);
        btnSms.setEnabled(true);
        btnSms.setText("获取验证码");
    }

    @Override
    public void showResult(ApiResponse result) {
        // On success the result screen is opened and this activity finished; otherwise the
        // server's error message is shown.
        if(result.isSuccess()){
            ResultActivity.start(getActivity(),5,"");
            finishActivity();
        }else{
            showToast(result.getErrorMessage());
        }
    }
    /**
     * A disabled SMS button marks an unfinished countdown, which resumes from the remembered
     * secondsLeft.
     */
    @Override
    public void onStart() {
        super.onStart();
        // 恢复倒计时
        if(!btnSms.isEnabled()){
            // Any pending message is removed first so that only one chain resumes, one second
            // later.
            countdownHandler.removeMessages(0);
            countdownHandler.sendEmptyMessageDelayed(0, 1000L);
        }
    }

    /**
     * Removing the messages freezes secondsLeft while the fragment is stopped; onStart resumes
     * from there.
     */
    @Override
    public void onStop() {
        super.onStop();
        //取消倒计时
        countdownHandler.removeMessages(0);
    }

}
