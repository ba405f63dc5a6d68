/*
 * Signs a seed user in and requests a reset code from ResetPayPwdActivity. Mismatched new
 * passwords must be refused on the screen, while matching ones with the server's SMS code must end
 * in the reset result screen.
 */
package com.solvimex.mbp.reset_pay_pwd;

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
public class ResetPayPwdActivityTest {

    private static final String PHONE = "13800000001";

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Test
    public void smsCodeAndTheSamePasswordTwiceResetIt() {
        // Reset inside the test rather than in a @Before, since this class has only one test.
        StubServer.reset();
        // This overload also saves SignIn.PASSWORD in the session next to the balance.
        SignIn.as(PHONE, 0);
        ResetPayPwdActivity activity = Robolectric.buildActivity(ResetPayPwdActivity.class).setup().get();
        activity.findViewById(R.id.btn_code).performClick();
        Wait.until(() -> StubServer.lastSms(PHONE) != null);

        ((EditText) activity.findViewById(R.id.et_code)).setText(StubServer.lastSms(PHONE));
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("112233");
        ((EditText) activity.findViewById(R.id.et_repeat_pwd)).setText("112234");
        // 112233 against 112234 is refused before any request, so the toast and the empty start
        // queue can be checked straight away.
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("两次新密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idle(); // lets the debounced button take the next tap
        ((EditText) activity.findViewById(R.id.et_repeat_pwd)).setText("112233");
        activity.findViewById(R.id.btn_submit).performClick();
        // The reset goes to the server, and only its answer starts the result screen, so this
        // waits.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(5, result.getIntExtra(ResultActivity.EXTRA_TYPE, -1));
        assertTrue(activity.isFinishing());
    }
}
