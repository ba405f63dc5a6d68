/*
 * Runs the plain registration form: it checks the phone, SMS code and password on the device and,
 * if all pass, hands them to the presenter. An SMS request goes to the presenter, and
 * startCountdown then drives a 60-tick Handler loop that relabels and disables the button. onStop
 * and onStart pause and resume that loop, and a pending what=0 message is the shared sign that a
 * countdown is running. The check methods store trimmed inputs in fields that onClick passes on,
 * and the agreement text gets two clickable spans.
 */
package com.solvimex.mbp.register;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseFragment;
import com.solvimex.mbp.common.util.Logger;
import com.solvimex.mbp.common.util2.StringUtils;
import com.solvimex.mbp.common.view.ClearEditText;
import com.solvimex.mbp.webview.WebViewActivity;

import java.util.regex.Pattern;

/**
 * 普通注册（无图片验证码）
 */
public class RegisterFragment extends BaseFragment implements RegisterContract.RegisterView {

    /**
     * Compared with the trimmed text in checkPhoneInput but with the untrimmed text in the phone
     * watcher and resetSmsButton.
     */
    public static final int PHONE_LENGTH = 11;// 手机号长度11位

    public static final int PASSWORD_MIN_LENGTH = 8;// 密码最小长度

    private static final int SMS_CODE_LENGTH = 6;// 短信验证码长度

    @BindView(R.id.et_register_account)
    ClearEditText etRegisterAccount;// 手机号码
    @BindView(R.id.et_sms_code)
    ClearEditText etSmsCode;// 短信验证码
    @BindView(R.id.btn_sms)
    Button btnSms;// 短信验证码按钮
    @BindView(R.id.et_register_password)
    ClearEditText etRegisterPassword;// 登录密码
    @BindView(R.id.title)
    TextView mTvTitle;
    @BindView(R.id.tv_register)
    TextView tvProtocol;
    @BindView(R.id.btn_register)
    Button btnRegister;// 注册登录按钮

    @BindView(R.id.image_view_eye)
    ImageView ivEye;

    /**
     * Filled by checkPhoneInput and checkRegisterInput; onClick reads them right after those
     * checks, so they hold the values from the last check.
     */
    private String phone;// 手机号码
    private String smsCode;// 短信验证码
    private String password;// 密码

    private RegisterContract.RegisterPresenter presenter;

    /**
     * Set in onStop when a tick was still pending, read and cleared in onStart to resume the
     * countdown.
     */
    private boolean countdownPaused;// 离开页面时倒计时是否在进行

