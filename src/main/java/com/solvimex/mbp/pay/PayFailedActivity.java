/*
 * Shows a payment-failure screen whose title and message come from the launching intent's "title"
 * and "msg" extras. PayFragment fills these with the product title and the response's error
 * message. Retry just closes this screen, and the question button opens the help screen.
 */
package com.solvimex.mbp.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.help.HelpActivity;

/**
 * 支付失败页面
 */
public class PayFailedActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTvTitle;
    @BindView(R.id.tv_msg)
    TextView mTvMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_failed_layout);
        ButterKnife.bind(this);
        populateViews();
    }

    @OnClick({R.id.btn_re_pay, R.id.btn_question})
    public void onClick(View view) {
        switch (view.getId()) {
            // Finishing returns to whatever screen lies below this one; nothing is resent from
            // here.
            case R.id.btn_re_pay:
                finish();
                break;
            case R.id.btn_question:
                startActivity(new Intent(PayFailedActivity.this, HelpActivity.class));
                break;
        }
    }

    private void populateViews() {
        Intent intent = getIntent();
        // A missing extra reads as null, which TextView shows as empty text.
        String title = intent.getStringExtra("title");
        String msg = intent.getStringExtra("msg");
        mTvTitle.setText(title);
        mTvMsg.setText(msg);
    }
}
