/*
 * Reads the type and message extras that start puts in the intent and fills the result layout from
 * them. textsOf turns the type into a title and a result text. The message line is hidden when it
 * is empty. needsLogin decides both the button's label and whether pressing it returns to the
 * login screen before this screen closes.
 */
package com.solvimex.mbp.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.login.LoginActivity;

/**
 * Outcome screen: one text per type its callers pass, with the server's message below it when
 * there is one. After a logout or a reset login password the button leads back to login.
 */
public class ResultActivity extends BaseActivity {

    /**
     * Extra keys written by start and read in onCreate; any intent built elsewhere must use the
     * same keys.
     */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_MSG = "msg";

    /**
     * Read once in onCreate and checked again by needsLogin when the button is pressed.
     */
    private int type;

    public static void start(Context context, int type, String msg) {
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_MSG, msg);
        context.startActivity(intent);
    }

    /**
     * Only delegates to start.
     */
    public static void launch(Context context, int type, String msg) {
        start(context, type, msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // -1 matches no case in textsOf, so a missing type shows the default title and text.
        type = getIntent().getIntExtra(EXTRA_TYPE, -1);
        String msg = getIntent().getStringExtra(EXTRA_MSG);
        String[] texts = textsOf(type);
        ((TextView) findViewById(R.id.title)).setText(texts[0]);
        ((TextView) findViewById(R.id.tv_result)).setText(texts[1]);
        TextView msgView = (TextView) findViewById(R.id.tv_msg);
        msgView.setText(msg);
        // A null or empty message hides the message view entirely.
        msgView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        Button okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setText(needsLogin() ? "重新登录" : "完成");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (needsLogin()) {
                    Intent intent = new Intent(ResultActivity.this, LoginActivity.class);
                    // CLEAR_TOP together with SINGLE_TOP brings back an existing LoginActivity in
                    // the task and closes the screens above it, instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                // Runs in both cases, so the button always closes this screen.
                finish();
            }
        });
    }

    private boolean needsLogin() {
        // Used both for the button's label and on click, so the label and the action follow the
        // same rule.
        return type == 11 || type == 15;
    }

    /**
     * Title and text of each type: 0 recharge failed, 1 withdrawal failed, 2 withdrawal accepted,
     * 3 account not yet verified, 5 pay password reset, 11 logged out, 12 phone changed, 13 login
     * password changed, 15 login password reset.
     */
    static String[] textsOf(int type) {
        // Each case returns a new two-element array with the title first; types 4, 6 to 10 and 14
        // fall through to the default.
        switch (type) {
            case 0:
                return new String[]{"充值结果", "充值失败"};
            case 1:
                return new String[]{"提现结果", "提现失败"};
            case 2:
                return new String[]{"提现结果", "提现申请已提交，请耐心等待到账"};
            case 3:
                return new String[]{"温馨提示", "您尚未完成实名认证，请先开通存管账户"};
            case 5:
                return new String[]{"重置交易密码", "交易密码重置成功"};
            case 11:
                return new String[]{"安全退出", "您已安全退出"};
            case 12:
                return new String[]{"修改手机号", "手机号修改成功"};
            case 13:
                return new String[]{"修改登录密码", "登录密码修改成功"};
            case 15:
                return new String[]{"重置登录密码", "登录密码重置成功，请重新登录"};
            default:
                return new String[]{"结果", "操作完成"};
        }
    }
}
