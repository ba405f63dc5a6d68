/*
 * Hosts the coupon screen by inflating a layout with a content frame and putting a CouponFragment
 * into it through FragmentUtils.showFragment.
 */
package com.solvimex.mbp.coupon;

import android.os.Bundle;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.common.util.FragmentUtils;

/**
 * @描述：我的红包
 */
public class CouponActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);

        CouponFragment couponFragment = (CouponFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);

        // A CouponFragment already in the frame, as after the activity is recreated, is reused, so
        // a new one is made only when the frame is empty.
        if (couponFragment == null) {
            // Create the fragment
            couponFragment = CouponFragment.newInstance();
        }

        // Add the fragment to the content frame
        FragmentUtils.showFragment(getSupportFragmentManager(), couponFragment, R.id.contentFrame);
    }
}
