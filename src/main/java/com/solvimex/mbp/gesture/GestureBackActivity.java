/*
 * Unlocks a returning session by asking for the stored gesture pattern. onCreate binds views,
 * reads the "fromAct" extra and shows a welcome title; GestureView then reports each finished
 * pattern to onCodeChanged. A matching pattern has two outcomes. While needAuth is set and the two
 * status bits are incomplete, it forwards to AuthActivity, which happens once per process.
 * Otherwise it broadcasts refresh events and opens MainActivity if needed. Five wrong patterns end
 * in logout. The two links at the bottom open confirmation dialogs whose confirm button logs out
 * and closes this screen.
 */
package com.solvimex.mbp.gesture;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrolin.download.HashUtil;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.common.util.CacheUtils;
import com.solvimex.mbp.common.view.gestureview.GestureView;
import com.solvimex.mbp.main.MainActivity;
import com.solvimex.mbp.pay.AuthActivity;

/**
 * 退出再次进入提示手势
 */
public class GestureBackActivity extends BaseActivity implements GestureView.OnCodeChangedListener {
    @BindView(R.id.gesture)
    GestureView gesture;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Numbers the attempt being made, starting at 1. With maxRetryCount 5 the toasts show 4, 3, 2
     * and 1 remaining, and the fifth wrong pattern logs out.
     */
    private int retryCount = 1;
    private final int maxRetryCount = 5;
    /**
     * Static, so every instance shares it for the life of the process. Once a redirect to
     * AuthActivity clears it, later correct patterns skip that redirect.
     */
    public static boolean needAuth = true;
    /**
     * Forwarded unchanged to AuthActivity; null when the intent lacks the extra.
     */
    private String fromAct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gestureback);
        // Binding must come before initViews, which dereferences mTvTitle and gesture.
        ButterKnife.bind(this);
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {
        Intent i = getIntent();
        if (i != null) {
            fromAct = i.getStringExtra("fromAct");
        }
    }

    /**
     * 初始化view
     */
    private void initViews() {
        // 欢迎语
        String account;
        // The title falls back to the username when the nickname is null or empty.
        if (!TextUtils.isEmpty(getUserSession().getNickname())) {
            account = getUserSession().getNickname();
        } else {
            account = getUserSession().getUsername();
        }
        mTvTitle.setText(String.format(getString(R.string.text_welecom_back), account));
        // 手势view
        gesture.setOnCodeChangedListener(this);
    }

    @Override
    public void onCodeChanged(String code) {
        // Patterns that connect fewer than four points are rejected without using up a retry.
        if (code.length() < 4) {
            showToast("至少连接4个按键点，请重试");
        } else {
            // The stored gesture password is compared with HashUtil's hash of the pattern, not
            // with the raw pattern.
            if (HashUtil.hash(code).equals(getUserSession().getGesturePassword())) {
                // Skipping AuthActivity needs both bits 4 and 32. For example, authType 36 (4 and
                // 32) goes straight on, while 4 alone, 32 alone or 0 opens AuthActivity if
                // needAuth is still true.
                int authType = getUserSession().getAuthStatus();
                // 两个认证标志位未全部设置时进入认证页
                if (needAuth && ((authType & 4) != 4 || (authType & 32) != 32)) {
                    // Cleared before AuthActivity starts, so the next correct pattern in this
                    // process takes the else branch.
                    needAuth = false;
                    Intent authIntent = new Intent(this, AuthActivity.class);
                    authIntent.putExtra("fromAct", fromAct);
                    startActivity(authIntent);
                } else {
                    // Both actions are delivered only to receivers registered with
                    // LocalBroadcastManager inside this app process.
                    LocalBroadcastManager.getInstance(GestureBackActivity.this)
                            .sendBroadcast(new Intent("REFRESH_DATA"));
                    LocalBroadcastManager.getInstance(GestureBackActivity.this)
                            .sendBroadcast(new Intent("VERSION_UPDATE"));

                    // MainActivity is started only when CacheUtils.hasMainActivity() returns
                    // false.
                    if (!CacheUtils.hasMainActivity()) {
                        startActivity(new Intent(GestureBackActivity.this, MainActivity.class));
                    }
                }
                // Runs after either branch, so this screen closes after any correct pattern.
                finish();
            } else {// 手势密码错误
                // Unlike logout() below, this path calls only the base logout(this) and does not
                // call finish() itself.
                if (retryCount >= maxRetryCount) {
                    logout(this);
                } else {
                    showToast("手势密码错误，您还可以重试" + (maxRetryCount - retryCount) + "次");
                    retryCount++;
                }
            }
        }
    }

    /**
     * Both links share this handler; the Butter Knife binder delivers clicks here through
     * debouncing listeners.
     */
    @OnClick({R.id.tv_back_forget, R.id.tv_back_otherlogin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back_forget:
                showForgetDialog();
                break;
            case R.id.tv_back_otherlogin:
                showOtherLoginDialog();
                break;
        }
    }

    /**
     * 显示切换账号dialog
     */
    private void showOtherLoginDialog() {
        // Both dialogs reuse the dialog_error layout and differ only in title text. Here -1 and -2
        // are MATCH_PARENT width and WRAP_CONTENT height.
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_error, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(-1, -2));
        dialog.setCanceledOnTouchOutside(true);
        TextView title = (TextView) dialogView.findViewById(R.id.dialog_title);
        Button ok = (Button) dialogView.findViewById(R.id.btn_ok);
        Button cancle = (Button) dialogView.findViewById(R.id.btn_cancel);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        title.setText("切换账号会注销已登录账号，是否继续?");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before logging out, so it is not left attached to an
                // activity that is finishing.
                logout();
            }
        });
        dialog.show();
    }

    /**
     * 显示手势密码忘记dialog
     */
    public void showForgetDialog() {
        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_error, null);
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(-1, -2));
        dialog.setCanceledOnTouchOutside(true);
        TextView title = (TextView) dialogView.findViewById(R.id.dialog_title);
        Button ok = (Button) dialogView.findViewById(R.id.btn_ok);
        Button cancle = (Button) dialogView.findViewById(R.id.btn_cancel);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Confirming only logs out; this method clears no gesture data itself.
        title.setText("重置手势密码，需要重新登录");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                logout();
            }
        });
        dialog.show();
    }

    /**
     * Base logout(this) followed by finish(); both dialog confirm buttons use it.
     */
    public void logout() {
        logout(this);
        finish();
    }

}
