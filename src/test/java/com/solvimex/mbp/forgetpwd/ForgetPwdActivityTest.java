/*
 * Walks through a password reset from start to finish. It requests an SMS code, takes the code the
 * stub server recorded for the phone, and submits it with a new password. It then follows the
 * result screen to login and signs in with the new password. Each screen is built from the intent
 * the one before it started, so any step that starts a different screen breaks the chain at the
 * class-name assert that follows it.
 */
package com.solvimex.mbp.forgetpwd;

import android.content.Intent;
import android.widget.EditText;

import com.solvimex.mbp.R;
import com.solvimex.mbp.gesture.GestureSetActivity;
import com.solvimex.mbp.login.LoginActivity;
import com.solvimex.mbp.result.ResultActivity;
import com.solvimex.mbp.testsupport.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    private static final String PHONE = "13800000003";

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Test
    public void smsCodeResetsThePasswordAndTheNewOneLogsIn() {
        // The reset is done here because this class has no @Before method.
        StubServer.reset();
        ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_account)).setText(PHONE);
        activity.findViewById(R.id.btn_sms).performClick();
        // The SMS request is sent asynchronously. lastSms stays null until the server has received
        // it.
        Wait.until(() -> StubServer.lastSms(PHONE) != null);

        ((EditText) activity.findViewById(R.id.et_sms_code)).setText(StubServer.lastSms(PHONE));
        ((EditText) activity.findViewById(R.id.et_password)).setText("new12345");
        ((EditText) activity.findViewById(R.id.et_pwd_verify)).setText("new12345");
        activity.findViewById(R.id.btn_commit).performClick();
        // peek leaves the intent queued, so the getNextStartedActivity call that follows still
        // returns it.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // The default of 0 makes a missing EXTRA_TYPE fail this assert rather than pass by chance.
        assertEquals(15, result.getIntExtra(ResultActivity.EXTRA_TYPE, 0));

        ResultActivity screen = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        screen.findViewById(R.id.btn_ok).performClick();
        // The OK button on the result screen leads to login.
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) loginActivity.findViewById(R.id.et_login_account)).setText(PHONE);
        ((EditText) loginActivity.findViewById(R.id.et_login_password)).setText("new12345");
        loginActivity.findViewById(R.id.btn_login).performClick();
        // Login with the new password leads to gesture setup, the same screen a normal sign-in
        // reaches in LoginActivityTest.
        Wait.until(() -> shadowOf(loginActivity).peekNextStartedActivity() != null);
        assertEquals(GestureSetActivity.class.getName(),
                shadowOf(loginActivity).getNextStartedActivity().getComponent().getClassName());
    }
}
