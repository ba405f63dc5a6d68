/*
 * Loads the home tab inside MainActivity from the stub server. It checks the banner links in order
 * and the featured loan's text, and that its button opens the product detail for that loan. It
 * then takes the network away and checks that a second button only shows the net_error toast.
 * `open` finds the fragment by its class-name tag and waits until the product title and the
 * banners are both filled, since both arrive only after setup.
 */
package com.solvimex.mbp.home;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.solvimex.mbp.R;
import com.solvimex.mbp.main.MainActivity;
import com.solvimex.mbp.product.ProductDetailActivity;
import com.solvimex.mbp.testsupport.Wait;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    private HomeFragment open(MainActivity main) {
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager()
                .findFragmentByTag(HomeFragment.class.getName());
        Wait.until(() -> home.productTitleTv.getText().length() > 0 && home.bgabanner.getItemCount() > 0);
        return home;
    }

    @Test
    public void homeShowsBannersAndLoansAndOpensThem() {
        StubServer.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = open(main);

        // Banners: the priority ones first, then by publication date.
        String[] links = new String[home.bgabanner.getItemCount()];
        for (int i = 0; i < links.length; i++) {
            // Each banner tap starts a screen carrying its link in "urlOrName". Reading it right
            // after each tap pairs every link with its position.
            home.bgabanner.getViews().get(i).performClick();
            links[i] = shadowOf(main).getNextStartedActivity().getStringExtra("urlOrName");
        }
        // Order checked: help, then bank, then about, which is the priority-then-date ordering.
        assertEquals(3, links.length);
        assertTrue(links[0].endsWith("/h5/html/help.html"));
        assertTrue(links[1].endsWith("/h5/html/bank.html"));
        assertTrue(links[2].endsWith("/h5/html/about.html"));

        // The first loan: title, rate (basis points / 100), minimum and duration.
        assertEquals("推荐精选1007期", home.productTitleTv.getText().toString());
        assertEquals("11.00", home.homeProductRate.getText().toString());
        assertEquals("500元起投", home.homeProductTotal.getText().toString());
        assertEquals("期限 3个月", home.homeProductCycle.getText().toString());
        assertEquals("立即抢购", home.homeInvestBtn.getText().toString());
        home.homeInvestBtn.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("L1007", detail.getStringExtra("loanId"));
        // The default of true makes a missing isDebt extra fail this assert.
        assertFalse(detail.getBooleanExtra("isDebt", true));

        // Without a network a tap only shows the net_error toast.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The active network is replaced by a disconnected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        // Runs the main looper's pending work so anything queued by the network change is handled
        // before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        home.secInvestBtn.performClick();
        // No screen is started when there is no network.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
    }
}
