/*
 * Tests the account-safety screen against StubServer with a signed-in user. It checks that the
 * phone and identity number appear masked, that the name, pay-password row and evaluation text
 * arrive, and that rows open their screens. It also checks that changing the gesture first asks
 * for the login password in a dialog. A wrong password shows a toast and starts nothing; the right
 * one opens GestureSetActivity.
 */
package com.solvimex.mbp.account_safe;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.solvimex.mbp.R;
import com.solvimex.mbp.gesture.GestureSetActivity;
import com.solvimex.mbp.modify_phone.ModifyPhoneActivity;
import com.solvimex.mbp.reset_pay_pwd.ResetPayPwdActivity;
import com.solvimex.mbp.testsupport.SignIn;
import com.solvimex.mbp.testsupport.Wait;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AcountSafeActivityTest {

    private AcountSafeActivity activity;

    /**
     * Starts the server once for the class; the per-test reset below clears whatever an earlier
     * test left behind.
     */
    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Before
    public void open() {
        StubServer.reset();
        SignIn.as("13800000001", 50000);
        // setup runs create, start and resume, so the views exist before any assertion.
        activity = Robolectric.buildActivity(AcountSafeActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String nextStarted() {
        shadowOf(Looper.getMainLooper()).idle(); // lets the debounced rows take the next tap
        // Takes the intent off the queue, so each call reports only what the latest tap opened,
        // and returns null when nothing was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void showsMaskedDataAndRowsOpenTheirScreens() {
        // Phone and name are asserted right away, while the next three rows are polled with
        // Wait.until because they are not yet filled when setup returns.
        assertEquals("138****0001", text(R.id.tv_phone));
        assertEquals("张三", text(R.id.tv_name));
        Wait.until(() -> text(R.id.tv_id_number).startsWith("110101****"));
        Wait.until(() -> "重置支付密码".equals(text(R.id.tv_modify_pay)));
        Wait.until(() -> "稳健型".equals(text(R.id.tv_evaluation)));

        // The phone number shows the first three and last four digits: 13800000001 becomes
        // 138****0001.
        activity.findViewById(R.id.layout_modify_phone).performClick();
        assertEquals(ModifyPhoneActivity.class.getName(), nextStarted());
        activity.findViewById(R.id.layout_modify_pay).performClick();
        assertEquals(ResetPayPwdActivity.class.getName(), nextStarted());
    }

    @Test
    public void gestureChangeAsksTheLoginPasswordFirst() {
        activity.findViewById(R.id.layout_modify_gesture).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText password = (EditText) dialog.findViewById(R.id.et_login_password);

        // A wrong password must give the toast and open nothing before the right one is tried.
        password.setText("wrong-pass");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("登录密码不正确", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // The earlier dialog and its password field are reused for the second try.
        activity.findViewById(R.id.layout_modify_gesture).performClick();
        password.setText(SignIn.PASSWORD);
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(GestureSetActivity.class.getName(), nextStarted());
    }
}
