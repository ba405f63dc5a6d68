/*
 * Shows three product lists (invest, transfer and pay) as pages of a view pager, with three radio
 * buttons kept in step with the pager. A button click moves the pager to its page. A swipe makes
 * onPageSelected call the same click handler with the matching button, so both paths check the
 * button and set the page. Each page is a list fragment that gets its product type through the
 * "productType" argument.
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

public class ConstantReturnFragment extends BaseFragment implements ViewPager.OnPageChangeListener{
    @BindView(R.id.viewpager_list)
    ViewPager mViewPager;
    @BindView(R.id.rb_invest)
    RadioButton rbInvest;
    @BindView(R.id.rb_transfer)
    RadioButton rbTransfer;
    @BindView(R.id.rb_pay)
    RadioButton rbPay;

    public static ConstantReturnFragment newInstance() {
        return new ConstantReturnFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_constant_return;
    }

    /**
     * setupPages uses the bound mViewPager, so it runs once the view exists.
     */
    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);
        setupPages();
    }

    public void setupPages() {
        List<Fragment> fragments = new ArrayList<>();
        // Each list fragment gets its own Bundle, because the arguments keep the Bundle object;
        // reusing one Bundle would leave all three pages with the last type put in it.
        Bundle bundle = new Bundle();
        ConstantReturnListFragment investFragment = new ConstantReturnListFragment();
        bundle.putInt("productType",ConstantReturnListFragment.TYPE_INVEST);
        investFragment.setArguments(bundle);

        ConstantReturnListFragment transferFragment = new ConstantReturnListFragment();
        bundle = new Bundle();
        bundle.putInt("productType",ConstantReturnListFragment.TYPE_TRANSFER);
        transferFragment.setArguments(bundle);

        ConstantReturnListFragment payFragment = new ConstantReturnListFragment();
        bundle = new Bundle();
        bundle.putInt("productType",ConstantReturnListFragment.TYPE_PAY);
        payFragment.setArguments(bundle);

        fragments.add(investFragment);
        fragments.add(transferFragment);
        fragments.add(payFragment);

        // A limit of 3 covers all the other pages (there are only three), so switching tabs never
        // destroys a list and makes it reload.
        mViewPager.setOffscreenPageLimit(3);
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        FragmentListPagerAdapter<Fragment> adapter = new FragmentListPagerAdapter<>(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * The index follows the order the pages were added: invest 0, transfer 1, pay 2. Checking the
     * button first keeps the radio state right when onPageSelected calls this.
     */
    @OnClick({R.id.rb_invest, R.id.rb_pay, R.id.rb_transfer})
    public void onClick(View v) {
        ((RadioButton) v).setChecked(true);
        int pagerIndex = 0;
        switch (v.getId()) {
            case R.id.rb_invest:
                pagerIndex = 0;
                break;
            case R.id.rb_transfer:
                pagerIndex = 1;
                break;
            case R.id.rb_pay:
                pagerIndex = 2;
                break;
        }

        // When called from onPageSelected, the pager is already at this index, and ViewPager
        // ignores a request for the current item, so no second selection event follows.
        mViewPager.setCurrentItem(pagerIndex);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions 0 and 1 pick invest and transfer; any other position, including 2, picks pay.
        if(position == 0){
            ConstantReturnFragment.this.onClick(rbInvest);
        }else if(position == 1){
            ConstantReturnFragment.this.onClick(rbTransfer);
        }else{
            ConstantReturnFragment.this.onClick(rbPay);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
