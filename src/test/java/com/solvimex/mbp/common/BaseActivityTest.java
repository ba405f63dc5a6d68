/*
 * Tests the bookkeeping BaseActivity does in CacheUtils.activities: every created activity joins
 * the list, finishAllExceptMain finishes them, and destroy removes one. It also checks that logout
 * clears the login flag, token and gesture password, finishes the other screens, and starts
 * LoginActivity.
 */
package com.solvimex.mbp.common;

import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.common.prefs.UserPreferences;
import com.solvimex.mbp.common.util.CacheUtils;
import com.solvimex.mbp.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Before
    public void emptyStack() {
        // The list is static and outlives each test, so it is emptied first; otherwise activities
        // left over from earlier tests would throw off the counts.
        CacheUtils.activities.clear();
    }

    @Test
    public void activitiesJoinTheStackWhileAliveAndLeaveOnDestroy() {
        ActivityController<BaseActivity> first = Robolectric.buildActivity(BaseActivity.class).setup();
        ActivityController<BaseActivity> second = Robolectric.buildActivity(BaseActivity.class).setup();
        assertEquals(2, CacheUtils.activities.size());

        // Finishing only marks both activities as finishing; they stay in the list until destroy,
        // as the checks below show.
        CacheUtils.finishAllExceptMain();
        assertTrue(first.get().isFinishing());
        assertTrue(second.get().isFinishing());

        first.destroy();
        assertFalse(CacheUtils.activities.contains(first.get()));
        assertTrue(CacheUtils.activities.contains(second.get()));
    }

    @Test
    public void logoutClearsTheSessionAndGestureAndOpensLogin() {
        UserPreferences session = MyApplication.getInstance().getSession();
        // A logged-in session with a token and a gesture, so logout has something to clear.
        session.saveLoginInfo(true, "", "u-1", "13800000000", "tok", 4);
        session.saveGesturePassword("0124");
        BaseActivity other = Robolectric.buildActivity(BaseActivity.class).setup().get();
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

        activity.logout(activity);

        assertFalse(session.isLogin());
        assertEquals("", session.getToken());
        assertEquals("", session.getGesturePassword());
        // other was never passed to logout, yet it is finishing too.
        assertTrue(other.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
