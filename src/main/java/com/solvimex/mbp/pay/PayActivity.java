/*
 * Hosts a PayFragment in contentFrame. The fragment's arguments are the intent extras, which one
 * of the two static launchers packs. startPayWithPlacement covers loan purchases with an optional
 * coupon placement. startDebtPay covers credit-assignment purchases and marks them with isDebt.
 */
package com.solvimex.mbp.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.common.util.FragmentUtils;

/**
 * 支付界面.
 */

public class PayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);

        // After a recreation the fragment manager may already hold the fragment, and reusing it
        // keeps its state.
        PayFragment fragment = (PayFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);

        if (fragment == null){
            fragment = new PayFragment();
            // The intent extras become the fragment's arguments, so the bundle keys below are what
            // PayFragment reads.
            fragment.setArguments(getIntent().getExtras());
        }

        FragmentUtils.showFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
    }

    /**
     * 启动支付界面.
     * @param context 上下文环境
     * @param placementId 所选优惠券Id
     * @param amount 支付金额
     * @param loanId 产品Id
     * @param withSMSCaptcha 是否需要短信验证码
     * @param isUseBalance 是否需要使用账户余额
     */
    public static void startPayWithPlacement(Context context, String placementId, double amount, String loanId, boolean withSMSCaptcha, boolean isUseBalance, boolean isCycleProduct,double earnAmount,String title){
        Intent intent = new Intent(context, PayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putDouble("amount", amount);
        bundle.putString("loanId", loanId);
        bundle.putString("placementId", placementId);
        bundle.putBoolean("smsCaptcha", withSMSCaptcha);
        bundle.putBoolean("isUseBalance", isUseBalance);
        bundle.putBoolean("isCycleProduct", isCycleProduct);
        bundle.putDouble("earn",earnAmount);
        bundle.putString("title",title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Sets isDebt to true. It omits placementId, smsCaptcha and isCycleProduct, which readers see
     * as absent.
     */
    public static void startDebtPay(Context context, double amount, boolean isUseBalance, String loanId,double earnAmount,String title){
        Intent intent = new Intent(context, PayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putDouble("amount", amount);
        bundle.putString("loanId", loanId);
        bundle.putBoolean("isUseBalance", isUseBalance);
        bundle.putBoolean("isDebt", true);
        bundle.putDouble("earn",earnAmount);
        bundle.putString("title",title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
