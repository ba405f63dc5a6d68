/*
 * Checks where the splash screen leads and when. A fresh install waits at least two real seconds
 * before opening the guide, which leads to login. A splash recreated by rotation must start the
 * next screen only once, and a back press during the splash is swallowed. The later-start tests
 * mark the guide as shown first, so the splash goes straight to login.
 */
package com.solvimex.mbp.guide;

import android.content.Intent;
import android.view.KeyEvent;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.login.LoginActivity;
import com.solvimex.mbp.testsupport.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.time.Instant;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Test
    public void freshInstallShowsGuideAfterTwoSecondsThenLogin() {
        // The session starts as a first launch, which is why the guide is expected below.
        assertTrue(MyApplication.getInstance().getUserSession().isFirstLaunch());
        // Instant reads the real clock; Robolectric's System.currentTimeMillis() reads its paused one.
        Instant start = Instant.now();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing is started right after setup, because the splash delays its move.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        Wait.until(splash::isFinishing);
        // Elapsed real time from before the build. This holds only if the splash's delay really
        // passes 2000 ms before it finishes.
        assertTrue(Duration.between(start, Instant.now()).toMillis() >= 2000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // The first-launch flag is cleared by the time the splash finishes, so the guide shows
        // only once.
        assertFalse(MyApplication.getInstance().getUserSession().isFirstLaunch());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        assertEquals(3, guide.mContentBanner.getItemCount());
        guide.findViewById(R.id.btn_guide_enter).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    /** Rotated during the splash: only the recreated screen goes on. */
    @Test
    public void rotatedSplashGoesOnOnce() {
        MyApplication.getInstance().getUserSession().markGuideShown();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity first = controller.get();
        // recreate replaces the activity as a rotation would. Both instances are kept so each
        // one's started screens can be checked.
        SplashActivity second = controller.recreate().get();
        Wait.until(second::isFinishing);
        // Started screens are recorded app-wide: the old splash, which started first, would have added its own by now.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        // The first instance started nothing, so the next screen came only from the recreated one.
        assertNull(shadowOf(first).getNextStartedActivity());
    }

    @Test
    public void laterStartLoggedOutGoesToLoginAndBackIsSwallowed() {
        MyApplication.getInstance().getUserSession().markGuideShown();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // onKeyDown returns true for back, meaning the key is consumed, and the splash keeps
        // running.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());

        // After the swallowed back press the splash still moves on to login when its delay ends.
        Wait.until(splash::isFinishing);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
