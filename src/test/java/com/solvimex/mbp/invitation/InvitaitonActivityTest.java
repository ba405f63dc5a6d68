/*
 * Signs in the seeded user and opens the invitation screen, then waits until the QR image, the
 * friend count and the list adapter are all loaded. It expands the friend list to check its header
 * row and masked names. Finally it taps the share icon and checks for a chooser wrapping text that
 * ends in the invite link.
 */
package com.solvimex.mbp.invitation;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvimex.mbp.R;
import com.solvimex.mbp.testsupport.SignIn;
import com.solvimex.mbp.testsupport.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvitaitonActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Test
    public void showsTheCodeTheCountsAndTheFriendsAndShares() throws Exception {
        StubServer.reset();
        SignIn.as("13800000001", "abc12345");
        InvitaitonActivity activity = Robolectric.buildActivity(InvitaitonActivity.class).setup().get();
        RecyclerView friends = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The three parts load separately, so the wait needs all of them before any assert.
        Wait.until(() -> friends.getAdapter() != null && ((ImageView) activity.findViewById(R.id.iv_qor)).getDrawable() != null
                && "2".equals(((TextView) activity.findViewById(R.id.tv_friend)).getText().toString()));
        // The coupon total is read only after the friend count has arrived.
        assertEquals("20", ((TextView) activity.findViewById(R.id.tv_coupon)).getText().toString());

        activity.findViewById(R.id.iv_down).performClick();
        // The list is visible right after the tap, but its rows arrive later.
        assertEquals(View.VISIBLE, friends.getVisibility());
        // Three children: a header row plus the two friends that the count of "2" reported.
        Wait.until(() -> friends.getChildCount() == 3);
        assertEquals("好友姓名", ((TextView) friends.getChildAt(0).findViewById(R.id.tv_first)).getText().toString());
        assertEquals("李*", ((TextView) friends.getChildAt(1).findViewById(R.id.tv_first)).getText().toString());
        assertEquals("王*", ((TextView) friends.getChildAt(2).findViewById(R.id.tv_first)).getText().toString());

        activity.findViewById(R.id.iv_wechat).performClick();
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent under EXTRA_INTENT, and the text is read from
        // that inner intent.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertNotNull(text);
        // The text is passed as the failure message, so a failing run shows what was actually
        // shared.
        assertTrue(text, text.contains("邀请好友，双方各得现金券") && text.endsWith("register?refm=ZS0001"));
    }
}
