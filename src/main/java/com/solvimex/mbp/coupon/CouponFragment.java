/*
 * Shows the coupon screen's three tabs, unused, redeemed or used, and expired, as pages of a
 * ViewPager, each a CouponListFragment told its status through the "couponType" argument. Taps on
 * the three radio buttons and swipes of the pager both end in onClick, which checks the button,
 * moves the underline to the matching tab and selects the page, so buttons and pages stay in step.
 */
package com.solvimex.mbp.coupon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseFragment;
import com.solvimex.mbp.common.base.FragmentListPagerAdapter;

import java.util.ArrayList;

public class CouponFragment extends BaseFragment  implements ViewPager.OnPageChangeListener{
    //红包 viewpager 页面切换
    @BindView(R.id.viewpager_list)
    ViewPager mViewPager;
    @BindView(R.id.rb_unuse)
    RadioButton rbUnuse;
    @BindView(R.id.rb_used)
    RadioButton rbUsed;
    @BindView(R.id.rb_expire)
    RadioButton rbExpire;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line3)
    View line3;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon;
    }

    public static CouponFragment newInstance() {
        return new CouponFragment();
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupPages();
    }

    public void setupPages() {
        title.setText("我的红包");
        // The order of adding fixes the page indexes 0, 1 and 2 that onClick and onPageSelected
        // map to the tabs.
        ArrayList fragmentList = new ArrayList<>();
        CouponListFragment couponListFragment = new CouponListFragment();
        Bundle bundle = new Bundle();
        // CouponListFragment reads this key in setupList; without it a page falls back to unused
        // coupons.
        bundle.putString("couponType", CouponListFragment.TYPE_PLACED);
        couponListFragment.setArguments(bundle);
        CouponListFragment couponUsedListFragment = new CouponListFragment();
        bundle = new Bundle();
        bundle.putString("couponType", CouponListFragment.TYPE_REDEEMED);
        couponUsedListFragment.setArguments(bundle);

        CouponListFragment couponExpireListFragment = new CouponListFragment();
        bundle = new Bundle();
        bundle.putString("couponType", CouponListFragment.TYPE_EXPIRED);
        couponExpireListFragment.setArguments(bundle);
        fragmentList.add(couponListFragment);
        fragmentList.add(couponUsedListFragment);
        fragmentList.add(couponExpireListFragment);
        // A limit of 3 covers both neighbours of any of the three pages, so no page is destroyed
        // and reloaded while swiping between them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new FragmentListPagerAdapter<>(getChildFragmentManager(), fragmentList));
        // Registering this fragment routes swipes to onPageSelected.
        mViewPager.addOnPageChangeListener(this);
    }


    /**
     * Checks the passed button itself, so a call from onPageSelected also updates the radio state,
     * then colours only the chosen tab's underline with text_common and resets the other two to
     * bg_white.
     */
    @OnClick({R.id.rb_unuse,R.id.rb_used,R.id.rb_expire})
    public void onClick(View v) {
        ((RadioButton) v).setChecked(true);
        int position = 0;
        switch (v.getId()) {
            case R.id.rb_unuse:
                position = 0;
                line1.setBackgroundResource(R.color.text_common);
                line2.setBackgroundResource(R.color.bg_white);
                line3.setBackgroundResource(R.color.bg_white);
                break;
            case R.id.rb_used:
                position = 1;
                line1.setBackgroundResource(R.color.bg_white);
                line2.setBackgroundResource(R.color.text_common);
                line3.setBackgroundResource(R.color.bg_white);
                break;
            case R.id.rb_expire:
                position = 2;
                line1.setBackgroundResource(R.color.bg_white);
                line2.setBackgroundResource(R.color.bg_white);
                line3.setBackgroundResource(R.color.text_common);
                break;
        }
        // When reached from onPageSelected, the pager already shows this page.
        mViewPager.setCurrentItem(position);
    }

    /**
     * 此方法在页面被选中时调用
     */
    @Override
    public void onPageSelected(int position) {
        // Any position other than 0 or 1 is treated as the expired tab.
        if(position==0){
            onClick(rbUnuse);
        }else if (position==1){
            onClick(rbUsed);
        }else{
            onClick(rbExpire);
        }

    }

    /**
     * 当页面在滑动的时候会调用此方法，在滑动被停止之前，此方法回一直被调用
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * 此方法是在状态改变的时候调用
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
