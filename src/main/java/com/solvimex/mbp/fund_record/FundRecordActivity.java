/*
 * Hosts the fund record screen. It reuses the fragment already in the content frame when there is
 * one, otherwise creates one, shows it, and then builds a presenter that attaches itself to that
 * fragment.
 */
package com.solvimex.mbp.fund_record;

import android.os.Bundle;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.common.util.FragmentUtils;

public class FundRecordActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);

        FundRecordFragment fundRecordFragment = (FundRecordFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        if (fundRecordFragment == null) {
            // Create the fragment
            fundRecordFragment = FundRecordFragment.newInstance();
        }
        FragmentUtils.showFragment(getSupportFragmentManager(),
                fundRecordFragment, R.id.contentFrame);

        // Create the presenter
        new FundRecordPresenter(fundRecordFragment);
    }
}
