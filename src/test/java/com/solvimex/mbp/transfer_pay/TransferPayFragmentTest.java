/*
 * Offers investment I2001 for transfer through TransferPayFragment, reading the fields the
 * fragment exposes. Its valuation loads from the server, and a price above the allowed maximum is
 * refused on the screen. A price within range shows the fee and creates the transfer, which
 * finishes the activity.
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
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class TransferPayFragmentTest {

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

    /** The valuation and fee are shown; a price above 105% is refused, one within the range creates the transfer. */
    @Test
    public void offersAnInvestmentForTransfer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransferPayActivity.class)
                .putExtra(TransferPayActivity.EXTRA_INVEST_ID, "I2001")
                .putExtra(TransferPayActivity.EXTRA_LOAN_TITLE, "稳盈宝0998期");
        TransferPayActivity activity = Robolectric.buildActivity(TransferPayActivity.class, intent).setup().get();
        TransferPayFragment transfer = (TransferPayFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        // The valuation arrives from the server, so the field is empty until then.
        Wait.until(() -> transfer.tvEvaluation.getText().length() > 0);
        assertEquals("10,082.19", transfer.tvEvaluation.getText().toString());

        transfer.etPrice.setText("11000");
        transfer.onClick();
        // The ceiling is 105% of the valuation: 10082.19 × 1.05 = 10586.2995, shown as 10,586.30.
        // 11000 is above it.
        assertEquals("转让价格必须小于10,586.30", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the activity open.
        assertFalse(activity.isFinishing());

        transfer.etPrice.setText("10000");
        // The fee is updated after the price is typed; 10.00 on 10000 is one thousandth of the
        // price.
        Wait.until(() -> "10.00".equals(transfer.tvCreditAssignFee.getText().toString()));
        transfer.onClick();
        // The transfer is created by the server, and the activity finishes once it answers.
        Wait.until(activity::isFinishing);
        assertEquals("创建转让标成功", ShadowToast.getTextOfLatestToast());
    }
}
