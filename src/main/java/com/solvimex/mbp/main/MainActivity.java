/*
 * Hosts a bottom bar of four radio-button tabs and swaps one content frame among four fragments,
 * each created the first time its tab is chosen and then kept. A check on the radio group goes
 * through the listener to showTab, which stores the tab id in the session and calls switchFragment
 * to add or show the chosen fragment and hide the last one shown. The "mine" tab needs a login:
 * without one the listener opens LoginActivity and re-checks the previous tab. onResume re-checks
 * the tab stored in the session, and onCreate restores the fragment references from the tags that
 * switchFragment gives them.
 */
package com.solvimex.mbp.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.common.base.BaseFragment;
import com.solvimex.mbp.common.util.Logger;
import com.solvimex.mbp.home.HomeFragment;
import com.solvimex.mbp.login.LoginActivity;
import com.solvimex.mbp.me.MeFragment;
import com.solvimex.mbp.more.MoreFragment;
import com.solvimex.mbp.product.ProductFragment;

public class MainActivity extends BaseActivity {

    /**
     * Key under which start puts the chosen tab value in the launching intent.
     */
    public static final String EXTRA_CHOOSE_FRAGMENT = "chooseFragment";

    @BindView(R.id.rb_tab_main)
    RadioButton rbHomeFragment;

    @BindView(R.id.rb_tab_product)
    RadioButton rbProductFragment;

    @BindView(R.id.rb_tab_mine)
    RadioButton rbMineFragment;

    @BindView(R.id.rb_tab_more)
    RadioButton rbMoreFragment;

    @BindView(R.id.rg_main)
    RadioGroup radioGroup;

    private HomeFragment homeFragment;
    private ProductFragment productFragment;
    private MeFragment meFragment;
    private MoreFragment moreFragment;

    /**
     * The fragment switchFragment last showed; it is the one hidden on the next switch and the one
     * an equal request is skipped for.
     */
    protected BaseFragment currentFragment;

    /**
     * Id of the tab last passed to showTab, kept so the login redirect can re-check it.
     */
    private int checkedTabId;
    private int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // After recreation the fragment manager already holds the added fragments, so new
        // instances would be added twice; they are looked up by the class-name tags that
        // switchFragment used when adding them.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            homeFragment = (HomeFragment) fm.findFragmentByTag(HomeFragment.class.getName());
            productFragment = (ProductFragment) fm.findFragmentByTag(ProductFragment.class.getName());
            meFragment = (MeFragment) fm.findFragmentByTag(MeFragment.class.getName());
            moreFragment = (MoreFragment) fm.findFragmentByTag(MoreFragment.class.getName());
            // The last non-hidden fragment in the order home, product, me, more becomes current,
            // so the next switch hides it instead of leaving it on screen under the new one.
            for (BaseFragment restored : new BaseFragment[]{homeFragment, productFragment, meFragment, moreFragment}) {
                if (restored != null && !restored.isHidden()) {
                    currentFragment = restored;
                }
            }
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Re-checking the previous button fires this listener again with the old id;
                // showTab then stores it again, and switchFragment returns early because that
                // fragment is already current.
                if (!getSession().isLogin() && R.id.rb_tab_mine == checkedId) {
                    // not login, and go to me_tab
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    ((RadioButton) group.findViewById(checkedTabId)).setChecked(true);
                } else {
                    showTab(checkedId);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
            /*
             * 如果被用户long,则跳转后，该tab按钮不能选中，需要恢复被选中tab按钮
             */
        if (radioGroup.getCheckedRadioButtonId() != getSession().getCheckedTabId()) {
            // check fires the listener, so this also runs the login test and showTab for the
            // stored tab.
            radioGroup.check(getSession().getCheckedTabId());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void showTab(int checkedId) {
        // Both copies are needed: the field serves the login redirect in this instance, the
        // session value is what onResume compares against.
        this.checkedTabId = checkedId;
        getSession().setCheckedTabId(checkedTabId);
        switch (checkedId) {
            case R.id.rb_tab_main:
                if (null == homeFragment) {
                    homeFragment = new HomeFragment();
                }
                // Each case creates its fragment only once, so going back to a tab shows the same
                // instance with its state.
                switchFragment(R.id.contentFrame, homeFragment);
                Logger.e("Mainactivity", "chose home");
                break;

            case R.id.rb_tab_product:
                if (null == productFragment) {
                    productFragment = new ProductFragment();
                }
                switchFragment(R.id.contentFrame, productFragment);
                Logger.e("Mainactivity", "chose product");
                break;

            case R.id.rb_tab_mine:
                if (null == meFragment) {
                    meFragment = new MeFragment();
                }
                switchFragment(R.id.contentFrame, meFragment);
                Logger.e("Mainactivity", "chose setting");
                break;
            case R.id.rb_tab_more:
                if (null == moreFragment) {
                    moreFragment = new MoreFragment();
                }
                switchFragment(R.id.contentFrame, moreFragment);
                Logger.e("Mainactivity", "chose more");

                break;
            // Any id not matching a tab falls back to the home fragment.
            default:
                if (null == homeFragment) {
                    homeFragment = new HomeFragment();
                }
                switchFragment(R.id.contentFrame, homeFragment);
                Logger.e("Mainactivity", "defualt");

                break;
        }
    }

    public void switchFragment(int contentId, BaseFragment fragment) {
        // Choosing the tab that is already shown does nothing, so no empty transaction is
        // committed.
        if (fragment.equals(currentFragment)) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The class name is the tag onCreate looks fragments up by after recreation, so the two
        // must stay the same.
        if (!fragment.isAdded()) { // 先判断是否被add过
            transaction.add(contentId, fragment, fragment.getClass().getName());
        }
        if (fragment.isHidden()) {
            transaction.show(fragment);
        }
        // Only a visible current fragment is hidden; one that is already hidden, or whose view is
        // not on screen, is left alone.
        if (null != currentFragment && currentFragment.isVisible()) {
            transaction.hide(currentFragment);
        }

        // commitAllowingStateLoss does not throw when the activity state has already been saved,
        // but a transaction committed then may be lost if the activity is recreated.
        currentFragment = fragment;
        //在Activity中提交FragmentTransaction之后被保存时需调用此方法
        transaction.commitAllowingStateLoss();

    }

    /**
     * Starts this activity with the given value in the intent extras under EXTRA_CHOOSE_FRAGMENT
     * and logs it.
     */
    public static void start(Context context, int chooseFragment) {
        Intent intent = new Intent(context, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_CHOOSE_FRAGMENT, chooseFragment);
        intent.putExtras(bundle);
        context.startActivity(intent);
        Logger.e(EXTRA_CHOOSE_FRAGMENT, "launch:" + chooseFragment);

    }
}
