/*
 * Hosts the account fragment in the contentFrame container. It reuses a fragment already attached
 * there, as after recreation, and otherwise creates one through newInstance so it arrives with its
 * presenter. Back finishes directly when CacheUtils.shouldFinishOnBack returns true; otherwise
 * default handling applies.
 */
package com.solvimex.mbp.account_safe;

import android.os.Bundle;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.common.util.CacheUtils;
import com.solvimex.mbp.common.util.FragmentUtils;

public class AcountSafeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);
        AccountSafeFragment accountSafeFragment = (AccountSafeFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        if (accountSafeFragment == null) {
            accountSafeFragment = AccountSafeFragment.newInstance();
        }

        FragmentUtils.showFragment(getSupportFragmentManager(), accountSafeFragment, R.id.contentFrame);

    }

    @Override
    public void onBackPressed() {
        if (CacheUtils.shouldFinishOnBack()) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
