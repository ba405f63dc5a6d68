/*
 * Checks that MyApplication's accessors, whatever their names, all read and write one store. Login
 * data saved under one accessor, credentials set later, a status change and a logged-out save are
 * each read back through the others. Tab choice behaves the same way. Passwords are checked to be
 * stored as digests rather than as the typed text.
 */
package com.solvimex.mbp.common;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.common.application.UserCredentials;
import com.solvimex.mbp.common.prefs.UserPreferences;
import com.solvimex.mbp.common.util.VolleyRequestSender;
import com.solvimex.mbp.common.util2.StringUtils;
import com.velrolin.download.HashUtil;
import com.velrolin.net.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * One session store behind every accessor name: what login writes is what the other screens read.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void loginWrittenUnderOneNameIsReadUnderTheOthers() {
        MyApplication app = MyApplication.getInstance();
        // 4 | 32 is 36, the auth status read back below; later 4 | 8 | 32 gives 44.
        app.getUserPreferences().saveLoginInfo(true, "张三", "u-1", "13800000000", "t0", 4 | 32);
        // The token from these credentials replaces t0: every reader below returns tok-9.
        app.setCredentials(new UserCredentials("u-1", "tok-9"));

        assertTrue(app.getSession().isLogin());
        assertTrue(app.getUserSession().isLoggedIn());
        // A VolleyRequestSender built on the shared ApiClient sees the same token.
        assertEquals("tok-9", new VolleyRequestSender(ApiClient.getInstance(app)).getAccessToken());
        assertEquals("tok-9", app.getUserInfo().getToken());
        assertEquals("13800000000", app.getUserInfo().getPhone());
        assertEquals("张三", app.getUserSession().getNickname());
        assertEquals(36, app.getUserSession().getAuthStatus());

        app.getUserState().setStatus(4 | 8 | 32);
        assertEquals(44, app.getUserInfo().getFlags());

        // Saving a logged-out state through yet another accessor turns isLogin off for the session
        // accessor too.
        app.getAccountManager().saveLoginInfo(false, "", "", "", "", -1);
        assertFalse(app.getSession().isLogin());
    }

    @Test
    public void tabChosenElsewhereIsTheTabMainShows() {
        MyApplication app = MyApplication.getInstance();
        // Before any switch, the stored tab is the main tab.
        assertEquals(R.id.rb_tab_main, app.getSession().getCheckedTabId());
        app.getTabSwitcher().switchTab(R.id.rb_tab_product);
        assertEquals(R.id.rb_tab_product, app.getSession().getCheckedTabId());
        app.getTabState().setSelectedTab(R.id.rb_tab_main);
        assertEquals(R.id.rb_tab_main, app.getSession().getCheckedTabId());
    }

    @Test
    public void passwordsAreStoredAsTheDigestsTheyAreComparedWith() {
        UserPreferences session = MyApplication.getInstance().getUserPreferences();
        // The stored password equals StringUtils.encrypt of the input and never contains the plain
        // text; the gesture is stored as HashUtil.hash instead.
        session.savePassword("abc12345");
        assertEquals(StringUtils.encrypt("abc12345"), session.getPassword());
        assertFalse(session.getPassword().contains("abc12345"));

        session.saveGesturePassword("01258");
        assertEquals(HashUtil.hash("01258"), session.getGesturePassword());
    }
}
