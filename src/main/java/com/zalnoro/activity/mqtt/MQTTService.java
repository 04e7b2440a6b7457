/*
 * Keeps one MQTT subscription open for as long as the service lives. onStartCommand starts a
 * worker thread that builds the client, connects and subscribes, and only then stores the client
 * in the shared field. Each incoming payload is decoded on the client's thread and handed to the
 * notifier on the main looper. The fields connecting, client and destroyed tie that thread to
 * repeated start commands and to onDestroy, which takes the client under the same lock and
 * disconnects it.
 */
package com.zalnoro.activity.mqtt;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;

import com.zalnoro.activity.application.CommonApplication;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * The push service HomeActivity and SettingActivity start and stop (switch "mqtt_push"). Started,
 * it connects with the paho MQTT client to the push server's broker (the push server push.bz,
 * ConstValues.SERVER_URL_SUBMITLOGIN; pointed elsewhere by the setting city.push, a system property,
 * or CITY_PUSH in the environment, e.g. tcp://127.0.0.1:1883), subscribes to the app's push key
 * (CommonApplication.PUSH_KEY, config.json's push_key) and hands each message to MqttNotifier.
 * Stopped, it disconnects.
 */
public class MQTTService extends Service {
    private static final String TAG = LogUtil.makeLogTag(MQTTService.class);
    public static final String BROKER_PROPERTY = "city.push";
    private MqttClient client;
    /**
     * Set while a worker thread is connecting; volatile because the worker clears it while start
     * commands read it on the main thread.
     */
    private volatile boolean connecting;
    /**
     * Guarded by the instance lock together with client; once true, a connection that finishes
     * later is closed instead of stored.
     */
    private boolean destroyed;

    /** The broker's address: the setting, else the push server's. */
    static String broker() {
        String s = System.getProperty(BROKER_PROPERTY);
        if (s == null) s = System.getenv("CITY_PUSH");
        return s != null ? s : "tcp://push.bz:1883";
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated start commands do nothing while a connect is under way or a client is stored,
        // and with no push key there is no topic to subscribe to.
        if (!connecting && client == null && CommonApplication.PUSH_KEY != null && !CommonApplication.PUSH_KEY.isEmpty()) {
            connecting = true;
            final String id = "city" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            final MqttNotifier notifier = new MqttNotifier(this);
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try {
                    // MQTT 3.1 allows client ids of at most 23 characters, so a longer id is cut:
                    // a 30-character id keeps its first 23. MemoryPersistence keeps in-flight
                    // state in memory only.
                    MqttClient c = new MqttClient(broker(), id.length() > 23 ? id.substring(0, 23) : id, new MemoryPersistence());
                    c.setCallback(new MqttCallback() {
                        public void connectionLost(Throwable cause) {
                            // Only logged: nothing reconnects here and client stays set, so later
                            // start commands do not connect again.
                            android.util.Log.i(TAG, "connection lost: " + cause);
                        }

                        public void messageArrived(String topic, MqttMessage message) {
                            final String text = new String(message.getPayload(), java.nio.charset.StandardCharsets.UTF_8);
                            // Callbacks run on the client's own thread; posting moves the notifier
                            // onto the main thread.
                            main.post(() -> notifier.notify(text));
                        }

                        public void deliveryComplete(IMqttDeliveryToken token) {
                        }
                    });
                    MqttConnectOptions options = new MqttConnectOptions();
                    // With a clean session the broker keeps no subscription between connections,
                    // which is why subscribe follows every connect.
                    options.setCleanSession(true);
                    c.connect(options);
                    // QoS 0 delivers each message at most once, with no acknowledgement.
                    c.subscribe(CommonApplication.PUSH_KEY, 0);
                    boolean keep;
                    // Uses the same lock as onDestroy: if the service was destroyed while
                    // connecting, this client is closed here rather than stored, because onDestroy
                    // has already run.
                    synchronized (MQTTService.this) {
                        keep = !destroyed;
                        if (keep) client = c;
                    }
                    if (!keep) {
                        c.disconnect();
                        c.close();
                    }
                } catch (MqttException e) {
                    android.util.Log.i(TAG, "push server not reached: " + e);
                } finally {
                    // Cleared on failure too, so a later start command can try again.
                    connecting = false;
                }
            }).start();
        }
        // Sticky: if the system kills the process, the service is restarted and onStartCommand
        // runs again through the guard above.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        MqttClient c;
        // Taking and clearing client under the lock lets the connect thread see destroyed, and
        // makes only one side close a given client.
        synchronized (this) {
            destroyed = true;
            c = client;
            client = null;
        }
        if (c != null) {
            try {
                c.disconnect();
                c.close();
            } catch (MqttException ignored) {
            }
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null, so the service can only be started, not bound.
        return null;
    }
}