    /**
     * 倒计时Handler，外部类里面使用时候注意内存泄露
     */
    private Handler countdownHandler = new Handler() {
        private static final int COUNTDOWN_SECONDS = 60;

        public boolean smsEnabled;

        // Decremented before the test, so the first tick shows 59秒; it is set back to 60 only when
        // it reaches zero.
        int countDownSeconds = COUNTDOWN_SECONDS;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            countDownSeconds--;

            // At zero no new tick is posted, which ends the loop, and resetSmsButton decides from
            // the phone length whether the button is enabled again.
            if (countDownSeconds <= 0) {
                smsEnabled = true;
                countDownSeconds = COUNTDOWN_SECONDS;
                resetSmsButton();

            } else {
                smsEnabled = false;
                btnSms.setEnabled(smsEnabled);
                btnSms.setText(countDownSeconds + "秒");
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    public static RegisterFragment newInstance() {

        return new RegisterFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The new object is not stored here; the presenter field is filled only through
        // setPresenter, which the click handlers need before any tap.
        new RegisterPresenterImpl(this);

        initView();

    }

    @Override
    public void setPresenter(RegisterContract.RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @OnClick({R.id.btn_back, R.id.btn_sms, R.id.image_view_eye, R.id.btn_register})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:// 返回
                // Uses the contract's default goToActivity(), which closes this screen through
                // finishActivity.
                goToActivity();

                break;

            case R.id.btn_sms:// 获取验证码
                if (checkPhoneInput()) {
                    // Disabled before the request so a second tap cannot send again;
                    // resetSmsButton, the end of a countdown or an edit leaving 11 characters in
                    // the phone field can enable it again.
                    btnSms.setEnabled(false);
                    presenter.sendSmsCode(phone);
                }

                break;

            case R.id.image_view_eye:// 眼睛显示密码
                // The test is exact equality, so any other input type, including one with extra
                // flags, counts as visible and this tap switches it to hidden.
                if (etRegisterPassword.getInputType() == (EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD)) {
                    etRegisterPassword.setInputType(EditorInfo.TYPE_CLASS_TEXT);
                    ivEye.setImageResource(R.drawable.edit_eye_enable);
                } else {
                    etRegisterPassword.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                    ivEye.setImageResource(R.drawable.edit_eye_disable);
                }
                break;

            case R.id.btn_register:// 注册

                if (checkRegisterInput()) {// 判断注册登录信息
                    // phone, password and smsCode were just refreshed by checkRegisterInput, so
                    // the presenter gets the trimmed values.
                    presenter.register(phone, password, smsCode);
                }

                break;
        }
    }

    public void initView() {
        mTvTitle.setText(getString(R.string.title_register));

        // 给电话号码框添加监听事件
        etRegisterAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // During a countdown the button stays disabled even at 11 characters, so editing
                // the number cannot skip the wait; typing the 11th digit while it shows 40秒 leaves
                // it off.
                if (s.toString().length() != PHONE_LENGTH) {
                    btnSms.setEnabled(false);
                } else {
                    // 倒计时
                    if (countdownHandler.hasMessages(0)) {
                        btnSms.setEnabled(false);
                    } else {
                        btnSms.setEnabled(true);
                    }
                }
            }
        });

        setupProtocolText();
    }

    /**
     * 判断注册输入信息
     */
    public boolean checkRegisterInput() {
        // Checks run in order phone, SMS code present, SMS code length 6, password rule; the first
        // failure shows its message as a toast and the method returns false without checking the
        // rest.
        boolean validate = false;

        // 获取输入信息
        password = etRegisterPassword.getText().toString().trim();
        smsCode = etSmsCode.getText().toString().trim();

        if (checkPhoneInput()) {

            if (StringUtils.isEmpty(smsCode)) {
                resetSmsButton(getString(R.string.hint_sms_code));
            } else if (smsCode.length() != SMS_CODE_LENGTH) {
                resetSmsButton(getString(R.string.hint_sms_code_length));
            } else if (StringUtils.isEmpty(password)
                    || password.length() < PASSWORD_MIN_LENGTH
                    || Pattern.compile("[0-9]*").matcher(password).matches()
                    || Pattern.compile("[a-z]*").matcher(password).matches()) {
                // Passwords shorter than 8 or made only of digits or only of lowercase letters are
                // refused: 12345678 and abcdefgh fail, abcd1234 passes, and ABCDEFGH also passes
                // because only a-z is tested.
                resetSmsButton(getString(R.string.toast_pwd_rule));
            } else {
                validate = true;
            }
        }

        return validate;
    }

    /**
     * 校验手机号码
     */
    private boolean checkPhoneInput() {
        boolean validate = false;

        // Stores the trimmed number in the phone field as a side effect, which the SMS and
        // register clicks then send.
        phone = etRegisterAccount.getText().toString().trim();

        if (StringUtils.isEmpty(phone)) {
            resetSmsButton(getString(R.string.hint_phone_number));

        } else if (phone.length() != PHONE_LENGTH) {
            resetSmsButton(getString(R.string.hint_phone_wrong_type));

        } else {
            validate = true;
        }

        return validate;
    }

    @Override
    public void startCountdown() {

        // removeMessages drops any pending tick so a restart does not run two loops at once, and
        // sendEmptyMessage runs the first tick at once without the one-second delay.
        btnSms.setEnabled(false);
        countdownHandler.removeMessages(0);
        countdownHandler.sendEmptyMessage(0);
    }

    @Override
    public void stopCountdown() {
        // With the pending tick removed the loop ends; resetSmsButton restores the label and
        // enables the button if the phone field holds 11 characters.
        countdownHandler.removeMessages(0);
        resetSmsButton();
    }

    @Override
    public void goToActivity(Class act) {
        Intent intent = new Intent(getActivity(), act);
        intent.putExtra("fromAct", RegisterActivity.class.getSimpleName());
        startActivity(intent);

        sendRefreshBroadcasts();

        goToActivity();

    }

    /**
     * Both broadcasts go through LocalBroadcastManager, so only receivers registered with it in
     * this app process see the two action strings; the log calls only record the sends.
     */
    public void sendRefreshBroadcasts() {
        // 发送广播 刷新me页面
        LocalBroadcastManager.getInstance(getActivity())
                .sendBroadcast(new Intent("ME_REFRESH_UPDATE"));
        Logger.log("broadcast_send", "MeFragment.REFRESH_UPDATE");
        // 发送广播 刷新more页面
        LocalBroadcastManager.getInstance(getActivity())
                .sendBroadcast(new Intent("MORE_REFRESH_UPDATE"));
        Logger.log("broadcast_send", "MoreFragment.REFRESH_UPDATE");
    }

    /**
     * This form has no image code, so the image code result is ignored.
     */
    @Override
    public void setImageCode(String code, Bitmap codeBitmap) {

    }

    /**
     * 重置短信验证码按钮状态
     */
    @Override
    public void resetSmsButton() {
        // Replaces the countdown label; enabling uses the raw phone length, so 11 characters, even
        // with spaces, turn the button on.
        btnSms.setText(getString(R.string.text_sms_send));
        if (etRegisterAccount.getText().toString().length() == PHONE_LENGTH) {
            btnSms.setEnabled(true);
        } else {
            btnSms.setEnabled(false);
        }
    }

    /**
     * Builds protocol + A + division + B and puts one span on A and one on B; with lengths 3, 4, 1
     * and 4 the first span covers 3 to 7 and the second 8 to 12.
     */
    private void setupProtocolText() {
        String protocolString = getString(R.string.protocol);
        String serviceStringA = getString(R.string.text_register_service1);
        String serviceStringB = getString(R.string.text_register_service2);
        String serviceDivision = getString(R.string.text_service_division);
        // 整体拼接
        String str = protocolString + serviceStringA + serviceDivision + serviceStringB;

        int startPosition = protocolString.length();
        int endPosition = protocolString.length() + serviceStringA.length();
        // 创建显示文本
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        // 设置点击链接
        // 网站注册
        ssb.setSpan(new WebsiteAgreementSpan(), startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 服务协议
        ssb.setSpan(new ServiceAgreementSpan(), endPosition + serviceDivision.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvProtocol.setText(ssb);
        tvProtocol.setHighlightColor(0);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onStart() {
        super.onStart();
        // 返回页面时继续倒计时
        if (countdownPaused) {
            countdownPaused = false;
            countdownHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    public void onStop() {
        // 关闭handler，防止handler内存泄露
        countdownPaused = countdownHandler.hasMessages(0);
        countdownHandler.removeMessages(0);
        super.onStop();
    }

    /**
     * 网站注册
     */
    private class WebsiteAgreementSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(getActivity(), R.color.text_tip));
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            WebViewActivity.launch(getContext(), "网站注册协议", 30, "网站注册协议", "");
        }
    }

    /**
     * 服务协议
     */
    private class ServiceAgreementSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(getActivity(), R.color.text_tip));
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            WebViewActivity.launch(getContext(), "服务协议", 30, "服务协议", "");
        }
    }
}
