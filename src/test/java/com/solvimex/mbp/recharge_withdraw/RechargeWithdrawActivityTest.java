/*
 * Drives the recharge, withdraw and POS recharge screens end to end against StubServer, which
 * starts once per class and is reset before each test. Each test signs a seed user in with SignIn,
 * opens a screen with Robolectric, fills its fields and submits through the pay-password dialog.
 * Answers arrive asynchronously on the main looper, so the test then polls with Wait until the
 * next activity starts or a toast shows. Assertions read the extras of the started result intent
 * and, for a withdrawal, the balance the server reports afterwards.
 */
package com.solvimex.mbp.recharge_withdraw;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvimex.mbp.R;
import com.solvimex.mbp.testsupport.SignIn;
import com.solvimex.mbp.result.ResultActivity;
import com.solvimex.mbp.result.ResultWithTextActivity;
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

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RechargeWithdrawActivityTest {

    /**
     * Seed user with a bank card, so openCash's wait for a card number ends for it.
     */
    private static final String PHONE = "13800000001";
    /**
     * The screen under test; open replaces it, so the helpers always act on the most recently
     * opened activity.
     */
    private Activity activity;

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        // Resets before every test so each one starts from the server's seed state.
        StubServer.reset();
    }

    private void open(Class<? extends Activity> screen, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views can be found
        // when this returns.
        activity = Robolectric.buildActivity(screen, intent).setup().get();
    }

    private void openCash(int cashType) {
        open(RechargeWithdrawActivity.class, new Intent(RuntimeEnvironment.getApplication(), RechargeWithdrawActivity.class)
                .putExtra("CASH_TYPE", cashType));
        // The bank card number is filled in asynchronously after the screen opens, and the form is
        // used only once it is there.
        Wait.until(() -> text(R.id.tv_bank_number).length() > 0);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Submits and types the pay password into the bottom dialog. */
    private void submitWithPassword(String password) {
        shadowOf(Looper.getMainLooper()).idle(); // lets the debounced button take the next tap
        activity.findViewById(R.id.btn_submit).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.password_view)).setText(password);
    }

    private Intent nextStarted() {
        // Peeks first so that waiting does not consume the intent, then takes it off the queue.
        Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The SMS code is read from the server as the user would read it from the phone. With paid
     * true, the order is marked paid before submitting, so the server then reports the recharge as
     * paid.
     */
    private void rechargeOneThousand(boolean paid) {
        openCash(RechargeWithdrawFragment.RECHARGE_TYPE);
        // Waits for the card's limit line, which starts with 单笔 once it has loaded.
        Wait.until(() -> text(R.id.tv_bank_limit).startsWith("单笔"));
        type(R.id.et_cash, "1000");
        activity.findViewById(R.id.btn_sms_code).performClick();
        Wait.until(() -> StubServer.lastSms(PHONE) != null);
        type(R.id.et_sms_code, StubServer.lastSms(PHONE));
        if (paid) {
            // Fails the test at once if the server did not accept marking the latest order paid.
            assertTrue(StubServer.markPaid(StubServer.lastOrder(PHONE)));
        }
        submitWithPassword("123456");
    }

    @Test
    public void rechargeIsAnsweredUnpaidUnlessThePaymentIsPaid() {
        // 50000 is the session balance before the recharge; the paid run expects 50000 + 1000 =
        // 51000 back.
        SignIn.as(PHONE, 50000);
        rechargeOneThousand(false);
        Intent failed = nextStarted();
        assertEquals(ResultActivity.class.getName(), failed.getComponent().getClassName());
        // Type 0 with the 支付未完成 message is what an order that was never marked paid yields.
        assertEquals(0, failed.getIntExtra(ResultActivity.EXTRA_TYPE, -1));
        assertEquals("支付未完成", failed.getStringExtra(ResultActivity.EXTRA_MSG));

        // A second full run in the same test opens a fresh activity, requests a new code and this
        // time marks its order paid.
        rechargeOneThousand(true);
        Intent done = nextStarted();
        assertEquals(ResultWithTextActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(1000, done.getDoubleExtra("amount", 0), 0.001);
        assertEquals(51000, done.getDoubleExtra("balance", 0), 0.001);
    }

    @Test
    public void splitRechargeAboveTheSingleLimitShowsItsResult() {
        SignIn.as("13800000003", 20000);
        openCash(RechargeWithdrawFragment.RECHARGE_TYPE);
        // With a single limit of 1万 (10000), 25000 needs ceil(25000 / 10000) = 3 parts, which the
        // next assertion checks.
        Wait.until(() -> "单笔 1万 / 日限额 5万".equals(text(R.id.tv_bank_limit)));
        type(R.id.et_cash, "25000");
        assertEquals("将分3笔充值", text(R.id.tv_num_deal));
        submitWithPassword("654321");
        Intent split = nextStarted();
        assertEquals(LargeRechargeActivity.class.getName(), split.getComponent().getClassName());

        // Opens the split screen with the intent the recharge screen started. Because open
        // replaces activity, nextStarted and isFinishing now look at the split screen.
        open(LargeRechargeActivity.class, split);
        Intent done = nextStarted();
        assertEquals(ResultWithTextActivity.class.getName(), done.getComponent().getClassName());
        // No order is marked paid in this test, and the summary reports all three parts failed and
        // none succeeded.
        assertEquals("本次充值共3笔，失败3笔，成功0笔。", done.getStringExtra("text"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withdrawShowsTheFeeAndLowersTheBalance() {
        String token = SignIn.as(PHONE, 50000).getToken();
        openCash(RechargeWithdrawFragment.WITHDRAW_TYPE);
        type(R.id.et_cash, "60000");
        activity.findViewById(R.id.btn_submit).performClick();
        // 60000 is above the 50000 balance, so the screen refuses with a toast before any dialog
        // or request.
        assertEquals("取现金额不能超出可用余额", ShadowToast.getTextOfLatestToast());

        type(R.id.et_cash, "1002");
        // Typing 1002 shows 1,000.00 actually received, so the fee on this amount is 2.
        assertEquals("1,000.00", text(R.id.tv_actually_money));
        submitWithPassword("123456");
        Intent done = nextStarted();
        assertEquals(ResultActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(2, done.getIntExtra(ResultActivity.EXTRA_TYPE, -1));
        // The server's available amount falls by the whole 1002, fee included: 50000 − 1002 =
        // 48998. A null form makes post send a GET.
        assertEquals(48998, SignIn.post("/api/v2/user/MYSELF/statistics", null, token)
                .getAsJsonObject("amount").get("availableAmount").getAsDouble(), 0.001);
    }

    @Test
    public void withdrawWithoutCardIsRefused() {
        SignIn.as("13800000002", 100);
        // Opened directly, because openCash would wait for a card number and this user has none to
        // show.
        open(RechargeWithdrawActivity.class, new Intent(RuntimeEnvironment.getApplication(), RechargeWithdrawActivity.class)
                .putExtra("CASH_TYPE", RechargeWithdrawFragment.WITHDRAW_TYPE));
        type(R.id.et_cash, "50");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请先绑定银行卡", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void posRechargeShowsTheOrderAndItsBarcode() {
        SignIn.as(PHONE, 50000);
        // The POS screen is given its card through the rechargeBean extra, so the bank code and
        // masked number are set by hand.
        RechargeBean bean = new RechargeBean();
        bean.bankCode = "ICBC";
        bean.bankNumber = "62220202000****4567";
        open(PosRechargeActivity.class, new Intent(RuntimeEnvironment.getApplication(), PosRechargeActivity.class)
                .putExtra("rechargeBean", bean));
        type(R.id.et_cash, "500");
        submitWithPassword("123456");
        // The order view is not in the layout until the order is answered, so the test waits for
        // it to exist.
        Wait.until(() -> activity.findViewById(R.id.tv_order_id) != null);
        assertTrue(text(R.id.tv_order_id).startsWith("订单号：POS"));
        assertEquals("金额：500元", text(R.id.tv_amount));
        // The barcode image may be set later than the text, so this waits for its drawable too.
        Wait.until(() -> ((ImageView) activity.findViewById(R.id.iv_order_id)).getDrawable() != null);
    }
}
