/*
 * Hosts the reset-payment-password screen, reusing a fragment already in the content frame when
 * present or creating one otherwise, then showing it and attaching a new presenter.
 */
package com.solvimex.mbp.reset_pay_pwd;

import android.os.Bundle;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.common.util.FragmentUtils;

/**
 * 重置支付密码
 */
public class ResetPayPwdActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);

        ResetPayPwdFragment fragment = (ResetPayPwdFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);

        if(fragment==null){
            fragment=ResetPayPwdFragment.newInstance();
        }

        FragmentUtils.showFragment(getSupportFragmentManager(),fragment,R.id.contentFrame);

        // The presenter stays reachable only through the fragment's presenter field, set from its
        // constructor.
        new ResetPayPwdPresenter(fragment);
    }

}
