/*
 * Opens the help screen, expands the account section and checks its two questions. It then opens
 * another section and checks that the same RecyclerView has moved into that section's container
 * and shows one question. The list is fetched once and reused throughout, so the test relies on
 * the screen using one list for every section.
 */
package com.solvimex.mbp.help;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvimex.mbp.R;
import com.solvimex.mbp.testsupport.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Test
    public void eachSectionLoadsItsQuestions() {
        StubServer.reset();
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        activity.findViewById(R.id.layout_account_manage).performClick();
        ViewGroup account = (ViewGroup) activity.findViewById(R.id.layout_container_account);
        // The list is the first child of the account container once that section is open.
        RecyclerView list = (RecyclerView) account.getChildAt(0);
        // Both counts are needed. The child count shows the rows are laid out, so getChildAt(0)
        // below has a row to read.
        Wait.until(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals("Q: 如何注册账户？", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("A: 在注册页输入手机号、短信验证码和登录密码即可完成注册。",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        Wait.until(() -> true);
        activity.findViewById(R.id.layout_other).performClick();
        Wait.until(() -> list.getAdapter().getItemCount() == 1);
        // Opening another section removes the list from the account container.
        assertEquals(0, account.getChildCount());
        // The very same list object is now the first child of the other section's container.
        assertEquals(list, ((ViewGroup) activity.findViewById(R.id.layout_container_other)).getChildAt(0));
    }
}
