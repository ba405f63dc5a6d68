/*
 * Hosts the screen for changing the phone number. It inflates a layout with a content frame and
 * reuses the fragment already in that frame after a recreation, or makes a new one. It shows that
 * fragment, then creates a presenter that wires itself into it.
 */
package com.solvimex.mbp.modify_phone;

import android.os.Bundle;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.common.util.FragmentUtils;

public class ModifyPhoneActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_layout);
        ModifyPhoneFragment modifyPhoneFragment = (ModifyPhoneFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);

        if (modifyPhoneFragment == null) {
            modifyPhoneFragment = ModifyPhoneFragment.newInstance();
        }

        FragmentUtils.showFragment(getSupportFragmentManager(), modifyPhoneFragment, R.id.contentFrame);

        // the presenter registers itself with the view
        new ModifyPhonePresenterImpl(modifyPhoneFragment);
    }
}
