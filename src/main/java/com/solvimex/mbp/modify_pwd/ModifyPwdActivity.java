/*
 * Hosts the password-change screen: it reuses the fragment already in the content frame or creates
 * one, shows it, and then builds a presenter that registers itself with that fragment.
 */
package com.solvimex.mbp.modify_pwd;

import android.os.Bundle;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.common.util.FragmentUtils;

public class ModifyPwdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);

        // Picks up a fragment already in contentFrame, such as one restored after recreation, so
        // it is reused rather than added a second time.
        ModifyPwdFragment modifyPwdFragment = (ModifyPwdFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (modifyPwdFragment == null) {
            modifyPwdFragment = ModifyPwdFragment.newInstance();
        }
        FragmentUtils.showFragment(getSupportFragmentManager(), modifyPwdFragment, R.id.contentFrame);

        // Create the presenter
        new ModifyPwdPresenterImpl(modifyPwdFragment);

    }
}
