/*
 * Covers the gesture lock: unlocking after a restart, the limit on wrong attempts, logging out
 * through "forgot gesture", and setting a new gesture. Before each test the shared user session is
 * filled as if a verified user had logged in and set a gesture. Gestures are passed as strings of
 * cell indices straight to onCodeChanged, so nothing is drawn.
 */
package com.solvimex.mbp.gesture;

import android.content.Intent;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.common.util.CacheUtils;
import com.solvimex.mbp.common.prefs.UserPreferences;
import com.solvimex.mbp.guide.SplashActivity;
import com.solvimex.mbp.login.LoginActivity;
import com.solvimex.mbp.main.MainActivity;
import com.solvimex.mbp.testsupport.Wait;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GestureBackActivityTest {

    /**
     * This is the application's own session, the same object the activities read and write, so the
     * asserts see their changes.
     */
    private UserPreferences session;

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    /** A verified user (bits 4 and 32) who set the gesture 0-1-2-5-8 before the restart. */
    @Before
    public void signedIn() {
        session = MyApplication.getInstance().getUserSession();
        // The static activity list is kept for the whole process, so it is emptied to give each
        // test the same start.
        CacheUtils.activities.clear();
        session.markGuideShown();
        session.saveLoginInfo(true, "张三", "u-1", "13800000001", "token", 36);
        session.saveGesturePassword("01258");
    }

    @Test
    public void restartUnlocksWithTheGesture() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash moves on after a delay, so the wait polls until a started screen is queued.
        Wait.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // A logged-in user with a saved gesture is sent to the gesture screen, not to login.
        assertEquals(GestureBackActivity.class.getName(), next.getComponent().getClassName());

        GestureBackActivity back = Robolectric.buildActivity(GestureBackActivity.class, next).setup().get();
        assertEquals("欢迎回来，张三", back.mTvTitle.getText().toString());
        // The saved pattern unlocks the app: MainActivity starts and the lock screen finishes.
        back.onCodeChanged("01258");
        assertEquals(MainActivity.class.getName(),
                shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertTrue(back.isFinishing());
    }

    @Test
    public void fiveWrongGesturesLogOut() {
        GestureBackActivity back = Robolectric.buildActivity(GestureBackActivity.class).setup().get();
        // i is the number of tries left after each wrong gesture, from 4 down to 1.
        for (int i = 4; i >= 1; i--) {
            back.onCodeChanged("3456");
            assertEquals("手势密码错误，您还可以重试" + i + "次", ShadowToast.getTextOfLatestToast());
        }
        // Four wrong attempts keep the user logged in. Only the fifth logs them out.
        assertTrue(session.isLoggedIn());
        back.onCodeChanged("3456");
        assertFalse(session.isLoggedIn());
        // Logging out also clears the saved gesture to an empty string.
        assertEquals("", session.getGesturePassword());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(back).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotGestureLogsOut() {
        GestureBackActivity back = Robolectric.buildActivity(GestureBackActivity.class).setup().get();
        back.findViewById(R.id.tv_back_forget).performClick();
        // OK on the confirmation dialog logs the user out.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertFalse(session.isLoggedIn());
        assertTrue(back.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(back).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void setupNeedsTheSameGestureTwice() {
        // Clearing the gesture makes the set screen start with no pattern saved.
        session.setGesturePassword("");
        GestureSetActivity set = Robolectric.buildActivity(GestureSetActivity.class).setup().get();
        set.onCodeChanged("0124");
        // A second pattern that differs from the first shows the reset button.
        set.onCodeChanged("0125");
        assertEquals(android.view.View.VISIBLE, set.btnReset.getVisibility());
        // Repeating the first pattern still completes setup, so the mismatch did not discard it.
        set.onCodeChanged("0124");
        // Only checks that something was stored, not the form it was stored in.
        assertNotEquals("", session.getGesturePassword());
        assertEquals(MainActivity.class.getName(),
                shadowOf(set).getNextStartedActivity().getComponent().getClassName());
    }
}
