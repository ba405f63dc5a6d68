/*
 * Opens ServiceActivity and taps the service number. The confirm dialog must name that number, and
 * confirming must start a dial intent for it and close the dialog.
 */
package com.solvimex.mbp.service;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.solvimex.mbp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceActivityTest {

    @Test
    public void tappingTheNumberOffersToDialIt() {
        ServiceActivity activity = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        activity.findViewById(R.id.tv_call).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The number comes from the string resource, so the test and the screen use the same
        // value.
        String phone = activity.getString(R.string.tel_phone_1);
        assertEquals("联系客服 " + phone, ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();

        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // involved.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
        assertFalse(dialog.isShowing());
    }
}
