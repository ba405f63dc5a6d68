/*
 * Hosts the redeem-payment screen. start packs five loan strings into the intent. onCreate hands
 * all the intent extras to the fragment as its arguments and pairs the fragment with a
 * TransferPayPresenter. RedeemPayFragment reads the values back with these same keys.
 */
package com.solvimex.mbp.transfer_pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.common.util.FragmentUtils;

/**
 * 债权赎回支付
 */
public class RedeemPayActivity extends BaseActivity {
    public static final String EXTRA_LOAN_NAME = "LOAN_NAME";//借款名称
    public static final String EXTRA_LOAN_MONEY = "LOAN_MONEY";//借款金额
    public static final String EXTRA_LOAN_TIME = "LOAN_TIME";//借款期限
    public static final String EXTRA_LOAN_ID = "LOAN_ID";//标的ID
    public static final String EXTRA_LOAN_CURRENTPERIOD = "LOAN_CURRENTPERIOD";//当前期数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);

        // A fragment already in contentFrame, for example after the activity is recreated, is
        // reused instead of adding a second one.
        RedeemPayFragment fragment = (RedeemPayFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = RedeemPayFragment.newInstance();
        }
        // The fragment reads all five loan fields from these arguments, so the activity should be
        // opened through start.
        fragment.setArguments(getIntent().getExtras());
        FragmentUtils.showFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        // The activity creates the presenter only after the fragment is shown, and keeps no
        // reference to it.
        new TransferPayPresenter(fragment);

    }

    /**
     * All five values travel as strings, including the money, term and current period.
     */
    public static void start(Context context, String loanName, String loanMoney, String loanTime, String loanId, String loanPeriod) {
        Intent intent = new Intent(context, RedeemPayActivity.class);
        intent.putExtra(RedeemPayActivity.EXTRA_LOAN_NAME, loanName);
        intent.putExtra(RedeemPayActivity.EXTRA_LOAN_MONEY, loanMoney);
        intent.putExtra(RedeemPayActivity.EXTRA_LOAN_TIME, loanTime);
        intent.putExtra(RedeemPayActivity.EXTRA_LOAN_ID, loanId);
        intent.putExtra(RedeemPayActivity.EXTRA_LOAN_CURRENTPERIOD, loanPeriod);
        context.startActivity(intent);
    }
}
