/*
 * Hosts the transfer-payment screen. start puts the invest id and loan title into the intent.
 * onCreate reads them back, creates a TransferPayFragment with them as arguments when contentFrame
 * holds none yet, shows it, and pairs it with a TransferPayPresenter.
 */
package com.solvimex.mbp.transfer_pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.common.util.FragmentUtils;

/**
 * 债权转让支付
 */
public class TransferPayActivity extends BaseActivity {
    public static final String EXTRA_INVEST_ID = "INVEST_ID";
    public static final String EXTRA_LOAN_TITLE = "LOAN_TITLE";
    private String investId;
    private String loanTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);
        investId = getIntent().getStringExtra(EXTRA_INVEST_ID);
        loanTitle = getIntent().getStringExtra(EXTRA_LOAN_TITLE);
        // A fragment already in contentFrame keeps the arguments it was created with; only a new
        // fragment gets this intent's id and title.
        TransferPayFragment fragment = (TransferPayFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = TransferPayFragment.newInstance(investId, loanTitle);
        }
        FragmentUtils.showFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
        new TransferPayPresenter(fragment);

    }

    public static void start(Context context, String investId, String loanTitle, double bidValuation) {
        Intent intent = new Intent(context, TransferPayActivity.class);
        intent.putExtra(TransferPayActivity.EXTRA_INVEST_ID, investId);
        intent.putExtra(TransferPayActivity.EXTRA_LOAN_TITLE, loanTitle);
        // Only the invest id and the title go into the intent; the fragment gets the valuation
        // from the presenter's first prepare step.
        context.startActivity(intent);
    }
}
