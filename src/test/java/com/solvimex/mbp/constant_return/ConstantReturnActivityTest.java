/*
 * Tests ConstantReturnActivity against StubServer for a signed-in user. In the online fragment's
 * pager, the invest page has three rows, the paid page one, and the transfer page shows an empty
 * tip. A row opens ProductDetailActivity, and its contract link opens PDFActivity. Switching to
 * offline shows one row without a cycle label.
 */
package com.solvimex.mbp.constant_return;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.common.base.FragmentListPagerAdapter;
import com.solvimex.mbp.testsupport.SignIn;
import com.solvimex.mbp.pdf.PDFActivity;
import com.solvimex.mbp.product.ProductDetailActivity;
import com.solvimex.mbp.testsupport.Wait;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConstantReturnActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Before
    public void signIn() throws IOException {
        StubServer.reset();
        // The guide is marked as shown before each test, together with the reset and sign-in.
        MyApplication.getInstance().getUserSession().markGuideShown();
        SignIn.as("13800000001", "abc12345");
    }

    /**
     * getItem gives the fragment for a page. The wait holds until its list and view exist and the
     * list either has rows or has inflated the tv_tip empty tip.
     */
    private static ConstantReturnListFragment page(android.support.v4.view.ViewPager pager, int position) {
        ConstantReturnListFragment list = (ConstantReturnListFragment) ((FragmentListPagerAdapter) pager.getAdapter()).getItem(position);
        Wait.until(() -> list.mRecyclerView != null && list.getView() != null
                && (list.mRecyclerView.getAdapter().getItemCount() > 0 || list.getView().findViewById(R.id.tv_tip) != null));
        return list;
    }

    /** Online invest, transfer and paid lists, then the offline list; a row opens its loan, its contract the PDF. */
    @Test
    public void listsTheUsersInvestments() {
        ConstantReturnActivity activity = Robolectric.buildActivity(ConstantReturnActivity.class).setup().get();
        ConstantReturnFragment online = (ConstantReturnFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        ConstantReturnListFragment invest = page(online.mViewPager, 0);
        assertEquals(3, invest.mRecyclerView.getAdapter().getItemCount());
        // The page order is invest, transfer, paid: position 2 holds one row, and position 1 is
        // empty.
        assertEquals(1, page(online.mViewPager, 2).mRecyclerView.getAdapter().getItemCount());
        TextView tip = page(online.mViewPager, 1).getView().findViewById(R.id.tv_tip);
        assertEquals("目前没有转让产品", tip.getText().toString());

        RecyclerView.ViewHolder row = invest.mRecyclerView.findViewHolderForAdapterPosition(0);
        row.itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The contract TextView holds a Spanned whose first ClickableSpan is called directly,
        // since performClick on the view does not go through its spans.
        TextView contract = row.itemView.findViewById(R.id.tv_contract);
        ((Spanned) contract.getText()).getSpans(0, contract.length(), ClickableSpan.class)[0].onClick(contract);
        assertEquals(PDFActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Checking rb_offline brings in the offline fragment; idling the main looper lets that
        // change run before the fragments are searched.
        activity.findViewById(R.id.rb_offline).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ConstantReturnOfflineFragment offline = null;
        // Scans every attached fragment for the offline one; if there are several, the last match
        // wins.
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ConstantReturnOfflineFragment) {
                offline = (ConstantReturnOfflineFragment) f;
            }
        }
        // If no offline fragment were found, offline would still be null here and the test would
        // fail with a NullPointerException.
        RecyclerView offlineRows = page(offline.mViewPager, 0).mRecyclerView;
        assertEquals(1, offlineRows.getAdapter().getItemCount());
        // Not a cycle product: no cycle label.
        assertEquals(View.INVISIBLE, offlineRows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_loan_cycle_label).getVisibility());
    }
}
