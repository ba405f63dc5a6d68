/*
 * Hosts four paged product lists in a ViewPager under four tabs. Each page is a
 * ProductListFragment that gets its product type, 1 to 4, through its arguments. Tab taps and page
 * swipes both end in onClick, which highlights the tab, moves the pager and stores the tab
 * position in the session. For logged-out users, the second and third pages raise a login dialog;
 * cancelling it, or resuming the fragment, returns to the last tab that needs no login. A
 * broadcast can also switch back to the first tab.
 */
package com.solvimex.mbp.product;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.common.base.BaseFragment;
import com.solvimex.mbp.common.base.FragmentListPagerAdapter;
import com.solvimex.mbp.common.broadcast.ReceiverRegistrar;
import com.solvimex.mbp.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class ProductFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewpager_product_list)
    ViewPager mViewPager;
    @BindView(R.id.tv_tab_financial)
    TextView viewTabFinancial;
    @BindView(R.id.tv_tab_high)
    TextView viewTabHigh;
    @BindView(R.id.tv_tab_ultimate)
    TextView viewTabUltimate;
    @BindView(R.id.tv_tab_transfer)
    TextView viewTabTransfer;

    public static final String CHOOSE_TAB_FINANCIAL = "choose_tab_financial";
    public static final String CHOOSE_TAB = "choose_tab";
    /**
     * Registered in onActivityCreated and unregistered in onDestroy.
     */
    private ReceiverRegistrar<ChooseTabReceiver> tabReceiver;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_product;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Selects the first tab, which also sets lastTab before onResume first reads it.
        setupViewPager();

        tabReceiver = new ReceiverRegistrar<>(getActivity(), new
                ChooseTabReceiver(), new String[]{CHOOSE_TAB_FINANCIAL,CHOOSE_TAB});
        tabReceiver.register();

    }

    public void setupViewPager(){
        List<Fragment> fragmentList = new ArrayList<>();

        ProductListFragment fixedFragment = new ProductListFragment();
        Bundle fixedBundle = new Bundle();
        // These productType values match ProductListFragment's TYPE_FIXED to TYPE_TRANSFER, 1 to
        // 4, and the list order below is the page order, 0 to 3.
        fixedBundle.putInt("productType", 1);
        fixedFragment.setArguments(fixedBundle);

        ProductListFragment highFragment = new ProductListFragment();
        Bundle highBundle = new Bundle();
        highBundle.putInt("productType", 2);
        highFragment.setArguments(highBundle);

        ProductListFragment ultimateFragment = new ProductListFragment();
        Bundle ultimateBundle = new Bundle();
        ultimateBundle.putInt("productType", 3);
        ultimateFragment.setArguments(ultimateBundle);

        ProductListFragment creditFragment = new ProductListFragment();
        Bundle creditBundle = new Bundle();
        creditBundle.putInt("productType", 4);
        creditFragment.setArguments(creditBundle);

        fragmentList.add(fixedFragment);
        fragmentList.add(highFragment);
        fragmentList.add(ultimateFragment);
        fragmentList.add(creditFragment);

        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);
        FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(getActivity().getSupportFragmentManager(),
                fragmentList);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(this);

        onClick(viewTabFinancial);
    }

    @OnClick({R.id.tv_tab_financial, R.id.tv_tab_high, R.id.tv_tab_ultimate, R.id.tv_tab_transfer})
    public void onClick(TextView v) {
        // Position defaults to 0, the financial tab.
        int position = 0;
        highlightTab(v);
        // Only the financial and transfer tabs are stored in lastTab. Those are the pages that
        // never raise the login dialog, so lastTab is where a logged-out user is sent back to.
        switch (v.getId()) {
            case R.id.tv_tab_ultimate:
                position = 2;
                break;
            case R.id.tv_tab_high:
                position = 1;
                break;
            case R.id.tv_tab_financial:
                lastTab = v;
                break;
            case R.id.tv_tab_transfer:
                position = 3;
                lastTab = v;
                break;
        }

        // If the position changes, the pager calls onPageSelected, which calls onClick again with
        // the same tab. The second setCurrentItem finds that page already current, so the loop
        // stops after one round.
        mViewPager.setCurrentItem(position);
        MyApplication.getInstance().getSession().setProductTab(position);
    }

    private void highlightTab(TextView textView) {
        // Only the backgrounds of the four tabs are reset before the chosen one gets the
        // bottom-line drawable and white text.
        viewTabFinancial.setBackgroundColor(Color.TRANSPARENT);
        viewTabHigh.setBackgroundColor(Color.TRANSPARENT);
        viewTabUltimate.setBackgroundColor(Color.TRANSPARENT);
        viewTabTransfer.setBackgroundColor(Color.TRANSPARENT);
        textView.setBackgroundResource(R.drawable.view_only_bottom_line);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Both swipes and calls to setCurrentItem arrive here. Positions 1 and 2 show the login
        // dialog to logged-out users, and any position above 2 is treated as the transfer tab.
        if (position == 0) {
            onClick(viewTabFinancial);
        } else if (position == 1) {
            onClick(viewTabHigh);
            if(!MyApplication.getInstance().getSession().isLogin()){
                showProductTipDialog();
            }
        } else if (position == 2) {
            onClick(viewTabUltimate);
            if(!MyApplication.getInstance().getSession().isLogin()){
                showProductTipDialog();
            }
        } else {
            onClick(viewTabTransfer);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The last tab that needs no login; it stays null until the first onClick in setupViewPager.
     */
    private TextView lastTab;
    /**
     * Built on first use and reused for later shows.
     */
    private Dialog tipDialog;

    private void showProductTipDialog() {
        if (tipDialog == null) {
            View promptView = getActivity().getLayoutInflater().inflate(R.layout.dialog_product_tip, null);
            tipDialog = new Dialog(getActivity(), R.style.dialog);
            tipDialog.setContentView(promptView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Tapping outside doesn't close it, so the user leaves through one of its buttons.
            tipDialog.setCanceledOnTouchOutside(false);

            TextView mDialogTitle = (TextView) promptView.findViewById(R.id.dialog_title);
            TextView mDialogContent = (TextView) promptView.findViewById(R.id.dialog_content);
            Button mLogin = (Button) promptView.findViewById(R.id.btn_ok);
            Button mCancel = (Button) promptView.findViewById(R.id.btn_cancel);

            mCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel goes back to the last no-login tab before closing, which moves the
                    // pager off the page that raised the dialog.
                    ProductFragment.this.onClick(lastTab);
                    tipDialog.dismiss();
                }
            });

            mDialogTitle.setText(getString(R.string.product_high_dialog_title));
            mDialogContent.setText(getString(R.string.product_high_dialog_content));
            mLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login closes the dialog and opens LoginActivity but leaves the pager where
                    // it is; if the user is still logged out, onResume later sends them back to
                    // lastTab.
                    tipDialog.dismiss();
                    //登录
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            });
        }
        tipDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When returning still logged out, for example after leaving the login screen without
        // signing in, the pager moves back to lastTab so a login-only page isn't left showing.
        if(!MyApplication.getInstance().getSession().isLogin()){
            onClick(lastTab);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tabReceiver != null) {
            tabReceiver.unregister();
        }
    }

    class ChooseTabReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the CHOOSE_TAB_FINANCIAL action acts here, selecting the first tab.
            if (CHOOSE_TAB_FINANCIAL.equals(intent.getAction())) {
                onClick(viewTabFinancial);
            }
        }
    }

}
