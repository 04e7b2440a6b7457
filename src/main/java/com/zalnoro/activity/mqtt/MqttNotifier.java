/*
 * Turns an incoming push payload, a JSON string, into a status-bar notification that opens
 * PushLinkActivity on the message's link. The constructor fetches the vibrator and notification
 * services. notify then reads msg_url, msg_title and msg_subTitle and picks one of two paths from
 * CommonApplication.isPush_a. With that flag set, addNotificaction posts under id 1 and notify
 * vibrates the device directly. Otherwise notify builds the notification itself, folds sound and
 * vibration into its defaults, and posts under smzdm_notifer_id. Each path reuses a fixed id, so a
 * new message replaces the previous one from the same path instead of stacking.
 */
package com.zalnoro.activity.mqtt;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;

import com.zalnoro.activity.R;
import com.zalnoro.activity.application.CommonApplication;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pops up notification in mqtt status when new message arrive
 * 
 */
public class MqttNotifier {
    private static final String LOGTAG = LogUtil.makeLogTag(MqttNotifier.class);
    private Context context;
    private Vibrator vibrator;
    /**
     * mqttself notification id, remain unchanged
     */
    public static final int smzdm_notifer_id = 754963038;
    /**
     * Static, so each new MqttNotifier overwrites it and every instance shares the last one
     * assigned.
     */
    public static NotificationManager notificationManager;

    private SharedPreferences sharedPrefs;

    String startTime = "";
    String endTime = "";
    String keywordList = "";
    String productArea = "";
    boolean pushEnabled;
    boolean vibrateEnabled;
    boolean soundEnabled;
    boolean quietTimeEnabled;
    boolean notShowImageEnabled;

    boolean keywordsOnlyEnabled;

    /**
     * Checked only on the second path in notify; while it is true, that path drops sound and
     * vibration but keeps lights.
     */
    boolean isQuiet = false;

    /**
     * Seeded once when the class loads; notify draws a fresh PendingIntent request code from it
     * for each message.
     */
    private static final Random random = new Random(System.currentTimeMillis());

    /**
     * @param context
     *            context
     */
    public MqttNotifier(Context context) {
        this.context = context;
        vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
	 * shows a notification for the given push message
	 */
    public void notify(String message) {
        try {
            // optString returns an empty string for a missing key, so a payload without a field
            // still gives a notification with blank text or an empty url extra. Input that is not
            // JSON at all throws, and nothing is shown.
            JSONObject jo = new JSONObject(message);
            String link = jo.optString("msg_url");
            String title = jo.optString("msg_title");
            String subTitle = jo.optString("msg_subTitle");

            if (CommonApplication.isPush_a) {
                // The extras "url" and "title" match PushLinkActivity.MSG_URL and MSG_TITLE, which
                // that activity reads.
                Intent i = new Intent(context, PushLinkActivity.class);
                i.putExtra("url", link);
                i.putExtra("title", "推送新闻");
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                addNotificaction(title, subTitle, i);
                if (CommonApplication.isPush_s) {
                }
                if (CommonApplication.isPush_v) {
                    // The notification from addNotificaction carries at most the sound default, so
                    // on this path vibration comes only from this direct one-second call.
                    vibrator.vibrate(1000);// ms
                }
            } else {
                Notification n = new Notification();
                n.icon = R.drawable.ic_launcher;
                // Lights are always on; sound and vibration are OR-ed in below only from the
                // CommonApplication flags.
                n.defaults = Notification.DEFAULT_LIGHTS;

                if (!isQuiet) {
                    if (CommonApplication.isPush_s) {
                        n.defaults |= Notification.DEFAULT_SOUND;
                    }
                    if (CommonApplication.isPush_v) {
                        n.defaults |= Notification.DEFAULT_VIBRATE;
                    }
                }

                n.flags |= Notification.FLAG_AUTO_CANCEL;
                n.when = System.currentTimeMillis();
                n.tickerText = title;

                Intent i = new Intent(context, PushLinkActivity.class);
                i.putExtra("url", link);
                i.putExtra("title", "推送新闻");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // A random request code keeps this PendingIntent distinct from earlier ones, so
                // FLAG_UPDATE_CURRENT does not rewrite the url extra of an intent issued before.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, random.nextInt(),
                        i, PendingIntent.FLAG_UPDATE_CURRENT);
                n.setLatestEventInfo(context, title, subTitle, pendingIntent);
                // Posting under the same fixed id replaces any notification already shown from
                // this path.
                notificationManager.notify(smzdm_notifer_id, n);

            }
        } catch (JSONException e) {

        }

    }

    /**
     * Builds and posts the notification for the isPush_a path from the given title, subtitle and
     * tap intent, using a local NotificationManager rather than the static field.
     */
    @SuppressWarnings("deprecation")
    private void addNotificaction(String title, String sutitle, Intent intent_detail) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification();
        // 设置属性值
        notification.icon = R.drawable.ic_launcher;
        notification.tickerText = title;
        // Sound is the only default requested, and only when isPush_s is set; STREAM_DEFAULT plays
        // it on the default audio stream.
        notification.defaults = CommonApplication.isPush_s ? Notification.DEFAULT_SOUND : 0;
        notification.audioStreamType = Notification.STREAM_DEFAULT;// 系统默认
        // 设置通知消息 PendingIntent
        PendingIntent contentItent = PendingIntent.getActivity(context, 0, intent_detail, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        // PendingIntent.FLAG_ONE_SHOT
        // 点击后自动清除该条通知
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The PendingIntent above reuses request code 0 on every call. FLAG_UPDATE_CURRENT swaps
        // the newest url into that one shared intent, and FLAG_ONE_SHOT lets it fire only once.
        // The notification is then posted under id 1, replacing the previous one.
        notification.setLatestEventInfo(context, title, sutitle, contentItent);
        // 发送通知
        notificationManager.notify(1, notification);

    }
}
