/*
 * Signs a user in, opens the main screen straight on the me tab, and checks the account summary it
 * loads, the invitation and recharge entries, and the withdraw entry. A local refresh broadcast
 * reloads the account status, after which withdraw opens the cash screen. openMeTab resets the
 * stub server and seeds the session before each test, so every test starts from the same stub data
 * and a freshly built activity.
 */
package com.solvimex.mbp.me;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.invitation.InvitaitonActivity;
import com.solvimex.mbp.main.MainActivity;
import com.solvimex.mbp.recharge_withdraw.RechargeWithdrawActivity;
import com.solvimex.mbp.result.ResultActivity;
import com.solvimex.mbp.testsupport.SignIn;
import com.solvimex.mbp.testsupport.Wait;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /**
     * Built anew in openMeTab for each test; the helpers below read views and started intents from
     * it.
     */
    private MainActivity main;

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Before
    public void openMeTab() throws Exception {
        StubServer.reset();
        SignIn.as("13800000001", "abc12345");
        // A status saved before the card was bound: recharge is refused until the tab reloads it.
        MyApplication.getInstance().getUserSession().setAccountStatus(1);
        // Must be stored before setup, because the activity opens on whichever tab the session
        // holds.
        MyApplication.getInstance().getUserSession().setCheckedTabId(R.id.rb_tab_mine);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private String next() {
        // Consumes the next started intent, so calls must follow the clicks in the order those
        // clicks launched screens.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheAccountAndReloadsOnUpdate() {
        // Polls until every field asserted below is filled from the server: the balance past a
        // value starting with 0, and the evaluation past its placeholder text.
        Wait.until(() -> text(R.id.tv_coupon_count).length() > 0 && text(R.id.tv_user_count).length() > 0
                && !text(R.id.tv_balance).startsWith("0") && !"未测评".equals(text(R.id.tv_evaluation)));
        assertEquals("张三", text(R.id.tv_name));
        assertEquals("稳健型", text(R.id.tv_evaluation));
        assertEquals("已邀请2位好友", text(R.id.tv_user_count));
        assertEquals("3个可用", text(R.id.tv_coupon_count));
        assertEquals("50,000.00", text(R.id.tv_balance));

        main.findViewById(R.id.layout_invitation).performClick();
        assertEquals(InvitaitonActivity.class.getName(), next());
        Wait.until(() -> true);
        main.findViewById(R.id.btn_recharge).performClick();
        assertEquals(ResultActivity.class.getName(), next());

        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(MeFragment.ACTION_REFRESH_UPDATE));
        // Waits for the reload triggered by the broadcast to overwrite the seeded status 1 in the
        // session; withdraw is only clicked after that.
        Wait.until(() -> MyApplication.getInstance().getUserSession().getAccountStatus() != 1);
        main.findViewById(R.id.btn_withdraw).performClick();
        Intent withdraw = shadowOf(main).getNextStartedActivity();
        assertEquals(RechargeWithdrawActivity.class.getName(), withdraw.getComponent().getClassName());
        // Defaulting to 0 makes a missing CASH_TYPE extra fail the assertion.
        assertEquals(1, withdraw.getIntExtra("CASH_TYPE", 0));
    }
}
