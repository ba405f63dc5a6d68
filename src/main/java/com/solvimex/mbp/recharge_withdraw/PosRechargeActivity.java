/*
 * Hosts the POS recharge screen. It reuses a restored PosRechargeFragment or creates one from the
 * intent extras, shows it in the content frame and builds its presenter.
 */
package com.solvimex.mbp.recharge_withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.common.util.FragmentUtils;

public class PosRechargeActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_layout);
        //init fragment
        PosRechargeFragment largeRechargeFragment =
                (PosRechargeFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.contentFrame);
        if (largeRechargeFragment == null) {
            largeRechargeFragment =
                    PosRechargeFragment.newInstance(getIntent().getExtras());
        }
        FragmentUtils.showFragment(getSupportFragmentManager(),
                largeRechargeFragment, R.id.contentFrame);
        //init presenter
        new PosRechargePresenter(largeRechargeFragment);
    }

    /**
     * The bean travels as a Parcelable under "rechargeBean". PosRechargeFragment.initViews reads
     * it back with getParcelable under that key, so the two keys must stay equal.
     */
    public static void start(Context context, RechargeBean bean){
        Intent intent = new Intent(context,PosRechargeActivity.class);
        intent.putExtra("rechargeBean",bean);
        context.startActivity(intent);
    }

}
