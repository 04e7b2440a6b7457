/*
 * Hosts SaleFragment in a bare FragmentActivity and waits for its coupon list to be filled from
 * the fixture server. Tapping a coupon must then start PicDetailActivity with that coupon's
 * picture id. The app is launched against the server before the host is built.
 */
package com.org.opensky.weipin.android.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.zalnoro.activity.other.PicDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import start.StartCity;

/** The coupons (SaleFragment; no screen of this source hosts it: put in an activity here) come from the server; a tapped one opens its pictures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaleFragmentTest {
    private citybackend.CityServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void couponsFromTheServerOpenTheirPictures() throws Exception {
        server = StartCity.startServer();
        StartCity.launch(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its view is in the host's content when the
        // wait begins.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SaleFragment()).commitNow();
        assertTrue(StartCity.waitFor(() -> StartCity.findByText(host.getWindow().getDecorView(), "影城周二半价券", true) != null, 10));
        // The coupon tapped is not the one waited for; both are in the same list, so the first
        // showing means the list has loaded.
        StartCity.tapItem(StartCity.findByText(host.getWindow().getDecorView(), "火锅店满百减三十券", true));
        // The tap starts the next activity from the host; Robolectric records it instead of
        // running it.
        Intent opened = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(PicDetailActivity.class.getName(), opened.getComponent().getClassName());
        // post_tuji must carry 3101 for this coupon, the id its pictures are loaded by.
        assertEquals("3101", opened.getStringExtra("post_tuji"));
    }
}
