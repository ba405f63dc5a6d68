/*
 * Checks where the authorisation screen leads. Commit opens card binding. Skip returns to a
 * product detail already on the stack, with a clear-top flag, and after registering skip goes to
 * the main screen instead. The two auth instances differ only in the fromAct extra.
 */
package com.solvimex.mbp.pay;

import android.content.Intent;

import com.solvimex.mbp.R;
import com.solvimex.mbp.bank_card.BankCardActivity;
import com.solvimex.mbp.main.MainActivity;
import com.solvimex.mbp.product.ProductDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    /** Commit opens the card binding; skip goes back to the product detail below, or to the main screen after registering. */
    @Test
    public void commitBindsACardAndSkipReturns() {
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("loanId", "L1001").putExtra("isDebt", false);
        // Built first so that a product detail sits beneath the auth screen when skip is pressed.
        Robolectric.buildActivity(ProductDetailActivity.class, detail).setup();
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        auth.findViewById(R.id.btn_commit).performClick();
        assertEquals(BankCardActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());

        // Skip is handed to onClick directly, together with its view, instead of going through
        // performClick.
        auth.onClick(auth.findViewById(R.id.tv_skip));
        Intent back = shadowOf(auth).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), back.getComponent().getClassName());
        // Clear-top brings back the detail already on the stack instead of stacking a new copy
        // above the auth screen.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        Intent fromRegister = new Intent(RuntimeEnvironment.getApplication(), AuthActivity.class)
                .putExtra("fromAct", "RegisterActivity");
        AuthActivity registered = Robolectric.buildActivity(AuthActivity.class, fromRegister).setup().get();
        registered.onClick(registered.findViewById(R.id.tv_skip));
        assertEquals(MainActivity.class.getName(), shadowOf(registered).getNextStartedActivity().getComponent().getClassName());
    }
}
