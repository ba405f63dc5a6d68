/*
 * Robolectric tests for the coupon screens, run against a local StubServer. Each test starts from
 * a reset server with a signed-in user. The first test checks the row counts of the three coupon
 * tabs. It then redeems a coupon through the image-code activity, first with a wrong code and then
 * with the code the server printed. The second test cuts the network while loading more rows and
 * checks which page number is asked for once the network is back.
 */
package com.solvimex.mbp.coupon;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.common.base.FragmentListPagerAdapter;
import com.solvimex.mbp.constant_return.CouponImgCodeActivity;
import com.solvimex.mbp.constant_return.CouponImgCodeFragment;
import com.solvimex.mbp.testsupport.SignIn;
import com.solvimex.mbp.testsupport.Wait;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouponFragmentTest {

    @BeforeClass
    public static void startServer() {
        // ensureStarted runs once for the whole class, while the reset in signIn runs before each
        // test.
        StubServer.ensureStarted();
    }

    @Before
    public void signIn() throws IOException {
        // The reset comes before signing in, so the session and coupon data are fresh for every
        // test.
        StubServer.reset();
        MyApplication.getInstance().getUserSession().markGuideShown();
        SignIn.as("13800000001", "abc12345");
    }

    /**
     * Gets the tab's list page from the pager adapter and polls until its RecyclerView exists and
     * holds exactly rows items, then returns that adapter for later count checks.
     */
    private static RecyclerView.Adapter list(CouponFragment coupons, int position, int rows) {
        CouponListFragment page = (CouponListFragment) ((FragmentListPagerAdapter) coupons.mViewPager.getAdapter()).getItem(position);
        Wait.until(() -> page.mRecyclerView != null && page.mRecyclerView.getAdapter().getItemCount() == rows);
        return page.mRecyclerView.getAdapter();
    }

    /** Types the code the captcha shows (read from the server's log, as a person reads the image) or a wrong one. */
    private static void redeem(Intent intent, boolean rightCode) {
        // System.out is swapped for an autoflushing buffer so the server's captcha line can be
        // read. The finally block restores it even if the activity or the wait throws.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        // The matcher starts on an empty string and is reset onto the whole log on each poll. When
        // find succeeds, group 1 holds the five digits.
        Matcher shown = Pattern.compile("captcha \\S+ shows (\\d{5})").matcher("");
        CouponImgCodeActivity activity;
        try {
            activity = Robolectric.buildActivity(CouponImgCodeActivity.class, intent).setup().get();
            Wait.until(() -> shown.reset(log.toString()).find());
        } finally {
            System.setOut(out);
        }
        CouponImgCodeFragment code = (CouponImgCodeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        ((android.widget.EditText) code.getView().findViewById(R.id.img_code_edit_text)).setText(rightCode ? shown.group(1) : "abcde");
        // Both the right and the wrong code lead the activity to finish, and the toast is checked
        // only after that.
        Wait.until(activity::isFinishing);
    }

    /** Unused, used and expired coupons in their tabs; the cash coupon is redeemed with the image code, a wrong code refused. */
    @Test
    public void listsAndRedeemsCoupons() {
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class).setup().get();
        CouponFragment coupons = (CouponFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // Expected rows are 3 unused, 2 used and 1 expired, in tab order 0, 1, 2. Only the unused
        // adapter is kept, for the count checks after redeeming.
        RecyclerView.Adapter unused = list(coupons, 0, 3);
        list(coupons, 1, 2);
        list(coupons, 2, 1);

        CouponListFragment unusedPage = (CouponListFragment) ((FragmentListPagerAdapter) coupons.mViewPager.getAdapter()).getItem(0);
        // Clicking redeem on the first unused row starts the image-code activity, whose intent is
        // taken next.
        unusedPage.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_redeem).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The same intent is used for both attempts. After the refused code the unused tab still
        // has 3 rows, and after the right code it drops to 2.
        redeem(intent, false);
        assertEquals("兑现失败", ShadowToast.getTextOfLatestToast());
        assertEquals(3, unused.getItemCount());

        redeem(intent, true);
        assertEquals("兑现成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, unused.getItemCount());
    }

    /** Scrolls a short window of the list to its last row and stops there, which asks for the next page. */
    private static void scrollToLast(XRecyclerView rows) {
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        // An exact 480 by 100 measure and layout gives the RecyclerView a real size, so the scroll
        // to the last row takes effect.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 100);
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** A second page that fails offline is the one asked for again once back online. */
    @Test
    public void failedLoadMoreAsksForThePageAgain() {
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class).setup().get();
        CouponFragment coupons = (CouponFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        list(coupons, 0, 3);
        XRecyclerView rows = ((CouponListFragment) ((FragmentListPagerAdapter) coupons.mViewPager.getAdapter()).getItem(0)).mRecyclerView;

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network info is kept so it can be restored after the offline attempt.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A disconnected Wi-Fi network becomes the active one, so the load-more request fails and
        // shows the net_error toast.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        scrollToLast(rows);
        assertEquals(activity.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(online);
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        // Matches the server's log line for an unused (PLACED) coupon request and captures its
        // pageNo.
        Matcher asked = Pattern.compile("byStatus \\{status=\\[PLACED\\], pageNo=\\[(\\d+)\\]").matcher("");
        try {
            scrollToLast(rows);
            Wait.until(() -> asked.reset(log.toString()).find());
        } finally {
            System.setOut(out);
        }
        // Page 1 is already loaded and the offline request for page 2 failed, so the retry must
        // ask for 2 again, not 3.
        assertEquals("2", asked.group(1));
    }
}
