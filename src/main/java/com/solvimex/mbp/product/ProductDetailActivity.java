/*
 * Hosts the product detail screen. It reuses the ProductDetailFragment already in contentFrame, as
 * after recreation, or creates a new one. It then gives the fragment the launching intent's extras
 * as its arguments, so the fragment can read loanId, id and isDebt, and shows it through
 * FragmentUtils.
 */
package com.solvimex.mbp.product;

import android.os.Bundle;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.common.util.FragmentUtils;

/**
 * 标地详情界面
 */

public class ProductDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);

        //创建Fragment
        ProductDetailFragment fragment = (ProductDetailFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = new ProductDetailFragment();
        }
        //从intent中传参，bundle重用
        fragment.setArguments(getIntent().getExtras());
        FragmentUtils.showFragment(getSupportFragmentManager(), fragment, R.id.contentFrame);
    }
}
