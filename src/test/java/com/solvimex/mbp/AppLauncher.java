/*
 * Drives the app from SplashActivity the way a person would. It starts the StubServer and a
 * PushServer, and points PushConfig.SERVER_PROPERTY at the push server's port on 127.0.0.1. It
 * then follows each activity that the current one starts, building each new one with Robolectric.
 * It stops after five hops, or when nothing new is started in time. Finally it prints the final
 * screen's class and every non-empty TextView in its visible view tree.
 */
package com.solvimex.mbp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvimex.mbp.guide.SplashActivity;
import com.solvimex.mbp.testsupport.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.PushConfig;
import pushserver.PushServer;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a person would: the server and push server stand-ins, then the launcher, following each screen it opens, and prints the
 * screen it reaches with what it shows. Not part of the test run: `mvn -q test -Dtest=AppLauncher` (README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        System.out.println("server stand-in: " + StubServer.ensureStarted());
        PushServer push = PushServer.start(0);
        // Set before SplashActivity is built, so any code that reads the property while the app
        // starts sees this address.
        System.setProperty(PushConfig.SERVER_PROPERTY, "127.0.0.1:" + push.getPort());
        System.out.println("push server stand-in: " + System.getProperty(PushConfig.SERVER_PROPERTY));
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The cap of five hops ends the run even if screens keep starting one another.
        for (int hop = 0; hop < 5; hop++) {
            // A separate local that is never reassigned, because the lambda below cannot capture
            // activity, which the loop reassigns.
            Activity current = activity;
            try {
                // Wait.until ends in an AssertionError when nothing is started in time; that is
                // taken to mean the chain has settled on its last screen.
                Wait.until(() -> shadowOf(current).peekNextStartedActivity() != null);
            } catch (AssertionError settled) {
                break;
            }
            // Unlike the peek above, this takes the intent off the queue, so the next hop starts
            // from a clean queue.
            Intent next = shadowOf(activity).getNextStartedActivity();
            System.out.println(activity.getClass().getSimpleName() + " opened " + next.getComponent().getShortClassName());
            activity = Robolectric.buildActivity(classOf(next), next).setup().get();
        }
        System.out.println("screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Walks the tree depth-first. A view that is not VISIBLE returns at once, so its whole subtree
     * is skipped. Only text views whose text is non-empty are printed.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
