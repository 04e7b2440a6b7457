/*
 * Runs the app's update path under Robolectric. Each test starts the fixture server, launches the
 * app and confirms the version offer. It then reads the UpdateService start intent from the
 * application shadow's queue of started services. Robolectric records service starts without
 * running them, so the first test builds the service from that intent to do the download. Each
 * test assigns the shared server field, and tearDown stops it.
 */
package com.dralevia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.zalnoro.activity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import start.StartCity;

/** The version offer's "update": UpdateService downloads the package the version check names and broadcasts the end. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateTest {
    /**
     * Fixture backend started by each test; its base URL is the prefix the offered package path
     * must carry.
     */
    private citybackend.CityServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The offer shown at launch is confirmed, the captured UpdateService is run, and the file it
     * writes is checked by size.
     */
    @Test
    public void offeredVersionIsDownloaded() throws Exception {
        // External storage is reported as mounted, so the service has a place to write the package
        // that the final length check reads back.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = StartCity.startServer();
        Application app = RuntimeEnvironment.getApplication();
        StartCity.launch(app);
        // The offer for version 1.1 appears only after the version check has answered, so the
        // wait, with a limit of 10, must pass before the OK button exists.
        assertTrue(StartCity.waitFor(() -> StartCity.onScreen("发现新版本:1.1"), 10));
        StartCity.findOnScreen("发现新版本:1.1").getRootView().findViewById(R.id.ok).performClick();
        Intent started;
        // Started services are queued in order; intents for other services started by the launch
        // are taken off and skipped until the one for UpdateService is reached.
        do started = Shadows.shadowOf(app).getNextStartedService(); while (!started.getComponent().getClassName().equals(UpdateService.class.getName()));
        assertEquals(server.getBaseUrl() + "/api/pub/CityNews.apk", started.getStringExtra("path"));
        // The service is built from the captured intent and given one start command (flags 0,
        // start id 1), which is what makes it download.
        Robolectric.buildService(UpdateService.class, started).create().startCommand(0, 1);
        assertTrue(StartCity.waitFor(() -> Shadows.shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.dralevia.receiver.updateend".equals(i.getAction())), 10));
        // The downloaded file's byte length must equal that of the server's pub/CityNews.apk, so a
        // partly written file fails.
        File apk = new File(Environment.getExternalStorageDirectory(), "citynews_down_file/CITYNEWS_Android.apk");
        assertEquals(citybackend.CityServer.apk("pub/CityNews.apk").length, apk.length());
    }

    /** The right menu's update check confirmed a second time: the update service is started again for the offered package. */
    @Test
    public void updateConfirmedTwiceFromTheMenuNamesThePackage() throws Exception {
        server = StartCity.startServer();
        Application app = RuntimeEnvironment.getApplication();
        android.app.Activity home = StartCity.launch(app);
        assertTrue(StartCity.waitFor(() -> StartCity.onScreen("发现新版本:1.1"), 10));
        StartCity.findOnScreen("发现新版本:1.1").getRootView().findViewById(R.id.ok).performClick();
        // Two rounds through the right menu's update entry, each confirming the offer again, for
        // three confirmations in all.
        for (int i = 0; i < 2; i++) {
            home.findViewById(R.id.btn_right_menu).performClick();
            home.findViewById(R.id.tv_update).performClick();
            assertTrue(StartCity.waitFor(() -> StartCity.onScreen("发现新版本:1.1"), 10));
            StartCity.findOnScreen("发现新版本:1.1").getRootView().findViewById(R.id.ok).performClick();
        }
        Intent started, last = null;
        // Drains the whole start queue and keeps only the last UpdateService intent, so the check
        // applies to the start made by the final confirmation.
        while ((started = Shadows.shadowOf(app).getNextStartedService()) != null)
            if (started.getComponent().getClassName().equals(UpdateService.class.getName())) last = started;
        assertEquals(server.getBaseUrl() + "/api/pub/CityNews.apk", last.getStringExtra("path"));
    }
}
