/*
 * Exercises RegisterActivity against StubServer: each test resets the server and opens a fresh
 * activity, requests an SMS code, reads the code the server recorded for the phone and submits it
 * with a password. The happy path ends in GestureSetActivity with a signed-in session. The other
 * test walks through the refusals in order: a weak password, a wrong code, a successful
 * registration, then a second attempt on the same number.
 */
package com.solvimex.mbp.register;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * A number that is new to the server, so it can be registered; once registered, it stays taken
     * for the rest of that test.
     */
    private static final String PHONE = "13912340001";
    private RegisterActivity activity;

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Before
    public void open() {
        StubServer.reset();
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void requestSms(String phone) {
        type(R.id.et_register_account, phone);
        activity.findViewById(R.id.btn_sms).performClick();
    }

    private void submit(String code, String password) {
        type(R.id.et_sms_code, code);
        type(R.id.et_register_password, password);
        activity.findViewById(R.id.btn_register).performClick();
        // Lets the click debouncer take the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newNumberRegistersSignsInAndSetsGesture() {
        requestSms(PHONE);
        Wait.until(() -> StubServer.lastSms(PHONE) != null);
        // The countdown text is set on the main looper after the request, so it is waited for
        // rather than read at once.
        Wait.until(() -> ((Button) activity.findViewById(R.id.btn_sms)).getText().toString().endsWith("秒"));
        assertFalse(activity.findViewById(R.id.btn_sms).isEnabled());

        submit(StubServer.lastSms(PHONE), "abc12345");
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GestureSetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("RegisterActivity", next.getStringExtra("fromAct"));
        UserPreferences session = MyApplication.getInstance().getUserSession();
        assertTrue(session.isLogin());
        assertEquals(PHONE, session.getMobile());
        assertFalse(session.getToken().isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void takenNumberWrongCodeAndWeakPasswordAreRefused() {
        requestSms(PHONE);
        Wait.until(() -> StubServer.lastSms(PHONE) != null);

        // 12345678 is refused without waiting, so the toast is already shown when submit returns.
        submit(StubServer.lastSms(PHONE), "12345678");
        assertEquals(activity.getString(R.string.toast_pwd_rule), ShadowToast.getTextOfLatestToast());

        // Picks a code certain to differ from the one sent, whatever the server generated.
        String wrong = StubServer.lastSms(PHONE).equals("000000") ? "111111" : "000000";
        // Counting toasts lets the wait see a new toast even if its text matches an earlier one.
        int toasts = ShadowToast.shownToastCount();
        submit(wrong, "abc12345");
        Wait.until(() -> ShadowToast.shownToastCount() > toasts);
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // The right code now registers the number, so the number is taken when a second activity
        // asks for a code.
        submit(StubServer.lastSms(PHONE), "abc12345");
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // The first activity's SMS button is still counting down and disabled, so a fresh activity
        // is built to request again.
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.et_register_account)).setText(PHONE);
        again.findViewById(R.id.btn_sms).performClick();
        Wait.until(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
    }
}
