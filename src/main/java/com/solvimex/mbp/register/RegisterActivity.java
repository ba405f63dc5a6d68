/*
 * Shows the registration screen: pans the window for the keyboard, inflates the shared activity
 * layout and puts a RegisterFragment into its content frame.
 */
package com.solvimex.mbp.register;

import android.os.Bundle;
import android.view.WindowManager;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.common.util.FragmentUtils;

public class RegisterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //键盘适配
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_layout);

        RegisterFragment fragment = (RegisterFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);

        // A fragment already in contentFrame, such as one restored after recreation, is reused; a
        // new one is made only when none is found.
        if (fragment == null) {
            fragment = RegisterFragment.newInstance();
        }


        FragmentUtils.showFragment(getSupportFragmentManager(),
                fragment, R.id.contentFrame);

    }
}
