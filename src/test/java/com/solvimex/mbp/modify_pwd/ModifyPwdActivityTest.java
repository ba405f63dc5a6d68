/*
 * Checks the password change screen. A digits-only new password is turned down locally with a
 * toast and no screen started. A letters-and-digits one then goes through the stub server, opens
 * the result screen with type 13, and finishes the activity. A final token request then uses the
 * new password.
 */
package com.solvimex.mbp.modify_pwd;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.solvimex.mbp.R;
import com.solvimex.mbp.testsupport.SignIn;
import com.solvimex.mbp.result.ResultActivity;
import com.solvimex.mbp.testsupport.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModifyPwdActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Test
    public void weakPasswordRefusedStrongOneChanged() {
        StubServer.reset();
        SignIn.as("13800000001", 0);
        ModifyPwdActivity activity = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_old_pwd)).setText(SignIn.PASSWORD);
        ((EditText) activity.findViewById(R.id.et_new_pwd)).setText("12345678");
        ((EditText) activity.findViewById(R.id.et_new_repeat)).setText("12345678");
        activity.findViewById(R.id.btn_submit).performClick();
        // The refusal needs no wait: the toast is already showing right after the click, so no
        // request was awaited.
        assertEquals("请输入8–16位数字字母组合的新密码", ShadowToast.getTextOfLatestToast());
        // peek consumes nothing; null here proves the weak password started no screen.
        assertNull(shadowOf(activity).peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idle(); // lets the debounced button take the next tap
        ((EditText) activity.findViewById(R.id.et_new_pwd)).setText("xyz98765");
        ((EditText) activity.findViewById(R.id.et_new_repeat)).setText("xyz98765");
        // Only the new and repeat fields change; the old password typed earlier stays in place.
        activity.findViewById(R.id.btn_submit).performClick();
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(13, result.getIntExtra(ResultActivity.EXTRA_TYPE, -1));
        assertTrue(activity.isFinishing());
        // Posts a token request with the new password against the same stub state the change just
        // updated, since StubServer.reset ran only at the start of the test.
        SignIn.post("/api/v2/token", "username=13800000001&password=xyz98765", null);
    }
}
