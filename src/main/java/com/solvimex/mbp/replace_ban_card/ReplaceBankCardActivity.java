/*
 * Hosts the bank-card replacement screen: it inflates the shared activity layout, reuses the
 * fragment already in the content frame or creates one, shows it, and then attaches a new
 * presenter to it.
 */
package com.solvimex.mbp.replace_ban_card;

import android.os.Bundle;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.common.util.FragmentUtils;

/**
 * 更换银行卡
 *
 */
public class ReplaceBankCardActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);
        // Looking the fragment up first lets a fragment restored after recreation be reused
        // instead of adding a second copy.
        ReplaceBankCardFragment replaceBankCardFragment = (ReplaceBankCardFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        if (replaceBankCardFragment == null) {
            replaceBankCardFragment = ReplaceBankCardFragment.newInstance();
        }
        FragmentUtils.showFragment(getSupportFragmentManager(),
                replaceBankCardFragment, R.id.contentFrame);
        new ReplaceBankCardPresenter(replaceBankCardFragment);

    }
}
