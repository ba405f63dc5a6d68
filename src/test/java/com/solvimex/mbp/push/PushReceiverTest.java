/*
 * Sends the SDK's notification-opened broadcast to the application under Robolectric and checks
 * that the receiver answers by starting SplashActivity.
 */
package com.solvimex.mbp.push;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solvimex.mbp.guide.SplashActivity;

import cn.jpush.android.notification.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app's push receiver, registered for the SDK's actions, opens the app when a notification is opened. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    @Test
    public void openedNotificationLaunchesTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // The package limits delivery to this app. An intent's categories must all appear in a
        // receiver's filter, so the package-named category reaches only a filter that declares it.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName()).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
        // Broadcasts are delivered through the main looper, so nothing has been received or
        // started until it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
    }
}
