/*
 * Opens the recharge-and-withdraw screen. It shows a RechargeWithdrawFragment in the content frame
 * and builds its presenter.
 */
package com.solvimex.mbp.recharge_withdraw;

import android.content.Intent;
import android.os.Bundle;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.common.util.FragmentUtils;

public class RechargeWithdrawActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);
        //init recharge & withdraw fragment
        RechargeWithdrawFragment rechargeWithdrawFragment = (RechargeWithdrawFragment)
                getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // CASH_TYPE is read only when no fragment was restored, and it defaults to 0 when the
        // extra is absent. A restored fragment is reused as is.
        if (rechargeWithdrawFragment == null) {
            Intent intent = getIntent();
            int cashType = intent.getIntExtra("CASH_TYPE", 0);
            rechargeWithdrawFragment = RechargeWithdrawFragment.newInstance(cashType);
        }
        FragmentUtils.showFragment(getSupportFragmentManager(), rechargeWithdrawFragment, R.id.contentFrame);
        //init presenter
        new RechargeWithdrawPresenter(rechargeWithdrawFragment);
    }
}
