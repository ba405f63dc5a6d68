/*
 * Drives the main screen's bottom tab bar under Robolectric against the stub server. Choosing the
 * product tab swaps in its fragment and records that tab in the session. Choosing the me tab with
 * no one signed in launches login instead, and leaves both the product button and the product
 * fragment in place.
 */
package com.solvimex.mbp.main;

import android.widget.RadioButton;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.login.LoginActivity;
import com.solvimex.mbp.product.ProductFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() {
        // Runs once before any test in the class, so the activity's requests have a server to
        // reach.
        StubServer.ensureStarted();
    }

    @Test
    public void tabsSwitchAndTheMeTabAsksForLoginWhenLoggedOut() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_tab_main)).isChecked());

        main.radioGroup.check(R.id.rb_tab_product);
        assertTrue(main.currentFragment instanceof ProductFragment);
        // The checked tab is kept in the application session; other tests rely on this by storing
        // a tab id before building the activity.
        assertEquals(R.id.rb_tab_product, MyApplication.getInstance().getSession().getCheckedTabId());

        main.radioGroup.check(R.id.rb_tab_mine);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // After the refused me tab, the radio group is back on the product button rather than left
        // on the me button.
        assertTrue(((RadioButton) main.findViewById(R.id.rb_tab_product)).isChecked());
        assertTrue(main.currentFragment instanceof ProductFragment);
    }
}
