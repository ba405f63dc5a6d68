/*
 * Hosts the large-recharge waiting screen. It puts a LargeRechargeFragment in the content frame,
 * builds its presenter, and ignores both back paths, so the page closes only when the fragment
 * finishes it after a result. start packs the recharge inputs into intent extras, which reach the
 * fragment as its arguments.
 */
package com.solvimex.mbp.recharge_withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.common.util.FragmentUtils;

public class LargeRechargeActivity extends BaseActivity {
    /**
     * Left empty so the title bar's back handler cannot close the page while the recharge is
     * running.
     */
    @Override
    public void back(View v) {
        //don't do anything
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_layout);

        //init fragment
        LargeRechargeFragment largeRechargeFragment =
                (LargeRechargeFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.contentFrame);
        // A fragment the manager restored after recreation is reused with its saved arguments. The
        // intent extras are copied in only on first creation.
        if (largeRechargeFragment == null) {
            largeRechargeFragment =
                    LargeRechargeFragment.newInstance(getIntent().getExtras());
        }
        FragmentUtils.showFragment(getSupportFragmentManager(),
                largeRechargeFragment, R.id.contentFrame);
        //init presenter
        new LargeRechargePresenter(largeRechargeFragment);
    }

    @Override
    public void onBackPressed() {
        //don't finish
    }

    /**
     * Each value goes under the matching LargeRechargeFragment key, which the fragment's initViews
     * reads back.
     */
    public static void start(Context context, String amount, double balance, String bankCode, String cardNo, String payPwd, int tradeCount){
        Intent intent = new Intent(context, LargeRechargeActivity.class);
        intent.putExtra(LargeRechargeFragment.KEY_AMOUNT,amount);
        intent.putExtra(LargeRechargeFragment.KEY_BALANCE, balance);
        intent.putExtra(LargeRechargeFragment.KEY_BANKCODE,bankCode);
        intent.putExtra(LargeRechargeFragment.KEY_CARDNO,cardNo);
        intent.putExtra(LargeRechargeFragment.KEY_PWD,payPwd);
        intent.putExtra(LargeRechargeFragment.KEY_TRADECOUNT, tradeCount);
        context.startActivity(intent);
    }
}
