/*
 * Opens the main screen on the more tab as a signed-in user and walks its list. It checks the
 * version row, the about row opening the web page with a time stamp, and the service row. It then
 * checks the logout button, which clears the session, opens the result screen and finishes the
 * main activity.
 */
package com.solvimex.mbp.more;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.main.MainActivity;
import com.solvimex.mbp.testsupport.SignIn;
import com.solvimex.mbp.result.ResultActivity;
import com.solvimex.mbp.service.ServiceActivity;
import com.solvimex.mbp.webview.WebViewActivity;
import com.velrolin.http.ApiConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Test
    public void rowsOpenTheirScreensAndTheButtonLogsOut() throws Exception {
        StubServer.reset();
        SignIn.as("13800000001", "abc12345");
        // Stored before setup so the activity opens on the more tab.
        MyApplication.getInstance().getUserSession().setCheckedTabId(R.id.rb_tab_more);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) main.findViewById(R.id.rv_more);
        // Rows are found by child position: 4 holds the version, 0 about and 1 service. Reordering
        // the list changes these indexes, and getChildAt only sees rows that are laid out.
        assertEquals("V1.0.0", ((TextView) rows.getChildAt(4).findViewById(R.id.tv_app_version)).getText().toString());

        rows.getChildAt(0).performClick();
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        // Only the prefix is compared, since the time stamp appended after it is not fixed.
        assertTrue(about.getStringExtra("urlOrName").startsWith(ApiConfig.SERVER + "/h5/html/about.html?timeStamp="));
        rows.getChildAt(1).performClick();
        assertEquals(ServiceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        TextView login = (TextView) main.findViewById(R.id.btn_login);
        // With someone signed in, the button shows the logout label. The click logs out with no
        // wait, so isLogin is already false on the next line.
        assertEquals("退出登录", login.getText().toString());
        login.performClick();
        assertFalse(MyApplication.getInstance().getUserSession().isLogin());
        assertEquals(ResultActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
