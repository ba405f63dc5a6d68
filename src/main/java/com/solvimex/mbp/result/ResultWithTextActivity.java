/*
 * Builds its intent from an amount, a balance and an optional text, then fills the result layout.
 * The title is fixed and the result text is chosen by type. The message gives the amount and the
 * balance to two decimals, with the text on its own line when it is present. The button only
 * closes the screen.
 */
package com.solvimex.mbp.result;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseActivity;

/**
 * Outcome screen of a successful recharge (type 0) or split recharge (type 1): the amount, the
 * new balance and, for a split recharge, the text that counts its parts.
 */
public class ResultWithTextActivity extends BaseActivity {

    /**
     * Passes an empty text, so no extra line is added to the message.
     */
    public static void start(Activity activity, int type, double amount, double balance) {
        start(activity, type, amount, balance, "");
    }

    public static void start(Activity activity, int type, double amount, double balance, String text) {
        Intent intent = new Intent(activity, ResultWithTextActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("amount", amount);
        intent.putExtra("balance", balance);
        intent.putExtra("text", text);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        Intent intent = getIntent();
        // Any type other than 1, including a missing type read as 0, shows the ordinary recharge
        // text. For example, amount 1000 and balance 2500.5 show as 1000.00 and 2500.50; a missing
        // amount or balance reads as 0 and shows 0.00.
        String text = intent.getStringExtra("text");
        ((TextView) findViewById(R.id.title)).setText("充值结果");
        ((TextView) findViewById(R.id.tv_result)).setText(
                intent.getIntExtra("type", 0) == 1 ? "大额充值已完成" : "充值成功");
        ((TextView) findViewById(R.id.tv_msg)).setText(
                String.format("充值金额：%.2f元\n账户余额：%.2f元", intent.getDoubleExtra("amount", 0),
                        intent.getDoubleExtra("balance", 0))
                        + (TextUtils.isEmpty(text) ? "" : "\n" + text));
        // The button only closes the screen; no other screen is opened.
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
