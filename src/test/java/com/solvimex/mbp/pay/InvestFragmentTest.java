/*
 * Exercises the invest and pay screens against the stub server. Each test resets the stub, marks
 * the guide shown and signs in. openInvest builds InvestActivity from loan extras and waits for
 * the balance and title. Commit starts PayActivity, which pay() launches with a typed password,
 * waiting until it finishes. Results are read from started intents, toasts and dialogs, and a
 * second openInvest shows the balance the server now holds.
 */
package com.solvimex.mbp.pay;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvestFragmentTest {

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

    private static InvestFragment openInvest(Intent extras) {
        // Copies every extra of the given intent into a launch intent that names InvestActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvestActivity.class).putExtras(extras);
        InvestActivity activity = Robolectric.buildActivity(InvestActivity.class, intent).setup().get();
        InvestFragment invest = (InvestFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // Both fields are filled from server replies, so callers only type or click once the
        // fragment's data has loaded.
        Wait.until(() -> invest.mTvAccountRemain.getText().length() > 0 && invest.mTvTitle.getText().length() > 0);
        return invest;
    }

    private static Intent loan(String loanId, String protocolId) {
        // isDebt false selects a loan purchase; the transfer test passes true with only a loanId.
        return new Intent().putExtra("loanId", loanId).putExtra("protocolId", protocolId).putExtra("isDebt", false);
    }

    /** Pays with the password and returns the screen the payment opened. */
    private static Intent pay(Intent payIntent, String password) {
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
        PayFragment pay = (PayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // Setting the text alone drives the payment; no submit click follows, and the wait below
        // ends when the pay screen finishes.
        pay.mPasswordView.setText(password);
        Wait.until(() -> activity.isFinishing());
        // Null when the finished pay screen started nothing, as with the wrong password.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * 1,000 yuan in the cycle product from the balance with the 0.5% coupon picked in the sheet; the balance drops by the
     * amount and the success screen shows the cycle notice.
     */
    @Test
    public void investsFromTheBalanceWithACoupon() {
        InvestFragment invest = openInvest(loan("L1003", "LR1003").putExtra("isCycleProduct", true));
        // The coupon row is enabled only after the coupons arrive, so the click must wait for it.
        Wait.until(() -> invest.layoutCoupon.isEnabled());
        invest.editTextMoney.setText("1000");
        invest.layoutCoupon.performClick();
        // Idling the main looper lets the coupon sheet show, so getLatestDialog finds it.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView coupons = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // Picks the first coupon in the sheet, the 0.5% one checked on the next line.
        coupons.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("加息券  0.5%", invest.mTvCoupon.getText().toString());

        invest.btnCommit.performClick();
        Intent payIntent = shadowOf(invest.getActivity()).getNextStartedActivity();
        // The picked coupon travels to payment as placementId.
        assertEquals("C4001", payIntent.getStringExtra("placementId"));
        // A delta of 0 demands the typed 1000 arrive as exactly 1000.0.
        assertEquals(1000.0, payIntent.getDoubleExtra("amount", 0), 0);

        Intent success = pay(payIntent, "123456");
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        // Building the success screen from its intent shows the notice dialog whose title is read
        // below.
        Robolectric.buildActivity(PaySuccessActivity.class, success).setup();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title);
        assertEquals("温馨提示", title.getText().toString());
        // A fresh screen reloads the balance: 50,000.00 before, less the 1,000 invested, gives
        // 49,000.00.
        assertEquals("49,000.00", openInvest(loan("L1003", "LR1003")).mTvAccountRemain.getText().toString());
    }

    /** An off-step amount is refused before paying, and a wrong password pays nothing. */
    @Test
    public void offStepAmountAndWrongPasswordAreRefused() {
        InvestFragment invest = openInvest(loan("L1001", "LR1001"));
        invest.editTextMoney.setText("150");
        invest.btnCommit.performClick();
        // 150 clears the 100 minimum but is not a multiple of the 100 step, so commit is refused
        // locally with this toast and no pay screen starts.
        assertEquals("起投金额100元，递增金额100元", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(invest.getActivity()).getNextStartedActivity());

        invest.editTextMoney.setText("100");
        shadowOf(Looper.getMainLooper()).idle();
        invest.btnCommit.performClick();
        Intent payIntent = shadowOf(invest.getActivity()).getNextStartedActivity();
        // The wrong password finishes the pay screen without starting anything, hence null, and
        // the refusal toast is the latest one.
        assertNull(pay(payIntent, "111111"));
        assertEquals("支付密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        // An unchanged 50,000.00 shows nothing was charged.
        assertEquals("50,000.00", openInvest(loan("L1001", "LR1001")).mTvAccountRemain.getText().toString());
    }

    /** 25,000 with the 20,000 balance in use: the bound card pays the 5,000 left, within its 10,000 limit. */
    @Test
    public void theCardPaysWhatTheBalanceLacks() throws IOException {
        // Signs in as a second stub user for this test only, after the user signed in by signIn.
        SignIn.as("13800000003", "abc12345");
        InvestFragment invest = openInvest(loan("L1001", "LR1001"));
        // The card's limit is loaded once the card is shown; the loading dialog closes when it is in.
        Wait.until(() -> invest.mTvBankCard.getText().length() > 0 && !ShadowDialog.getLatestDialog().isShowing()
                && "20,000.00".equals(invest.mTvAccountRemain.getText().toString()));
        invest.editTextMoney.setText("25000");
        shadowOf(Looper.getMainLooper()).idle();
        invest.btnCommit.performClick();
        Intent payIntent = shadowOf(invest.getActivity()).getNextStartedActivity();
        // 25,000 passes the check: 20,000 from the balance leaves 5,000 for the card, under its
        // 10,000 limit. The pay intent still carries the full amount.
        assertEquals(25000.0, payIntent.getDoubleExtra("amount", 0), 0);
    }

    /** Buying another user's open transfer from the balance. */
    @Test
    public void buysACreditTransfer() {
        InvestFragment invest = openInvest(new Intent().putExtra("loanId", "CA3001").putExtra("isDebt", true));
        // The balance view includes the transfer's 20,100.00 figure.
        assertTrue(invest.mTvBalance.getText().toString().contains("20,100.00"));
        invest.btnCommit.performClick();
        Intent payIntent = shadowOf(invest.getActivity()).getNextStartedActivity();
        // The transfer flag passes through from the invest intent to the pay intent.
        assertTrue(payIntent.getBooleanExtra("isDebt", false));

        Intent success = pay(payIntent, "123456");
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
    }
}
