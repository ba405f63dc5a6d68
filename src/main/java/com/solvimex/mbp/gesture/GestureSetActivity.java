/*
 * Records a gesture pattern by asking for it twice and saving it once both entries match. The mode
 * extra, read in onCreate, picks setup or modify. The awaitingFirstInput flag switches
 * onCodeChanged between capturing the first pattern and confirming it, and the reset button
 * returns to the first step. After a successful setup the screen forwards to MainActivity or
 * AuthActivity depending on two status bits; after a modify it simply closes. Static factories
 * build the intents that carry the mode.
 */
package com.solvimex.mbp.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.common.util2.StringUtils;
import com.solvimex.mbp.common.view.gestureview.GestureHintView;
import com.solvimex.mbp.common.view.gestureview.GestureView;
import com.solvimex.mbp.main.MainActivity;
import com.solvimex.mbp.pay.AuthActivity;

/**
 * 创建界面
 */
public class GestureSetActivity extends BaseActivity implements GestureView.OnCodeChangedListener {
    public static final int MODE_SETUP = 0; // 设置手势密码
    public static final int MODE_MODIFY = 1; // 修改手势密码
    /**
     * Intent extra key holding MODE_SETUP or MODE_MODIFY; when absent, readIntentExtras falls back
     * to MODE_SETUP.
     */
    public static final String EXTRA_GESTURE_MODE = "gestureMode";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_reset)
    Button btnReset;
    @BindView(R.id.tv_gesturehint)
    TextView hint;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.gesture)
    GestureView gesture;
    @BindView(R.id.hintGesture)
    GestureHintView hintGesture;

    private int mode = MODE_SETUP;
    /**
     * Pattern from the first step. It stays until the next first-step capture overwrites it, so
     * every confirm attempt is compared with it.
     */
    private String firstCode;

    /**
     * True while the next pattern counts as the first entry. It turns false once that pattern is
     * captured and becomes true again only through the reset button.
     */
    private boolean awaitingFirstInput = true;
    private String fromAct;

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture);
        ButterKnife.bind(this);
        // Must run before initTitleAndHint, which reads mode to choose the hint and the back-arrow
        // visibility.
        readIntentExtras();
        initTitleAndHint();
        setupGestureListener();
    }

    private void initTitleAndHint() {
        // title
        String account = MyApplication.getInstance().getUserSession().getUsername();
        if (!StringUtils.isEmpty(MyApplication.getInstance().getUserSession().getNickname())) {
            account = MyApplication.getInstance().getUserSession().getNickname();
        }
        mTvTitle.setText(account);

        // hint
        if (awaitingFirstInput) {
            btnReset.setVisibility(View.GONE);

            if (mode == MODE_MODIFY) {
                hint.setText("请设定新手势密码");
                // In setup mode the back arrow keeps whatever visibility the layout gives it.
                ivBack.setVisibility(View.VISIBLE);
            } else {
                hint.setText(getString(R.string.toast_regist_gesture));
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_reset:
                // Returns to the first step. The next capture replaces firstCode, and
                // initTitleAndHint hides this button again.
                awaitingFirstInput = true;
                initTitleAndHint();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In modify mode back just closes the screen; in setup mode BaseActivity decides what
        // happens.
        if (mode == MODE_MODIFY) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    // 初始化手势view
    private void setupGestureListener() {
        gesture.setOnCodeChangedListener(this);
    }

    // 读取传来的数据
    private void readIntentExtras() {
        Intent i = getIntent();
        if (i != null) {
            mode = i.getIntExtra(EXTRA_GESTURE_MODE, MODE_SETUP);
            fromAct = i.getStringExtra("fromAct");
        }
    }

    @Override
    public void onCodeChanged(String code) {
        // Short patterns are rejected in either step and neither advance nor reset the step.
        if (code.length() < 4) {
            showToast("至少连接4个按键点，请重试");
        } else {
            if (awaitingFirstInput) {// 首次输入
                firstCode = code;
                // Shows the captured pattern in the small preview view while the user confirms it.
                hintGesture.setCode(firstCode);
                if (mode == MODE_MODIFY) {
                    hint.setText("请确认新手势密码");
                } else {
                    hint.setText(R.string.toast_regist_repeat);
                }

                awaitingFirstInput = false;
            } else {// 再次输入
                // contentEquals compares the characters, so "1235" matches only "1235"; a
                // different length or order fails.
                if (firstCode.contentEquals(code)) {
                    // Saved before the mode branch, so both setup and modify store the new
                    // pattern.
                    getUserSession().saveGesturePassword(code);
                    if (mode == MODE_SETUP) {// 手势创建
                        showToast("设置成功");
                        int authType = getUserSession().getAuthStatus();

                        // Both bits are required: authType 36 (4 and 32) opens MainActivity, while
                        // 4 alone or 32 alone opens AuthActivity with fromAct.
                        if ((authType & 4) == 4
                                && (authType & 32) == 32) {
                            startActivity(new Intent(GestureSetActivity.this, MainActivity.class));
                            finish();
                        } else {
                            Intent authIntent = new Intent(this, AuthActivity.class);
                            authIntent.putExtra("fromAct", fromAct);
                            startActivity(authIntent);
                            finish();
                        }
                    } else if (mode == MODE_MODIFY) {// 修改手势
                        showToast("修改成功");
                        finish();
                    }
                } else {
                    // awaitingFirstInput stays false, so the next pattern is again compared with
                    // the same firstCode.
                    hint.setText(R.string.toast_regist_false);
                    showToast(getString(R.string.toast_regist_false));

                    // Modify mode never shows the reset button, so the user can only retry against
                    // the same first pattern or leave with back.
                    if (mode != MODE_MODIFY) {
                        btnReset.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    // 跳到此activity需要的传参
    public static Intent createSetIntent(Context context) {
        return createIntent(context, MODE_SETUP);
    }

    public static Intent createModifyIntent(Context context) {
        return createIntent(context, MODE_MODIFY);
    }

    /**
     * Builds an explicit intent carrying only the mode. The factories set no fromAct, so the
     * activity reads null for it.
     */
    private static Intent createIntent(Context context, int mode) {
        Intent intent = new Intent(context, GestureSetActivity.class);
        intent.putExtra(EXTRA_GESTURE_MODE, mode);
        return intent;
    }
}
