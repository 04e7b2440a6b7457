/*
 * Builds SettingActivity directly with Robolectric and clicks its rows. It then checks the side
 * effects Robolectric records: services stopped and started, values in the "set_local" shared
 * preferences, the notification posted and the intents the screen starts. The push tests need no
 * server. otherEntries starts the backend replacement itself for the update check and stops it at
 * its end. Preferences are read through the application, so a second SettingActivity built in the
 * same test sees what the first one saved.
 */
package com.zalnoro.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.zalnoro.activity.R;
import com.zalnoro.activity.application.CommonApplication;
import com.zalnoro.activity.mqtt.MQTTService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The settings (no screen of this source opens SettingActivity: started directly). */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    @Test
    public void pushSwitchStopsAndStartsThePushService() {
        Application app = RuntimeEnvironment.getApplication();
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.layout_push).performClick();
        // The first click on the push row must stop MQTTService, store mqtt_push as false and
        // disable the sub-option checkbox. The default of true passed to getBoolean makes the
        // check fail if nothing was saved.
        assertEquals(MQTTService.class.getName(), Shadows.shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(app.getSharedPreferences("set_local", Context.MODE_PRIVATE).getBoolean("mqtt_push", true));
        assertFalse(settings.findViewById(R.id.checkbox_push_v).isEnabled());
        // A second click reverses the switch, so the next started service must be MQTTService
        // again.
        settings.findViewById(R.id.layout_push).performClick();
        assertEquals(MQTTService.class.getName(), Shadows.shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** Push sub-options turned off, the fourth (push_a) too, are still off when the settings open again. */
    @Test
    public void pushSubOptionsTurnedOffStayOffWhenTheSettingsOpenAgain() {
        Application app = RuntimeEnvironment.getApplication();
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Two sub-options are switched off in one instance, then a new instance is built. Its
        // checkboxes must come up unchecked from the saved values, and push_a is checked in the
        // preferences as well.
        settings.findViewById(R.id.layout_push_v).performClick();
        settings.findViewById(R.id.layout_push_a).performClick();
        Activity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((CheckBox) again.findViewById(R.id.checkbox_push_v)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.checkbox_push_a)).isChecked());
        assertFalse(app.getSharedPreferences("set_local", Context.MODE_PRIVATE).getBoolean("mqtt_push_a", true));
    }

    /** Hide images and the status bar icon are kept; about, feedback, recommend open their screens; the update check asks the server; clearing the cache empties the download folders. */
    @Test
    public void otherEntries() throws Exception {
        citybackend.CityServer server = start.StartCity.startServer();
        Application app = RuntimeEnvironment.getApplication();
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The image flag is read before the click because the click flips it. The stored
        // load_image must then be its negation; for example, hidden false expects true. The
        // default equals the old flag, so a flip that saves nothing fails.
        boolean hidden = CommonApplication.isHidenImage;
        settings.findViewById(R.id.layout_mobile).performClick();
        assertEquals(!hidden, app.getSharedPreferences("set_local", Context.MODE_PRIVATE).getBoolean("load_image", hidden));
        // If the status icon is already shown, an extra click turns it off first. The following
        // click is then the one that turns it on and posts the notification with
        // SERVICE_ICON_NOTIFICATION_ID.
        if (CommonApplication.isShowIcon) settings.findViewById(R.id.layout_status).performClick();
        settings.findViewById(R.id.layout_status).performClick();
        assertNotNull(Shadows.shadowOf(app.getSystemService(NotificationManager.class)).getNotification(SettingActivity.SERVICE_ICON_NOTIFICATION_ID));
        settings.findViewById(R.id.layout_tuijian).performClick();
        // Recommending goes through a system chooser, seen as ACTION_CHOOSER on the next started
        // intent.
        assertEquals(Intent.ACTION_CHOOSER, Shadows.shadowOf(settings).getNextStartedActivity().getAction());
        settings.findViewById(R.id.layout_feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.layout_about).performClick();
        Intent about = Shadows.shadowOf(settings).getNextStartedActivity();
        // StartCity does not follow the about intent. The about activity is built from it to check
        // that its web view loads the bundled about.html asset.
        Activity aboutPage = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("file:///android_asset/about.html", Shadows.shadowOf((WebView) aboutPage.findViewById(R.id.webView_bbs)).getLastLoadedUrl());
        settings.findViewById(R.id.layout_ver).performClick();
        // The update check asks the server, and the version it returns must appear in a window
        // within ten seconds. onScreen searches every window, dialogs included.
        assertTrue(start.StartCity.waitFor(() -> start.StartCity.onScreen("发现新版本:1.1"), 10));
        // A file is planted in the picture folder under the external storage download directory so
        // clearing has something to delete. createNewFile must report it as new.
        java.io.File cached = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "qdqss_down_file/pic_temp/p.png");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.layout_clear).performClick();
        // Clearing asks for confirmation in a dialog. The dialog's root is reached from its
        // question text and its ok button clicked, then the file's deletion is polled for up to
        // ten seconds.
        start.StartCity.findOnScreen("确定清空缓存？").getRootView().findViewById(R.id.ok).performClick();
        assertTrue(start.StartCity.waitFor(() -> !cached.exists(), 10));
        server.stop();
    }
}
