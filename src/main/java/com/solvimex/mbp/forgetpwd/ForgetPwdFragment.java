/*
 * Password-reset form that validates phone, SMS code and new password locally and drives the SMS
 * button through a 60-second countdown. onStart creates a ForgetPwdPresenter, which registers
 * itself through setPresenter, then calls initView. Clicks go to presenter.checkPhone or, after
 * validateInput passes, to presenter.resetPassword. The countdown is a chain of delayed what=0
 * messages on countdownHandler, and hasMessages(0) tells whether one is running. onStop removes
 * the pending message and records that it existed; onStart re-sends it so the count continues from
 * where it stopped.
 */
package com.solvimex.mbp.forgetpwd;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseFragment;
import com.solvimex.mbp.common.util2.StringUtils;
import com.solvimex.mbp.common.view.ClearEditText;
import com.solvimex.mbp.result.ResultActivity;

import java.util.regex.Pattern;

public class ForgetPwdFragment extends BaseFragment implements ForgetPwdContract.View2 {


    @BindView(R.id.title)
    TextView title;


    @BindView(R.id.btn_sms)
    Button btnSms;

    @BindView(R.id.et_account)
    ClearEditText etPhone;


    @BindView(R.id.et_pwd_verify)
    ClearEditText etPwdVerify;

    @BindView(R.id.et_password)
    ClearEditText etPwd;
    @BindView(R.id.et_sms_code)
    ClearEditText etSmsCode;

    private String phone;
    private String password;
    private String smsCode;
    private String passwordVerify;
    /**
     * Exactly 11 characters is required both by validateInput and for the SMS button to be
     * enabled.
     */
    public static final int PHONE_LENGTH = 11;

    public static final int SMS_CODE_LENGTH = 6;
    private static final int PASSWORD_MIN_LENGTH = 6;


    ForgetPwdContract.Presenter presenter;
    /**
     * True when onStop found a countdown tick pending; onStart uses it to resume the chain and
     * clears it.
     */
    private boolean countdownPaused;
    // Handler for countdown timer
    private Handler countdownHandler = new Handler() {
        public boolean smsEnabled;
        private static final int COUNTDOWN_SECONDS = 60;
        // Kept inside the handler, so it survives pauses. Each tick decrements before testing:
        // starting at 60, the first label is "59秒" and the 59th tick reaches 0, about 59 seconds
        // later.
        int countdown = COUNTDOWN_SECONDS;
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            countdown --;

            // At zero the counter is reset to 60 for the next run and the button is enabled only
            // if the phone field holds 11 characters.
            if (countdown <= 0) {
                smsEnabled = true;
                countdown = COUNTDOWN_SECONDS;
                btnSms.setText(getString(R.string.text_sms_send));
                if(etPhone.getText().toString().length()==PHONE_LENGTH){
                    btnSms.setEnabled(smsEnabled);
                }
                countdownHandler.removeMessages(0);
            } else {
                smsEnabled = false;
                updateSmsButton(countdown + "秒",smsEnabled);
                //延迟1s后，发送handler消息
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forget_pwd;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The constructor calls setPresenter, so this fragment gets a fresh presenter on every
        // start.
        new ForgetPwdPresenter(this);
        initView();
        if (countdownPaused) {
            countdownPaused = false;
            // Resumes the paused countdown one second after returning, with the counter value it
            // had when stopped.
            countdownHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    public static ForgetPwdFragment newInstance() {
        return new ForgetPwdFragment();
    }





    @Override
    public void startCountdown() {

        btnSms.setEnabled(false);
        // Removing any pending tick before sending keeps a single chain, because requestSmsCode
        // may call this more than once for one request.
        countdownHandler.removeMessages(0);
        countdownHandler.sendEmptyMessage(0);

    }

    @OnClick({R.id.btn_commit, R.id.btn_sms})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sms:
                // Disabled at once so repeated taps do not send more checks; resetSmsButton or the
                // end of the countdown enables it again.
                btnSms.setEnabled(false);
                presenter.checkPhone(etPhone.getText().toString().trim());
                break;
            case R.id.btn_commit:
                // validateInput fills the phone, password and smsCode fields that resetPassword
                // reads, so it must run first.
                if (validateInput()) {
                    presenter.resetPassword(phone, password, smsCode);
                }
                break;

            default:

        }

    }


    @Override
    public void setPresenter(ForgetPwdContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean validateInput() {

        // All four inputs are trimmed, so surrounding spaces neither count toward lengths nor make
        // the two passwords differ.
        phone = etPhone.getText().toString().trim();
        smsCode = etSmsCode.getText().toString().trim();
        password = etPwd.getText().toString().trim();
        passwordVerify = etPwdVerify.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            showMessage(getString(R.string.hint_phone_number));
            return false;
        } else if (!(phone.length() == PHONE_LENGTH)) {
            showMessage(getString(R.string.hint_phone_wrong_type));
            return false;
        }else if (StringUtils.isEmpty(smsCode) || smsCode.length() != SMS_CODE_LENGTH) {
            showMessage(getString(R.string.hint_sms_code));
            return false;
        }else if (StringUtils.isEmpty(password) || password.length() < PASSWORD_MIN_LENGTH) {
            showMessage(getString(R.string.toast_pwd_rule));
            return false;
        } else if (Pattern.compile("[0-9]*").matcher(password).matches()
                || Pattern.compile("[a-z]*").matcher(password).matches()) {
            // A password made only of digits or only of lowercase letters is rejected, e.g.
            // "123456" or "abcdef", while "abc123" passes.
            showMessage(getString(R.string.toast_pwd_rule));
            return false;
        } else if (!password.equals(passwordVerify)) {
            // Both passwords are compared after trimming.
            showMessage(getString(R.string.hint_pwd_not_same));
            return false;
        }

        return true;
    }

    @Override
    public void initView() {
        title.setText(getActivity().getString(R.string.reset_login_pwd));
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only at exactly 11 characters with no countdown tick
                // pending, so typing the 11th digit during a countdown keeps it disabled.
                if (!(s.toString().length() == PHONE_LENGTH)) {
                    btnSms.setEnabled(false);
                } else {
                    if (countdownHandler.hasMessages(0)){
                        btnSms.setEnabled(false);
                    }else{
                        btnSms.setEnabled(true);
                    }

                }
            }
        });
    }
    @Override
    public void updateSmsButton(String text, boolean enable) {
        btnSms.setText(text);
        btnSms.setEnabled(enable);
    }

    @Override
    public void resetSmsButton() {
        // Removing the pending tick stops a running countdown, so the label is not overwritten.
        countdownHandler.removeMessages(0);
        btnSms.setText(getString(R.string.text_sms_send));
        if(etPhone.getText().toString().length()==PHONE_LENGTH){
            btnSms.setEnabled(true);
        }else{
            btnSms.setEnabled(false);
        }
    }

    @Override
    public void onResetSuccess() {
        // Opens ResultActivity with the values 15 and "" once the server has accepted the reset.
        ResultActivity.start(getActivity(), 15, "");
    }



    @Override
    public void onStop() {
        // Pause the countdown; onStart resumes it
        countdownPaused = countdownHandler.hasMessages(0);
        // hasMessages must be read before removeMessages, or the countdown would never be recorded
        // as paused.
        countdownHandler.removeMessages(0);
        super.onStop();
    }
}
