package com.dravator.basic.main.guide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.dravator.basic.common.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import appstate.AppStateManager;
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
        assertTrue(SPUtils.getBoolean(activity, "FIRST_INSTALL_PRIVACY1.0.0"));
        assertNull("popup dismissed", StartApp.findOnScreen("不同意"));
        assertTrue("the navigation to the next page ran", StartApp.waitFor(() -> AppStateManager.getInstance().getLaunchState() == 1, 20));
    }

    @Test
    public void disagreeingFinishesWithoutConsent() throws Exception {
        Activity activity = launch();
        StartApp.findOnScreen("不同意").performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(SPUtils.getBoolean(activity, "FIRST_INSTALL_PRIVACY1.0.0"));
        assertTrue(activity.isFinishing());
    }
}
