/*
 * Shows two offline product lists (invest and pay) as pages of a view pager, with two radio
 * buttons kept in step with it. Clicking a button moves the pager to its page. Selecting a page by
 * swiping runs the same click handler with the matching button. Each page is a list fragment whose
 * "productType" argument holds the offline invest or offline pay type.
 */
package com.solvimex.mbp.constant_return;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseFragment;
import com.solvimex.mbp.common.base.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ConstantReturnOfflineFragment extends BaseFragment implements ViewPager.OnPageChangeListener{
    @BindView(R.id.viewpager_list)
    ViewPager mViewPager;
    @BindView(R.id.rb_invest)
    RadioButton rbInvest;
    @BindView(R.id.rb_pay)
    RadioButton rbPay;

    public static ConstantReturnOfflineFragment newInstance() {
        return new ConstantReturnOfflineFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_constant_offline_return;
    }

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);
        setupPages();
    }

    public void setupPages() {
        List<Fragment> fragments = new ArrayList<>();
        // Each page needs its own Bundle, because the arguments keep the Bundle object; a shared
        // one would end up holding only the last type.
        Bundle bundle = new Bundle();
        ConstantReturnListFragment investFragment = new ConstantReturnListFragment();
        bundle.putInt("productType",ConstantReturnListFragment.TYPE_OFFLINE_INVEST);
        investFragment.setArguments(bundle);

        ConstantReturnListFragment payFragment = new ConstantReturnListFragment();
        bundle = new Bundle();
        bundle.putInt("productType",ConstantReturnListFragment.TYPE_OFFLINE_PAY);
        payFragment.setArguments(bundle);
        fragments.add(investFragment);
        fragments.add(payFragment);

        // A limit of 2 keeps the only other page alive, so switching tabs never destroys a list
        // and makes it reload.
        mViewPager.setOffscreenPageLimit(2);
        FragmentListPagerAdapter<Fragment> adapter = new FragmentListPagerAdapter<>(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * Invest maps to page 0 and pay to page 1, the order the pages were added. Checking the button
     * first keeps the group in step when a swipe calls this handler.
     */
    @OnClick({R.id.rb_invest, R.id.rb_pay})
    public void onClick(View v) {
        ((RadioButton) v).setChecked(true);
        int pagerIndex = 0;
        switch (v.getId()) {
            case R.id.rb_invest:
                pagerIndex = 0;
                break;
            case R.id.rb_pay:
                pagerIndex = 1;
                break;
        }

        mViewPager.setCurrentItem(pagerIndex);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 selects invest, and any other position selects pay.
        if(position == 0) {
            ConstantReturnOfflineFragment.this.onClick(rbInvest);
        }else{
            ConstantReturnOfflineFragment.this.onClick(rbPay);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
