package com.zalnoro.activity.mqtt;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push service HomeActivity and SettingActivity start and stop (switch "mqtt_push"). It keeps
 * the push connection of the app's push server; this build has no push server, so while started it
 * stays idle and shows nothing (MqttNotifier shows the pushes a connection would bring).
 */
public class MQTTService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
