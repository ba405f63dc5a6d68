/*
 * Tests login against the stub server. The right password signs in, fills the session, finishes
 * the screen and opens gesture setup. Each wrong password shows a dialog counting down the tries
 * left, the fifth locks the account, and after that even the right password is refused. Each test
 * resets the server and grants storage permissions before building a fresh LoginActivity.
 */
package com.solvimex.mbp.login;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.common.prefs.UserPreferences;
import com.solvimex.mbp.gesture.GestureSetActivity;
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
public class LoginActivityTest {

    private static final String PHONE = "13800000002";
    private LoginActivity activity;

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Before
    public void open() {
        StubServer.reset();
        // The storage permissions are granted before the activity is built, so it starts as if the
        // user had already allowed access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Logs in with the given password and waits for the answer: a new screen or a new message dialog. */
    private static void login(LoginActivity activity, String phone, String password) {
        // The dialog from before is kept so a new one is detected by identity. Text alone would
        // not work, since the same message can repeat.
        Dialog before = ShadowDialog.getLatestDialog();
        ((EditText) activity.findViewById(R.id.et_login_account)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_login_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        // && binds tighter than ||. The wait ends on a started screen, or on a dialog that differs
        // from the earlier one and has a title view.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null
                || ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title) != null);
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString();
    }

    @Test
    public void rightPasswordSignsInAndAsksForAGesture() {
        login(activity, PHONE, "abc12345");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GestureSetActivity.class.getName(), next.getComponent().getClassName());
        UserPreferences session = MyApplication.getInstance().getUserSession();
        assertTrue(session.isLogin());
        assertEquals("李四", session.getNickname());
        // A non-empty token shows the server's login answer was stored.
        assertFalse(session.getToken().isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordCountsDownThenLocks() {
        // left is the number of tries the dialog should report after each wrong password, from 4
        // down to 1.
        for (int left = 4; left >= 1; left--) {
            login(activity, PHONE, "wrong999");
            assertEquals("账号或密码错误，请重新输入，您还有" + left + "次机会", dialogText());
        }
        // The fifth wrong password locks the account.
        login(activity, PHONE, "wrong999");
        assertTrue(dialogText().startsWith("登录失败超过5次，账号被锁定"));
        // The lock also refuses the right password, so no session is created.
        login(activity, PHONE, "abc12345");
        assertTrue(dialogText().startsWith("登录失败超过5次，账号被锁定"));
        assertFalse(MyApplication.getInstance().getUserSession().isLogin());
    }
}
