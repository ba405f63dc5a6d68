/*
 * Redeems an investment through RedeemPayActivity against StubServer. Each test resets the server
 * and signs a seed user in. confirm then builds the activity with the loan's name, amount, id and
 * period and calls the fragment's onClick as the confirm button would. A successful redeem
 * finishes the activity with a toast, and redeeming the same investment again is refused with a
 * toast.
 */
package com.solvimex.mbp.transfer_pay;

import android.content.Intent;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.testsupport.SignIn;
import com.solvimex.mbp.testsupport.Wait;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RedeemPayFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Before
    public void signIn() throws IOException {
        StubServer.reset();
        MyApplication.getInstance().getUserSession().markGuideShown();
        SignIn.as("13800000001", "abc12345");
    }

    private static RedeemPayActivity confirm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedeemPayActivity.class)
                .putExtra(RedeemPayActivity.EXTRA_LOAN_NAME, "尊享理财1003期")
                .putExtra(RedeemPayActivity.EXTRA_LOAN_MONEY, "5,000")
                .putExtra(RedeemPayActivity.EXTRA_LOAN_ID, "I2002")
                .putExtra(RedeemPayActivity.EXTRA_LOAN_CURRENTPERIOD, "1");
        RedeemPayActivity activity = Robolectric.buildActivity(RedeemPayActivity.class, intent).setup().get();
        ((RedeemPayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame)).onClick();
        return activity;
    }

    /** A cycle product is redeemed once; a second redeem is refused by the server. */
    @Test
    public void redeemsACycleProduct() {
        RedeemPayActivity activity = confirm();
        // Finishing is the sign the server accepted; the toast is checked after it.
        Wait.until(activity::isFinishing);
        assertEquals("赎回成功", ShadowToast.getTextOfLatestToast());

        // A new activity for the same investment I2002, whose earlier redeem the server now
        // refuses.
        confirm();
        Wait.until(() -> "该投资不可赎回".equals(ShadowToast.getTextOfLatestToast()));
    }
}
