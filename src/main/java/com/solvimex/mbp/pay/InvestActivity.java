/*
 * Hosts InvestFragment in the shared content frame. After recreation it reuses the fragment the
 * manager already holds, otherwise it makes a new one, and either way it hands the fragment the
 * launching intent's extras as arguments.
 */
package com.solvimex.mbp.pay;

import android.os.Bundle;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.common.util.FragmentUtils;

public class InvestActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);
        InvestFragment fragment = (InvestFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);

        if (fragment == null) {
            fragment = new InvestFragment();
        }
        // Arguments are set on both new and reused fragments, so the fragment always sees the
        // current intent's extras.
        fragment.setArguments(getIntent().getExtras());
        FragmentUtils.showFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
    }
}
