/*
 * Opens the product tab on the main screen and checks its four pages. The first lists five loans
 * and opens a loan detail, and the fourth lists two transfers. The high tab shows a dialog whose
 * OK button sends a guest to login. Each page fills its adapter from the stub server, so every
 * count is polled with Wait.until.
 */
package com.solvimex.mbp.product;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.common.base.FragmentListPagerAdapter;
import com.solvimex.mbp.main.MainActivity;
import com.solvimex.mbp.testsupport.Wait;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Before
    public void seed() {
        StubServer.reset();
        MyApplication.getInstance().getUserSession().markGuideShown();
    }

    /** Fixed lists the GDSY, CPTJ and NEW loans, transfer the open and sold transfers; high asks a guest to log in. */
    @Test
    public void eachTabListsItsProducts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_tab_product)).setChecked(true);
        // Idling lets the tab change take effect, so the fragment can be found by its class name
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        ProductFragment products = (ProductFragment) main.getSupportFragmentManager()
                .findFragmentByTag(ProductFragment.class.getName());
        FragmentListPagerAdapter pages = (FragmentListPagerAdapter) products.mViewPager.getAdapter();
        assertEquals(4, pages.getCount());

        ProductListFragment fixed = (ProductListFragment) pages.getItem(0);
        // The adapter is null until the page's request returns; five rows is the full list of
        // fixed loans.
        Wait.until(() -> fixed.adapter != null && fixed.adapter.getItemCount() == 5);
        RecyclerView.ViewHolder row = fixed.mRecyclerView.findViewHolderForAdapterPosition(0);
        row.itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Defaulting to true makes a missing extra fail; loan rows pass isDebt false.
        assertEquals(false, detail.getBooleanExtra("isDebt", true));

        products.viewTabTransfer.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The transfer tab selects index 3, the last of the four pages.
        assertEquals(3, products.mViewPager.getCurrentItem());
        ProductListFragment transfer = (ProductListFragment) pages.getItem(3);
        // Two rows: the open transfer and the sold one.
        Wait.until(() -> transfer.adapter != null && transfer.adapter.getItemCount() == 2);

        products.viewTabHigh.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // For a guest, the high tab shows this prompt.
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.btn_ok).performClick();
        // Compared by class name string rather than through LoginActivity.class.
        assertEquals("com.solvimex.mbp.login.LoginActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
