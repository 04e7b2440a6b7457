package com.zalnoro.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;

import com.zalnoro.activity.R;
import com.zalnoro.activity.mqtt.MQTTService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The settings' push switch stops and starts the push service and is kept in set_local. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    @Test
    public void pushSwitchStopsAndStartsThePushService() {
        Application app = RuntimeEnvironment.getApplication();
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.layout_push).performClick();
        assertEquals(MQTTService.class.getName(), Shadows.shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(app.getSharedPreferences("set_local", 0).getBoolean("mqtt_push", true));
        assertFalse(settings.findViewById(R.id.checkbox_push_v).isEnabled());
        settings.findViewById(R.id.layout_push).performClick();
        assertEquals(MQTTService.class.getName(), Shadows.shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
