/*
 * Shows a payment-success screen built from the amount, earn, title and isCycleProduct extras. For
 * cyclic products it also shows a notice dialog, which is built on first use and kept in
 * promptDialog. The two buttons open further screens on top of this one. Going back finishes this
 * screen and then starts MainActivity with the argument 1.
 */
package com.solvimex.mbp.pay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.common.util.AmountFormatter;
import com.solvimex.mbp.constant_return.ConstantReturnActivity;
import com.solvimex.mbp.invitation.InvitaitonActivity;
import com.solvimex.mbp.main.MainActivity;

/**
 * 支付成功页面
 */
public class PaySuccessActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTvTitle;

    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.tv_earn)
    TextView mTvEarn;
    private Dialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success_layout);
        ButterKnife.bind(this);
        // After the views are filled, a local broadcast with action "ME_REFRESH_UPDATE" is sent.
        // LocalBroadcastManager delivers it only to receivers registered for that action inside
        // this app process.
        populateViews();

        //更新“我的页面”数据
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ME_REFRESH_UPDATE"));
    }

    @OnClick({R.id.btn_invest_more, R.id.btn_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_invest_more:
                // The invest-more button opens InvitaitonActivity, and the detail button opens
                // ConstantReturnActivity. This screen is not finished, so it stays below either
                // one.
                startActivity(new Intent(PaySuccessActivity.this, InvitaitonActivity.class));
                break;
            case R.id.btn_detail:
                startActivity(new Intent(PaySuccessActivity.this, ConstantReturnActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first, and MainActivity is then started with the argument
        // 1.
        super.onBackPressed();
        MainActivity.start(PaySuccessActivity.this, 1);
    }

    private void populateViews() {
        Intent intent = getIntent();
        // Missing numeric extras default to 0 and are still formatted with the 元 suffix. A missing
        // title shows as empty text.
        double amount = intent.getDoubleExtra("amount", 0);
        double earn = intent.getDoubleExtra("earn", 0);
        String title = intent.getStringExtra("title");
        boolean isCycle = intent.getBooleanExtra("isCycleProduct", false);
        mTvTitle.setText(title);
        mTvAccount.setText(AmountFormatter.format(amount) + "元");
        mTvEarn.setText(AmountFormatter.format(earn) + "元");
        // Only cyclic products get the dialog; other products show just the figures.
        if(isCycle){
            //显示提示弹出框
            showPromptDialog();
        }
    }

    /**
     * 显示提示弹出框
     */
    private void showPromptDialog() {
        // The dialog and its listeners are created once, and later calls only show the same
        // instance again.
        if (promptDialog == null) {
            final View dialogView = getLayoutInflater().inflate(R.layout.dialog_prompts, null);
            promptDialog = new Dialog(this, R.style.dialog);
            promptDialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tvTitle = (TextView) dialogView.findViewById(R.id.dialog_title);
            tvTitle.setText("温馨提示");
            TextView tvContent = (TextView) dialogView.findViewById(R.id.dialog_content);
            tvContent.setText("该产品为可循环产品，默认本金自动循环。“开放日（T日）”指每期产品的到期日，份额持有人在T-15日前点击“赎回”按钮，则当期赎回本金，否则顺延投资至下一期。");
            ((TextView) dialogView.findViewById(R.id.dialog_content)).
                setGravity(Gravity.LEFT);
            Button btnCance = (Button) dialogView.findViewById(R.id.btn_cancel);
            // With cancel hidden, OK is the only visible button that dismisses the notice, besides
            // the back key.
            btnCance.setVisibility(View.GONE);
            btnCance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    promptDialog.dismiss();
                }
            });
            Button btnOk = (Button) dialogView.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    promptDialog.dismiss();
                }
            });
        }
        promptDialog.show();

    }
}
