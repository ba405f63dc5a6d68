/*
 * Hosts one of three bank card screens in R.id.contentFrame, chosen by the int extra
 * EXTRA_TYPE_BANK_CARD. start builds the intent, onCreate and onNewIntent read the extra into
 * cardType, and showFragment swaps in the matching fragment paired with a new BankCardPresenter.
 * cardType also decides whether leaving the screen opens AcountSafeActivity.
 */
package com.solvimex.mbp.bank_card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solvimex.mbp.R;
import com.solvimex.mbp.account_safe.AcountSafeActivity;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.common.util.FragmentUtils;

public class BankCardActivity extends BaseActivity {

    /**
     * view card
     */
    public final static int TYPE_VIEW = 0;

    /**
     * bind card
     */
    public final static int TYPE_BIND = 1;

    /**
     * modify card
     */
    public final static int TYPE_MODIFY = 2;

    public final static String EXTRA_TYPE_BANK_CARD = "TypeBankCard";

    /**
     * Static and mutable: BankCardFragment writes it before restarting this activity in bind mode,
     * and the value then lasts as long as the process does.
     */
    public static String pageTitle = "绑定银行卡";

    private int cardType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);
        // When the extra is missing, this falls back to view mode, unlike onNewIntent, which falls
        // back to bind mode.
        if (getIntent() != null)
            cardType = getIntent().getIntExtra(EXTRA_TYPE_BANK_CARD, TYPE_VIEW);

        showFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null)
            cardType = intent.getIntExtra(EXTRA_TYPE_BANK_CARD, TYPE_BIND);

        showFragment();
    }

    private void showFragment() {

        // Each case builds its presenter from the fragment and keeps no reference to it. A
        // cardType outside 0 to 2 leaves the frame unchanged.
        switch (cardType) {
            case TYPE_VIEW:
                BankCardFragment bankCardFragment = BankCardFragment.newInstance();
                FragmentUtils.showFragment(getSupportFragmentManager(), bankCardFragment, R.id.contentFrame);
                new BankCardPresenter(bankCardFragment);
                break;
            case TYPE_BIND:
                BindBankCardFragment bindBankCardFragment = BindBankCardFragment.newInstance();
                FragmentUtils.showFragment(getSupportFragmentManager(), bindBankCardFragment, R.id.contentFrame);
                new BankCardPresenter(bindBankCardFragment);
                break;
            case TYPE_MODIFY:
                ModifyBankCardFragment modifyBankCardFragment = ModifyBankCardFragment.newInstance();
                FragmentUtils.showFragment(getSupportFragmentManager(), modifyBankCardFragment, R.id.contentFrame);
                new BankCardPresenter(modifyBankCardFragment);
                break;
        }

    }

    public static void start(Context context, int type) {
        Intent starter = new Intent(context, BankCardActivity.class);
        starter.putExtra(EXTRA_TYPE_BANK_CARD, type);
        context.startActivity(starter);
    }

    @Override
    public void back(View view) {
        super.back(view);
        // In every mode except bind, leaving opens AcountSafeActivity after the base back
        // handling. onBackPressed applies the same rule to the system back key.
        if (cardType != TYPE_BIND) {
            startActivity(new Intent(this, AcountSafeActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (cardType != TYPE_BIND) {
            startActivity(new Intent(this, AcountSafeActivity.class));
        }
    }
}
