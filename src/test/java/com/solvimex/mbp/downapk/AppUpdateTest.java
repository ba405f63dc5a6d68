/*
 * Checks the update flow against the stub server. When the server reports a newer version,
 * MainActivity shows a dialog whose OK button starts NotificationUpdateActivity with the version
 * name and a download path. Robolectric runs no services by itself, so the test builds
 * DownloadService directly and registers its binder, which lets the update screen's bind reach it,
 * download the file and start the installer. `offersUpdate` calls HomeDataLoader.checkVersion
 * directly and turns its callbacks into a yes or no answer.
 */
package com.solvimex.mbp.downapk;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.service.DownloadService;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.home.HomeDataLoader;
import com.velrolin.model.Version;
import com.solvimex.mbp.main.MainActivity;
import com.solvimex.mbp.testsupport.Wait;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Before
    public void seed() {
        // A version set by one test must not carry over. onlyAHigherVersionNumberIsAnUpdate relies
        // on the reset server offering nothing newer than V1.0.0.
        StubServer.reset();
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() {
        // The server version is set before MainActivity is built, because the check and its dialog
        // come from startup.
        StubServer.setVersion(210, "V1.10.0", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        Intent update = shadowOf(main).getNextStartedActivity();
        assertEquals(NotificationUpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("V1.10.0", update.getStringExtra("versionName"));

        // The service intent carries only the download path copied from the update intent, so the
        // service fetches the same file the screen was told about.
        Intent serviceIntent = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class)
                .putExtra("versionPath", update.getStringExtra("versionPath"));
        DownloadService service = Robolectric.buildService(DownloadService.class, serviceIntent).create().get();
        // After this registration, a bindService call for DownloadService is answered with this
        // instance's binder, so the screen and the test share one service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), service.onBind(serviceIntent));

        NotificationUpdateActivity screen = Robolectric.buildActivity(NotificationUpdateActivity.class, update).setup().get();
        assertEquals("V1.10.0", ((TextView) screen.findViewById(R.id.tv_update)).getText().toString());
        // The screen finishes only after the download completes, so the progress bar must read 100
        // once the wait ends.
        Wait.until(screen::isFinishing);
        assertEquals(100, ((ProgressBar) screen.findViewById(R.id.progressbar1)).getProgress());
        Intent install = shadowOf(screen).getNextStartedActivity();
        // Other screens may be started before the installer. The loop drops started intents until
        // it finds an ACTION_VIEW. If none is found, install ends up null and the next line fails
        // the test.
        while (install != null && !Intent.ACTION_VIEW.equals(install.getAction())) {
            install = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("new_version.apk"));
    }

    /** Asks the version check as the home screen does; true when it offers the server's version. */
    private static boolean offersUpdate(String current) {
        // answer[0] marks that the request has finished and answer[1] that a version was offered.
        // An array is used because the anonymous callback can only capture effectively final
        // locals.
        final boolean[] answer = new boolean[2];
        new HomeDataLoader().checkVersion(current, new ResultCallback<Version>() {
            @Override
            public void onFinish() {
                answer[0] = true;
            }

            @Override
            public void onSuccess(Version version) {
                answer[1] = true;
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
        // The wait is on onFinish, not onSuccess, so a "no update" answer also ends it. This
        // depends on onFinish being called whether or not onSuccess was.
        Wait.until(() -> answer[0]);
        // onError leaves answer[1] false, so a failed request counts as no update.
        return answer[1];
    }

    @Test
    public void onlyAHigherVersionNumberIsAnUpdate() {
        // This runs on the reset server, before any version is set.
        assertFalse(offersUpdate("V1.0.0"));
        StubServer.setVersion(210, "V1.10.0", false);
        // V1.9.0 against V1.10.0 tells numeric comparison apart from string comparison.
        // Numerically 9 < 10, so an update is offered, while as text "1.9" would sort after
        // "1.10".
        assertTrue(offersUpdate("V1.9.0"));
        // An equal version is not an update.
        assertFalse(offersUpdate("V1.10.0"));
    }
}
