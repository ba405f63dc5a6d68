/*
 * Robolectric tests for the fund record list, run against StubServer. A helper signs in and adds
 * two withdrawals, giving ten records. The first test loads pages of 9 and then 1, narrows the
 * list with the category and time filters, and reaches the empty view. The second test ends the
 * session between pages. It checks that the app sends the user to LoginActivity, and that after
 * signing back in the missing page is loaded.
 */
package com.solvimex.mbp.fund_record;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.solvimex.mbp.R;
import com.solvimex.mbp.login.LoginActivity;
import com.solvimex.mbp.testsupport.SignIn;
import com.solvimex.mbp.testsupport.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FundRecordActivityTest {

    /**
     * Each test sets this before calling rows(), which reads the list from it.
     */
    private FundRecordActivity activity;

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    /**
     * Counts the rows in the adapter of the list inside the SwipeToLoadLayout.
     */
    private int rows() {
        return ((RecyclerView) activity.findViewById(R.id.swipe_target)).getAdapter().getItemCount();
    }

    /** Signs in; two withdrawals bring the seed's 8 records to 10: one page of 9 and one more. */
    private static void signInWithTenRecords() {
        String token = SignIn.as("13800000001", 50000).getToken();
        SignIn.post("/api/v2/baofoo/withdraw/MYSELF", "amount=100&paymentPassword=123456", token);
        SignIn.post("/api/v2/baofoo/withdraw/MYSELF", "amount=200&paymentPassword=123456", token);
    }

    /** Opens a filter (category or time) and picks the option at this position. */
    private void pick(int filter, int position) {
        shadowOf(Looper.getMainLooper()).idle(); // lets the debounced filter take the next tap
        activity.findViewById(filter).performClick();
        // The options list lives in the popup that the click just opened, found as the
        // application's latest popup window.
        RecyclerView options = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv_fund_type);
        // Without a measure and layout the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        options.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 480, 800);
        options.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void pagesCategoriesPeriodsAndEmptyView() {
        StubServer.reset();
        signInWithTenRecords();
        activity = Robolectric.buildActivity(FundRecordActivity.class).setup().get();
        // The first page shows 9 of the 10 records. Setting load-more then fetches the last one,
        // for 10 in all.
        Wait.until(() -> rows() == 9);
        ((SwipeToLoadLayout) activity.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        Wait.until(() -> rows() == 10);

        pick(R.id.tv_category, 2);
        assertEquals("提现", ((TextView) activity.findViewById(R.id.tv_category)).getText().toString());
        // The category at position 2 leaves 4 of the 10 records, and the time option at position 1
        // narrows them to 3.
        Wait.until(() -> rows() == 4);
        pick(R.id.tv_time, 1);
        assertEquals("最近7天", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
        Wait.until(() -> rows() == 3);

        // The category at position 6 has no records, so the list empties and the tip view shows
        // the empty text.
        pick(R.id.tv_category, 6);
        Wait.until(() -> activity.findViewById(R.id.tv_tip) != null);
        assertEquals(0, rows());
        assertEquals("无资金记录", ((TextView) activity.findViewById(R.id.tv_tip)).getText().toString());
    }

    /** A second page refused while the session has ended is asked for again once signed back in. */
    @Test
    public void failedLoadMoreAsksForThePageAgain() {
        StubServer.reset();
        signInWithTenRecords();
        activity = Robolectric.buildActivity(FundRecordActivity.class).setup().get();
        Wait.until(() -> rows() == 9);

        StubServer.reset(); // ends the session, and the records are the seed's 8 again
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) activity.findViewById(R.id.swipeToLoadLayout);
        swipe.setLoadingMore(true);
        // The refused request opens LoginActivity instead of adding rows, so the test waits for
        // that start before checking it.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Signing in again and making two withdrawals restores the 10 records. Reaching 10 rows
        // means page 2 was asked for again and appended to the first 9.
        signInWithTenRecords();
        swipe.setLoadingMore(true);
        Wait.until(() -> rows() == 10);
    }
}
