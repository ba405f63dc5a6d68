/*
 * Implements the login view. It reads the phone and password fields, checks them locally and
 * passes valid pairs to the presenter built in newInstance, which attaches itself through
 * setPresenter. The presenter then drives this fragment back by showing dialogs for wrong
 * passwords or a locked account, binding a push alias, navigating and sending refresh broadcasts.
 * setupViews builds the clickable register link and the underlined forgot-password text. In debug
 * builds it also adds a switch that picks one of two API environments and wipes stored login data
 * whenever it is flipped.
 */
package com.solvimex.mbp.login;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrolin.config.ApiConfig;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.common.base.BaseFragment;
import com.solvimex.mbp.common.util.Logger;
import com.solvimex.mbp.common.util2.StringUtils;
import com.solvimex.mbp.forgetpwd.ForgetPwdActivity;
import com.solvimex.mbp.main.MainActivity;
import com.solvimex.mbp.push.PushManager;
import com.solvimex.mbp.register.RegisterActivity;
import com.solvimex.mbp.common.util.CacheUtils;

public class LoginFragment extends BaseFragment implements LoginContract.View{

    /**
     * Assigned only through setPresenter, which LoginPresenter's constructor calls.
     */
    private LoginContract.Presenter presenter;

    /**
     * Overwritten by validateInput on every run; the login click handler reads them right after a
     * successful check.
     */
    private String account, password;

    public static LoginFragment newInstance() {
        LoginFragment loginFragment = new LoginFragment();
        // The presenter is not stored here, because its constructor calls setPresenter on this
        // fragment, and that field holds the only reference to it.
        new LoginPresenter(loginFragment);
        return loginFragment;
    }

    /**
     * These bound fields are assigned by LoginFragmentUnbinder and set back to null on unbind, so
     * they are valid only while the view is bound.
     */
    @BindView(R.id.et_login_account)
    EditText et_login_name;

    @BindView(R.id.et_login_password)
    EditText et_login_pwd;

    @BindView(R.id.tv_register)
    TextView mTvRegister;

    @BindView(R.id.tv_forget_pwd)
    TextView mTvForgotPwd;

    @BindView(R.id.title)
    TextView mTitle;

