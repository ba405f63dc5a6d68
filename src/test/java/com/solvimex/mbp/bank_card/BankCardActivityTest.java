/*
 * Tests BankCardActivity in the two modes chosen through EXTRA_TYPE_BANK_CARD. Binding goes
 * through name, identity number, the bank picker, card number, an SMS code and the pay password.
 * Viewing then shows the card's masked number and limits, and unbinding passes through a confirm
 * dialog. A second test signs in a different user, for whom unbinding is refused. StubServer keeps
 * the SMS code it sends, and the test reads that code back and types it.
 */
package com.solvimex.mbp.bank_card;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solvimex.mbp.R;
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

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BankCardActivityTest {

    private BankCardActivity activity;

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        StubServer.reset();
    }

    /**
     * Each call builds a new activity with the mode in its intent, so view mode reads back from
     * the server whatever the bind step saved there.
     */
    private BankCardActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankCardActivity.class)
                .putExtra(BankCardActivity.EXTRA_TYPE_BANK_CARD, type);
        return Robolectric.buildActivity(BankCardActivity.class, intent).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** Opens the bank picker once the banks' limits have come (a tap before that shows nothing). */
    private RecyclerView openBankPicker() {
        // The tap sits inside the polled condition, so it is repeated until the picker
        // RecyclerView has been added to layout_bank as its first child.
        ViewGroup holder = (ViewGroup) activity.findViewById(R.id.layout_bank);
        Wait.until(() -> {
            activity.findViewById(R.id.bank_list).performClick();
            return holder.getChildCount() > 0;
        });
        RecyclerView banks = (RecyclerView) holder.getChildAt(0);
        // Robolectric does not lay views out on its own, so the list is measured and laid out at
        // 480x2000 by hand; otherwise findViewHolderForAdapterPosition would find no row to click.
        banks.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        banks.layout(0, 0, 480, 2000);
        return banks;
    }

    @Test
    public void bindCardSeeItWithItsLimitsAndUnbindIt() {
        SignIn.as("13800000002", 0);
        activity = open(BankCardActivity.TYPE_BIND);
        type(R.id.et_name, "李四");
        type(R.id.et_id, "11010519491231002X");
        RecyclerView banks = openBankPicker();
        // The first bank in the picker is the one asserted below, together with its single and
        // daily limits.
        banks.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("中国工商银行", text(R.id.tv_bank_name));
        assertEquals("单笔 5万 / 日限额 5万", text(R.id.tv_bank_limit));

        type(R.id.et_card_no, "6222021234567890");
        type(R.id.et_phone, "13800000002");
        // StubServer records the last SMS sent to each mobile number; the wait polls until this
        // number has one, and that code is then typed in.
        activity.findViewById(R.id.btn_sms_code).performClick();
        Wait.until(() -> StubServer.lastSms("13800000002") != null);
        type(R.id.et_sms_code, StubServer.lastSms("13800000002"));
        type(R.id.et_paypwd, "135790");
        type(R.id.et_paypwd_again, "135790");
        activity.findViewById(R.id.btn_submit).performClick();
        Wait.until(() -> "银行卡绑定成功".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh activity in view mode shows the bound card with its middle digits hidden:
        // 6222021234567890 becomes 6222****7890.
        activity = open(BankCardActivity.TYPE_VIEW);
        Wait.until(() -> text(R.id.tv_bank_limit).length() > 0);
        assertEquals("6222****7890", text(R.id.tv_bank_number));
        assertEquals("单笔 5万 / 日限额 5万", text(R.id.tv_bank_limit));

        // In view mode the submit button starts unbinding, and a confirm dialog comes up first.
        activity.findViewById(R.id.btn_submit).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(activity.getString(R.string.change_bank_dialog_tip), dialogText(R.id.dialog_content));
        // Tapping btn_cancel in this dialog goes on with the unbind; the success dialog that
        // follows is told apart by having no dialog_content.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // The unbind-success dialog follows the confirm dialog, which has a title too.
        Wait.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) == null);
        assertEquals("您已成功解绑当前银行卡", dialogText(R.id.dialog_title));
    }

    @Test
    public void unbindIsRefusedWhileMoneyIsInTheAccount() {
        SignIn.as("13800000003", 20000);
        // Same view mode, different user: the dialog after submit carries a refusal whose text
        // begins as asserted, and no confirm dialog appears.
        activity = open(BankCardActivity.TYPE_VIEW);
        Wait.until(() -> text(R.id.tv_bank_number).length() > 0);
        activity.findViewById(R.id.btn_submit).performClick();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(dialogText(R.id.dialog_content).startsWith("您在平台的总资产不为零"));
    }
}
