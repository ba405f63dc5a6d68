/*
 * Checks under Robolectric that, once the application has started, the SDK's JPushCore.remoteStore
 * is a PreferenceStore. It also checks that service state written through ServiceManager and
 * PushConfig is read back through that store.
 */
package com.solvimex.mbp.push;

import android.app.Application;

import cn.jpush.android.JPushCore;
import cn.jpush.android.PushConfig;
import cn.jpush.android.dispatch.PreferenceStore;
import cn.jpush.android.service.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app's start hands PushService's preference binder to the SDK, and the SDK's state goes through it. */
@RunWith(RobolectricTestRunner.class)
public class PushPreferenceBinderTest {
    @Test
    public void sdkStateGoesThroughTheBinderHandedOverAtStart() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(JPushCore.remoteStore instanceof PreferenceStore);

        // Marking the service started and asserting it is not stopped first shows that the
        // setPushState call below is what flips the result.
        ServiceManager.setServiceStarted(app, true);
        assertFalse(ServiceManager.isServiceStopped(app));
        // the user stops push: the service counts as stopped
        PushConfig.setPushState(app, 1);
        assertTrue(ServiceManager.isServiceStopped(app));
    }
}