    /**
     * Container to which setupDebugSwitch appends its checkbox.
     */
    @BindView(R.id.layout_main)
    LinearLayout layout_main;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass call because it needs the bound title, register and
        // forgot-password views and layout_main.
        setupViews();
    }

    private void setupViews() {
        mTitle.setText(getString(R.string.title_login));

        String text1 = getString(R.string.text_register_new_user);
        // The register link covers only the appended part: if text1 has 6 characters and text2 has
        // 10, the span runs from index 6 to 10, so only the last four characters are tappable.
        String text2 = text1 + getString(R.string.text_register_now);
        SpannableStringBuilder style2 = new SpannableStringBuilder(text2);
        ClickableSpan clickSpan2 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.text_common));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                navigateTo(RegisterActivity.class);
            }
        };
        style2.setSpan(clickSpan2, text1.length(), text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvRegister.setText(style2);
        // A fully transparent highlight hides the default tap highlight behind the link.
        mTvRegister.setHighlightColor(0x00000000);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        mTvRegister.setMovementMethod(LinkMovementMethod.getInstance());

        //forget password
        String forgotPwd = getString(R.string.text_forget_pwd);
        SpannableStringBuilder style = new SpannableStringBuilder(forgotPwd);
        // Only an underline is applied here; the tap itself reaches onClick through the
        // tv_forget_pwd click binding.
        style.setSpan(new UnderlineSpan(), 0, forgotPwd.length(), 0);
        mTvForgotPwd.setText(style);

        setupDebugSwitch();
    }

    /**
     * The three ids are wired by LoginFragmentUnbinder with debouncing listeners that all call
     * this method.
     */
    @OnClick({R.id.btn_back, R.id.tv_forget_pwd, R.id.btn_login})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Back either closes this activity when a main activity is recorded, or opens
                // MainActivity when none is.
                if (CacheUtils.hasMainActivity()) {
                    finishActivity();
                } else {
                    navigateTo(MainActivity.class);
                }
                break;
            case R.id.tv_forget_pwd:
                navigateTo(ForgetPwdActivity.class);
                break;

            case R.id.btn_login:
                // validateInput also refreshes account and password from the fields, so it must
                // run before they are passed to login.
                if(validateInput()){
                    presenter.login(account, password);
                }
                break;
        }
    }

    @Override
    public boolean validateInput() {
        // The checks run in order and stop at the first failure, so only one toast appears: empty
        // account, then length other than 11, then empty password. For example, a 10-character
        // account fails the length check even when the password is also empty. Only the length is
        // tested, not whether the characters are digits.
        boolean isValid = false;
        account = et_login_name.getText().toString();
        password = et_login_pwd.getText().toString();

        if (StringUtils.isEmpty(account)) {
            showToast(getString(R.string.hint_phone_number));
        } else if (account.length() != 11) {
            showToast(getString(R.string.hint_phone_wrong_type));
        } else if (StringUtils.isEmpty(password)) {
            showToast(getString(R.string.hint_pwd_wrong_type));
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    public void navigateTo(Class activityClass) {
        // Starts the activity with no extras or flags; this fragment's activity stays open unless
        // the caller finishes it.
        startActivity(new Intent(getActivity(), activityClass));
    }

    @Override
    public void sendRefreshBroadcast() {
        // Both broadcasts go through LocalBroadcastManager, so only receivers in this app process
        // that registered for these exact action strings get them.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("ME_REFRESH_UPDATE"));
        Logger.log("broadcast_send", "MeFragment.REFRESH_UPDATE");

        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("MORE_REFRESH_UPDATE"));
        Logger.log("broadcast_send", "MoreFragment.REFRESH_UPDATE");
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showCallPhoneDialog() {
        // The number shown in the message and used for dialing both come from this one resource
        // string.
        final String phone_num = getResources().getString(R.string.tel_phone_1);

        View v_dialog = getActivity().getLayoutInflater().inflate(R.layout.dialog_error, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.setContentView(v_dialog, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Tapping outside the dialog dismisses it, just as the cancel button does.
        dialog.setCanceledOnTouchOutside(true);

        TextView tv = (TextView) v_dialog.findViewById(R.id.dialog_title);
        Button btn_sure = (Button) v_dialog.findViewById(R.id.btn_ok);
        Button btn_cancle = (Button) v_dialog.findViewById(R.id.btn_cancel);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        String text1 = "登录失败超过5次，账号被锁定，" + "联系客服  ";
        String text2 = text1 + phone_num;
        SpannableStringBuilder style2 = new SpannableStringBuilder(text2);
        ClickableSpan clickSpan2 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.text_common));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {

            }
        };
        // The span starts at text1.length() and ends at text2.length(), so only the appended phone
        // number gets the color and underline.
        style2.setSpan(clickSpan2, text1.length(), text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(style2);
        tv.setHighlightColor(0x00000000);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // The OK button is relabelled here, and below it is the only control that dials.
        btn_sure.setText("拨打");
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call; it is skipped when the resource string is empty.
                if (phone_num != null && !phone_num.equals("")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone_num));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                // The dialog closes whether or not the dialer was started.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showRemainingAttempts(int remainingAttempts) {
        // Uses the same dialog layout as showCallPhoneDialog, but here both buttons only dismiss.
        View v_dialog = getActivity().getLayoutInflater().inflate(R.layout.dialog_error, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.setContentView(v_dialog, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);

        TextView tv = (TextView) v_dialog.findViewById(R.id.dialog_title);
        Button btn_sure = (Button) v_dialog.findViewById(R.id.btn_ok);
        Button btn_cancle = (Button) v_dialog.findViewById(R.id.btn_cancel);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // %s turns the int into its decimal text, so a count of 3 appears as "3" inside the fixed
        // message.
        tv.setText(String.format("账号或密码错误，请重新输入，您还有%s次机会", remainingAttempts));
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void bindPushAlias(String id) {
        //绑定推送别名，去掉 id 中的 "-"
        PushManager pushManager = new PushManager(getContext());
        // Hyphens are stripped from the user id, so an id "ab-12-cd" gives the alias "ab12cd".
        pushManager.setAlias(id.replace("-", ""));
    }

    private void setupDebugSwitch(){
        // The switch exists only when Logger.isDebug is set; otherwise the layout is left
        // unchanged.
        if (Logger.isDebug) {
            final CheckBox checkBox = new CheckBox(getContext());
            checkBox.setButtonDrawable(R.drawable.checkbox_switch_selector);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            checkBox.setLayoutParams(lp);
            layout_main.addView(checkBox);

            // With no stored value, getBoolean returns true, so the test environment is the
            // default choice.
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            final SharedPreferences.Editor editor = preferences.edit();
            // The stored choice is shown before the listener is set, so opening the screen clears
            // nothing.
            checkBox.setChecked(preferences.getBoolean("switch", true));
            // Any change first clears the saved login info, gesture password, account info and
            // push alias, so the user must log in again under the chosen environment. The choice
            // is then saved with apply, which writes asynchronously. The static ApiConfig fields
            // are replaced in place, and that lasts only for the current process.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //清除登录账号和手势信息
                    MyApplication.getInstance().getUserPreferences().saveLoginInfo(false, "", "", "", "", 0);
                    MyApplication.getInstance().getUserPreferences().setGesturePassword("");
                    MyApplication.getInstance().getUserPreferences().setAccountInfo("");
                    MyApplication.getInstance().getPushManager().clearAlias();// 清除推送别名
                    if (isChecked) {
                        Log.e("Checkbox status", "true and test");
                        showToast("测试环境");
                        checkBox.setText("测试环境");
                        editor.putBoolean("switch", true);
                        editor.apply();
                        ApiConfig.baseUrl = "https://staging.example/api/v2";
                        ApiConfig.clientId = "YOUR_CLIENT_ID";
                        ApiConfig.clientSecret = "YOUR_CLIENT_SECRET";

                    } else {
                        Log.e("Checkbox status", "false and release");
                        showToast("正式环境");
                        checkBox.setText("正式环境");
                        editor.putBoolean("switch", false);
                        editor.apply();
                        ApiConfig.baseUrl = "https://www.production.example/api/v2";
                        ApiConfig.clientId = "YOUR_CLIENT_ID";
                        ApiConfig.clientSecret = "YOUR_CLIENT_SECRET";
                    }
                }
            });

            // The label is set to match the stored choice; setText does not fire the
            // checked-change listener, so nothing is cleared here.
            if (preferences.getBoolean("switch", true)) {
                checkBox.setText("测试环境");
            } else {
                checkBox.setText("正式环境");
            }
        }
    }
}
