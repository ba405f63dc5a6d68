/*
 * Drives the form for replacing the account's phone number. The current number comes masked from
 * the application's user info, and clicks on the two code buttons and the submit button are
 * validated and passed to the presenter. After a code is sent, the presenter calls startCountdown,
 * and flags set at click time decide which button's timer starts. Each timer is a Handler that
 * reposts itself once a second; onStop and onStart take away and repost its pending message, so a
 * countdown holds still while the screen is hidden. The submit result either opens the result
 * screen or turns server errors into toasts.
 */
package com.solvimex.mbp.modify_phone;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrolin.event.ApiResponse;
import com.velrolin.model.ApiError;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.common.base.BaseFragment;
import com.solvimex.mbp.result.ResultActivity;

public class ModifyPhoneFragment extends BaseFragment implements ModifyPhoneContract.ModifyPhoneView {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.et_old_phone)
    EditText etOldPhone;
    @BindView(R.id.et_old_code)
    EditText etOldCode;
    @BindView(R.id.btn_old_code)
    Button btnOldCode;

    @BindView(R.id.et_new_phone)
    EditText etNewPhone;
    @BindView(R.id.et_new_code)
    EditText etNewCode;
    @BindView(R.id.btn_new_code)
    Button btnNewCode;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * The full, unmasked number from user info; it stays null when the stored number is empty,
     * while the field shows only the masked form.
     */
    private String oldPhone;
    /**
     * Refilled from the inputs on every validateInput call, so these hold the values read at the
     * last click.
     */
    private String oldCode;
    private String newPhone;
    private String newCode;

    ModifyPhoneContract.ModifyPhonePresenter presenter;
    private boolean paused = false;

    private String codeType;
    /**
     * Set when a code is requested for that number and cleared by startCountdown, which starts a
     * timer only for a flag that is still set.
     */
    private boolean oldCodeCounting;
    private boolean newCodeCounting;
    /**
     * Recorded in onStop when a countdown tick was pending, so that onStart knows which timers to
     * resume.
     */
    private boolean oldTimerStopped;
    private boolean newTimerStopped;

    public ModifyPhoneFragment() {

    }

    public static ModifyPhoneFragment newInstance() {
        return new ModifyPhoneFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_modify_phone;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = super.onCreateView(inflater, container, savedInstanceState);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadOldPhone();
    }

    private void loadOldPhone() {
        title.setText("修改手机号码");

        String phone = MyApplication.getInstance().getUserInfo().getMobile();
        if (!TextUtils.isEmpty(phone)) {
            // Masks digits four to seven, so 13800001111 is shown as 138****1111; the field is
            // then locked so the old number cannot be edited.
            etOldPhone.setText(phone.substring(0, 3) + "****" + phone.substring(7));
            etOldPhone.setEnabled(false);
            oldPhone = phone;
        }
    }

    @Override
    public void setPresenter(ModifyPhoneContract.ModifyPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void hideProgress() {
        ((ModifyPhoneActivity) getActivity()).hideKeyboard(getActivity());
        // Besides hiding the keyboard, this closes the screen; the cast needs the fragment to be
        // hosted by ModifyPhoneActivity.
        finishActivity();
    }

    @OnClick({R.id.btn_old_code, R.id.btn_new_code, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_old_code:
                // The flag is set before the request, so that startCountdown, called back after a
                // successful send, knows which button to lock.
                if (validateInput("old")) {
                    codeType = "old";
                    oldCodeCounting = true;
                    presenter.requestSmsCode(oldPhone, "old");
                }
                break;
            case R.id.btn_new_code:
                if (validateInput("new")) {
                    newCodeCounting = true;
                    codeType = "new";
                    presenter.requestSmsCode(newPhone, "new");
                }
                break;
            case R.id.btn_submit:
                // All four values must be present; the old number comes from user info, not from
                // the field.
                if (validateInput("all")) {
                    presenter.submitModifyPhone(oldCode, newPhone, newCode);
                }
                break;
        }
    }

    /**
     * Reads the input fields and checks the ones required for the given action.
     */
    private boolean validateInput(String type) {
        // Reads all three inputs whatever the type, then checks only what the action needs. "old"
        // checks the stored old number and "new" checks the new number. "all" checks each value in
        // order and stops at the first empty one with its own toast. Any other type passes.
        boolean validated = false;
        // Trimmed so that an entry of only spaces counts as empty in the checks below.
        oldCode = etOldCode.getText().toString().trim();
        newPhone = etNewPhone.getText().toString().trim();
        newCode = etNewCode.getText().toString().trim();

        if ("old".equals(type) && "".equals(oldPhone)) {
            showToast("原手机号码不能为空");
        } else if ("new".equals(type) && "".equals(newPhone)) {
            showToast("新手机号码不能为空");
        } else if ("all".equals(type)) {
            if ("".equals(oldPhone)) {
                showToast("原手机号码不能为空");
            } else if ("".equals(oldCode)) {
                showToast("原手机短信验证码不能为空");
            } else if ("".equals(newPhone)) {
                showToast("新手机号码不能为空");
            } else if ("".equals(newCode)) {
                showToast("新手机短信验证码不能为空");
            } else {
                validated = true;
            }
        } else {
            validated = true;
        }

        return validated;
    }

    @Override
    public void startCountdown() {
        // Each branch clears its flag, disables its button and drops any queued tick before
        // sending an immediate one; this keeps a single tick chain per timer, continuing from the
        // count the handler already holds.
        if (oldCodeCounting) {
            oldCodeCounting = false;
            btnOldCode.setEnabled(false);
            oldCodeTimer.removeMessages(0);
            oldCodeTimer.sendEmptyMessage(0);
        }
        if (newCodeCounting) {
            newCodeCounting = false;
            btnNewCode.setEnabled(false);
            newCodeTimer.removeMessages(0);
            newCodeTimer.sendEmptyMessage(0);
        }
    }

    @Override
    public void onModifyResult(ApiResponse response) {
        // On success this opens the result screen and closes this one.
        if (response.isSuccess()) {
            ResultActivity.start(getActivity(), 12, "");
            finishActivity();
        } else {
            // Only the first error is read. An INVALID_MOBILE_CAPTCHA message with type smsCaptcha
            // is reported as a wrong old-number code, and with any other type as a wrong
            // new-number code.
            ApiError error = (ApiError) response.getError().get(0);
            String errorMsg = error.getMessage();
            String errorType = error.getType();

            if ("INVALID_MOBILE_CAPTCHA".equals(errorMsg)) {
                if ("smsCaptcha".equals(errorType)) {
                    showToast("原手机验证码错误");
                } else {
                    showToast("新手机验证码错误");
                }
            } else {
                showToast(response.getErrorMessage());
            }
        }
    }

    /**
     * ********************************************************************************************
     * Countdown Logic Handler
     */

    private Handler oldCodeTimer = new Handler() {

        // Counts down one per tick. Starting at 60, the first, immediate tick shows 59, and the
        // 60th tick, about 59 seconds later, reaches 0, resets to 60 and re-enables the button.
        private static final int COUNTDOWN_SECONDS = 60;
        int remaining = COUNTDOWN_SECONDS;
        public boolean finished;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            remaining--;
            if (remaining <= 0) {
                finished = true;
                remaining = COUNTDOWN_SECONDS;
                btnOldCode.setText("获取验证码");
                btnOldCode.setEnabled(true);
            } else {
                finished = false;
                btnOldCode.setEnabled(false);
                btnOldCode.setText(remaining + "秒");
                // Reposting keeps the chain going; onStop relies on this single pending message to
                // pause the countdown.
                oldCodeTimer.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };


    /**
     * Works like oldCodeTimer, but for the button that requests the new number's code.
     */
    private Handler newCodeTimer = new Handler() {

        private static final int COUNTDOWN_SECONDS = 60;
        int remaining = COUNTDOWN_SECONDS;
        public boolean finished;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            remaining--;
            if (remaining <= 0) {
                finished = true;
                remaining = COUNTDOWN_SECONDS;
                btnNewCode.setText("获取验证码");
                btnNewCode.setEnabled(true);
            } else {
                finished = false;
                btnNewCode.setEnabled(false);
                btnNewCode.setText(remaining + "秒");
                newCodeTimer.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (oldTimerStopped) {
            oldTimerStopped = false;
            // Resumes a paused countdown one second later, from the remaining count kept inside
            // the handler.
            oldCodeTimer.sendEmptyMessageDelayed(0, 1000);
        }
        if (newTimerStopped) {
            newTimerStopped = false;
            newCodeTimer.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // removing the pending messages pauses both countdowns until onStart
        oldTimerStopped = oldCodeTimer.hasMessages(0);
        newTimerStopped = newCodeTimer.hasMessages(0);
        oldCodeTimer.removeMessages(0);
        newCodeTimer.removeMessages(0);
    }
}
