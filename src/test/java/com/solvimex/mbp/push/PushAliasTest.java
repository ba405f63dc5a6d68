/*
 * Checks that the push client reaches a local push server. Login binds an alias that survives an
 * unreachable server through the timed retry, and setTags sends a deduplicated tag list. Each test
 * points the client at a chosen port through a system property, and tearDown stops any server a
 * test started. The main looper is advanced by hand, so the 20 s timeout and 60 s retry pass
 * without real waiting.
 */
package com.solvimex.mbp.push;

import android.os.Looper;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.login.LoginActivity;
import com.solvimex.mbp.login.LoginFragment;
import com.solvimex.mbp.testsupport.Wait;

import cn.jpush.android.PushConfig;
import cn.jpush.android.service.ConnectTask;
import cn.jpush.android.util.DeviceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import pushserver.PushServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Login binds the push alias: with the push server down the 6002 retry comes 60 s later and stores it; tags go the same way. */
@RunWith(RobolectricTestRunner.class)
public class PushAliasTest {
    /**
     * Null when a test fails before starting one, which tearDown checks for.
     */
    private PushServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aliasIsStoredAtThePushServerAfterTheTimeoutRetry() throws Exception {
        int port;
        // Binding port 0 and closing the socket yields a free port with nothing listening; the
        // server is started on it later.
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        // Set before the activity is built, so the push client connects to this port.
        System.setProperty(PushConfig.SERVER_PROPERTY, "127.0.0.1:" + port);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginFragment fragment = (LoginFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // The server keys stored aliases and tags by this identifier.
        String deviceId = DeviceUtils.getDeviceIdentifier(activity);

        // the push server is down: no connection, and after 20 s the request ends with 6002
        fragment.bindPushAlias("5f0c-41aa-9e07");
        shadowOf(Looper.getMainLooper()).idle();
        // Waits for the connect task to report its connection closed before advancing time.
        Wait.until(ConnectTask.closed::get);
        shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.SECONDS);

        // the server comes up; the retry scheduled on 6002 fires 60 s later and binds the alias
        server = PushServer.start(port);
        // Nothing is stored right after start, so the alias can only come from the retry.
        assertNull(server.getAlias(deviceId));
        // The alias sent with hyphens is expected back without them: 5f0c-41aa-9e07 becomes
        // 5f0c41aa9e07.
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        // an alias still pending from an earlier sign-in in this JVM may arrive first
        Wait.until(() -> "5f0c41aa9e07".equals(server.getAlias(deviceId)));
    }

    @Test
    public void tagsAreSplitAndStoredAtThePushServer() throws Exception {
        // a connection left by an earlier test ends when its server stops
        Wait.until(ConnectTask.closed::get);
        // Port 0 lets the server pick a free port, read back through getPort.
        server = PushServer.start(0);
        System.setProperty(PushConfig.SERVER_PROPERTY, "127.0.0.1:" + server.getPort());
        MyApplication app = MyApplication.getInstance();
        String deviceId = DeviceUtils.getDeviceIdentifier(app);

        // The string is split at commas and the repeated vip dropped, keeping first-seen order:
        // vip, new.
        app.getPushManager().setTags("vip,new,vip");
        Wait.until(() -> server.getTags(deviceId) != null && !server.getTags(deviceId).isEmpty());
        // Copying into a list makes the comparison check order as well as contents.
        assertEquals(Arrays.asList("vip", "new"), new ArrayList<>(server.getTags(deviceId)));
    }
}
