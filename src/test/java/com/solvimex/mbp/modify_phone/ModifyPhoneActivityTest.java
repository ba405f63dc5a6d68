/*
 * Walks the phone change screen end to end against the stub server. It signs in, requests codes
 * for the old and new numbers, and types back the codes the server recorded. On submit it expects
 * the result screen with type 12, and the activity finishing.
 */
package com.solvimex.mbp.modify_phone;

import android.content.Intent;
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

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ModifyPhoneActivityTest {

    private static final String OLD = "13800000001";
    private static final String NEW = "13900009999";

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Test
    public void codesToOldAndNewNumbersChangeThePhone() {
        StubServer.reset();
        SignIn.as(OLD, 0);
        ModifyPhoneActivity activity = Robolectric.buildActivity(ModifyPhoneActivity.class).setup().get();
        // The old number is shown masked, with the first three and last four digits kept and the
        // middle four replaced by asterisks.
        assertEquals("138****0001", ((EditText) activity.findViewById(R.id.et_old_phone)).getText().toString());
        activity.findViewById(R.id.btn_old_code).performClick();
        // Codes are sent asynchronously, and lastSms stays null until the stub server has recorded
        // a message for that number. The codes typed below are read only after both waits.
        Wait.until(() -> StubServer.lastSms(OLD) != null);
        ((EditText) activity.findViewById(R.id.et_new_phone)).setText(NEW);
        activity.findViewById(R.id.btn_new_code).performClick();
        Wait.until(() -> StubServer.lastSms(NEW) != null);

        ((EditText) activity.findViewById(R.id.et_old_code)).setText(StubServer.lastSms(OLD));
        ((EditText) activity.findViewById(R.id.et_new_code)).setText(StubServer.lastSms(NEW));
        activity.findViewById(R.id.btn_submit).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below can still take it.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(12, result.getIntExtra(ResultActivity.EXTRA_TYPE, -1));
        // The screen closes itself once the result screen is started.
        assertTrue(activity.isFinishing());
    }
}
