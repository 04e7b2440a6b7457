/*
 * Starts SplashActivity with the manifest's launch intent and checks what a start shows. On a
 * first start that is the privacy popup with its two answers; on a later start it is a stored
 * picture advert with a skip countdown. The helper launch runs the activity through its full
 * setup, then runs the main looper through one simulated second so work posted with a delay has
 * run. The advert test makes one start with the server so the adverts are saved and their pictures
 * downloaded. A second start must then show one of them and open its link when tapped.
 */
package com.dravator.basic.main.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import app.common.FileDownloader;
import app.common.FileUtils;
import appstate.AppStateManager;
import backend.NewsServer;
import com.dravator.basic.main.fragment.UrlFragment;
import start.StartApp;

/**
 * The news app's start: the launcher activity through the manifest and the Application.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Runs main-looper tasks due within one simulated second; without it, work the splash
        // posts with a delay, such as the popup, would not have run when the test looks for views.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        return activity;
    }

    @Test
    public void firstStartShowsPrivacyPopup() throws Exception {
        launch();
        assertNotNull("privacy popup with its agree button", StartApp.findOnScreen("同意"));
        assertNotNull(StartApp.findOnScreen("隐私政策"));
    }

    @Test
    public void agreeingStoresConsentAndMovesPastThePopup() throws Exception {
        Activity activity = launch();
        StartApp.findOnScreen("同意").performClick();
        // The agree click stores consent under the same key the guide test sets by hand.
        assertTrue(SPUtils.getBoolean(activity, "FIRST_INSTALL_PRIVACY1.0.0"));
        // The disagree button no longer being found means the popup has closed.
        assertNull("popup dismissed", StartApp.findOnScreen("不同意"));
        // The navigation runs later, so the check waits up to 20 for the launch state to become 1.
        assertTrue("the navigation to the next page ran", StartApp.waitFor(() -> AppStateManager.getInstance().getLaunchState() == 1, 20));
    }

    @Test
    public void disagreeingFinishesWithoutConsent() throws Exception {
        Activity activity = launch();
        StartApp.findOnScreen("不同意").performClick();
        // Runs the tasks the click left on the main looper before the result is checked.
        ShadowLooper.idleMainLooper();
        // A refusal stores nothing, so the key still reads false.
        assertFalse(SPUtils.getBoolean(activity, "FIRST_INSTALL_PRIVACY1.0.0"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aStartsAdRefreshFeedsTheNextStartsPictureAdvert() throws Exception {
        NewsServer server = StartApp.startServer();
        try {
            // the first start stores the seed's adverts and fetches their pictures
            StartApp.launch(RuntimeEnvironment.getApplication());
            // The first start's download is done once sp1's picture file is in the advert
            // directory.
            assertTrue(StartApp.waitFor(() -> FileDownloader.isFileReady(server.getBaseUrl() + "/img/splash_sp1.png", FileUtils.getAdDir()), 10));
            // the next start shows the advert in its time range alone (sp0 has ended: no pager of two)
            Activity splash = launch();
            View root = splash.getWindow().getDecorView();
            assertTrue(StartApp.waitFor(() -> StartApp.findByText(root, "跳过", false) != null, 10));
            TextView skip = (TextView) StartApp.findByText(root, "跳过", false);
            // Every non-digit is stripped from the skip label, so a label such as "跳过 5" gives 5.
            int first = Integer.parseInt(skip.getText().toString().replaceAll("\\D", ""));
            // Moving the looper clock on by one second must lower the count by one, for example
            // from 5 to 4.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals("the skip count goes down", first - 1, Integer.parseInt(skip.getText().toString().replaceAll("\\D", "")));
            // With a single advert in range, the pager for several adverts stays hidden.
            assertEquals(View.GONE, splash.findViewById(R.id.view_pager).getVisibility());
            // the picture is decoded off the main thread: wait for it without running the clock on
            ImageView picture = splash.findViewById(R.id.iv_img);
            // Up to 100 tries of 50 ms, about five seconds of real time; idleMainLooper without a
            // duration runs only the tasks already due, so the countdown cannot end the splash
            // meanwhile.
            for (int wait = 0; wait < 100 && picture.getDrawable() == null; wait++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertNotNull(picture.getDrawable());
            // a tap on the picture opens its link
            StartApp.tap(splash.findViewById(R.id.iv_img));
            // follow returns the UrlActivity the tap started.
            UrlActivity web = (UrlActivity) StartApp.follow(splash);
            UrlFragment page = (UrlFragment) web.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
            // The web view must load the advert's link on the test server.
            assertEquals(server.getBaseUrl() + "/h5/content/n14.html", page.webView.getUrl());
        } finally {
            // In the finally block so the server stops even when an assertion fails.
            StartApp.stop(server);
        }
    }
}
