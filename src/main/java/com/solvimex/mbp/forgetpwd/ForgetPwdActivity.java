/*
 * Hosts the password-reset screen: it reuses a ForgetPwdFragment already attached to contentFrame
 * or creates a new one, then hands it to FragmentUtils.showFragment.
 */
package com.solvimex.mbp.forgetpwd;

import android.os.Bundle;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.common.util.FragmentUtils;

public class ForgetPwdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);
        ForgetPwdFragment forgetPwdFragment = (ForgetPwdFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        // After recreation the FragmentManager restores the fragment, so this lookup keeps a
        // second instance from being created.
        if (forgetPwdFragment == null) {
            // Create the fragment
            forgetPwdFragment = ForgetPwdFragment.newInstance();
        }
        FragmentUtils.showFragment(
                getSupportFragmentManager(), forgetPwdFragment, R.id
                        .contentFrame);

    }
}
