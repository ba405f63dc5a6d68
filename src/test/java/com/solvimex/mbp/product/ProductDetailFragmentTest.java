/*
 * Checks the product detail screen for a loan and for a transfer. seed resets the stub and marks
 * the guide shown before each test. open builds ProductDetailActivity from a set of extras, and
 * detailOf fetches its fragment from the content frame. The loan test signs in, waits for the list
 * sections and the investment records, then presses invest until the survey answer lets it
 * through. The transfer test stays signed out and is sent to login.
 */
package com.solvimex.mbp.product;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.login.LoginActivity;
import com.solvimex.mbp.testsupport.SignIn;
import com.solvimex.mbp.pay.InvestActivity;
import com.solvimex.mbp.testsupport.Wait;
import com.velrolin.model.ProductDetailData;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Before
    public void seed() {
        StubServer.reset();
        MyApplication.getInstance().getUserSession().markGuideShown();
    }

    private static ProductDetailActivity open(Intent extras) {
        // The launch intent names the activity and takes every extra of the given intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtras(extras);
        return Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
    }

    private static ProductDetailFragment detailOf(ProductDetailActivity activity) {
        // The cast assumes the detail fragment is the one attached in contentFrame.
        return (ProductDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    /** A verified investor sees the open loan counting down, its records with masked mobiles, and goes on to invest in it. */
    @Test
    public void loanDetailLeadsAVerifiedInvestorToInvest() throws IOException {
        SignIn.as("13800000001", "abc12345");
        ProductDetailActivity activity = open(new Intent().putExtra("loanId", "L1001").putExtra("isDebt", false));
        ProductDetailFragment detail = detailOf(activity);
        // The adapter is null until the detail has loaded.
        Wait.until(() -> detail.mExpandListView.getExpandableListAdapter() != null);
        ExpandableListAdapter sections = detail.mExpandListView.getExpandableListAdapter();
        // The record section's rows arrive with the records, after the other sections.
        Wait.until(() -> {
            try {
                // Section 3 holds the records. Until it exists, getChildrenCount throws, and that
                // is read as not ready; two rows means both records are in.
                return sections.getChildrenCount(3) == 2;
            } catch (IndexOutOfBoundsException notYet) {
                return false;
            }
        });
        assertEquals("稳盈宝1001期", detail.mTvTitle.getText().toString());
        // The second record's title is its investor's mobile, masked to the first three and last
        // four digits.
        assertEquals("138****0001", ((ProductDetailData) sections.getChild(3, 1)).getTitle());
        assertEquals("立即投资", detail.btnInvest.getText().toString());
        // The countdown is a fixed prefix followed by the remaining time, so only the prefix is
        // compared.
        assertTrue(((TextView) activity.findViewById(R.id.tv_count_down)).getText().toString().startsWith("距结束还有"));

        // The survey answer arrives on its own; until then the click asks for the risk evaluation.
        Wait.until(() -> {
            // Each poll clicks again. Clicks before the survey answer start no activity, so the
            // first one started is the invest screen.
            detail.onClick();
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        Intent invest = shadowOf(activity).getNextStartedActivity();
        assertEquals(InvestActivity.class.getName(), invest.getComponent().getClassName());
        assertEquals("L1001", invest.getStringExtra("loanId"));
        // protocolId is not among the launch extras; it comes from the loaded detail and is handed
        // on to the invest screen.
        assertEquals("LR1001", invest.getStringExtra("protocolId"));
    }

    /** A guest sees an open transfer with its price and is sent to log in to buy it. */
    @Test
    public void transferDetailSendsAGuestToLogin() {
        // For a transfer, id names the transfer and loanId its underlying loan.
        ProductDetailActivity activity = open(new Intent().putExtra("id", "CA3001").putExtra("loanId", "L1006")
                .putExtra("isDebt", true));
        ProductDetailFragment detail = detailOf(activity);
        // The button takes the buy label once the transfer has loaded, so title and price are set
        // by then.
        Wait.until(() -> "立即抢购".equals(detail.btnInvest.getText().toString()));
        assertEquals("稳盈宝0998期-转让", detail.mTvTitle.getText().toString());
        assertTrue(detail.tvInvest.getText().toString().contains("20,100"));

        // No one is signed in here, so the first click already goes to login.
        detail.onClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
