package app.common;

import android.util.Log;

import java.util.Map;

/**
 * Custom event tracking (share events, events named by H5 pages). Analytics stand-in: events are
 * written to the log only; nothing leaves the device.
 */
public final class EventTracker {

    private static final String TAG = "EventTracker";
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    private EventTracker() {
    }

    /** A share on platform {@code type} (WEIXIN 1, WEIXIN_CIRCLE 2, QQ 3, SINA 4). */
    public void trackShare(int type, Map<String, String> params) {
        Log.d(TAG, "share type=" + type + " " + params);
    }

    public void track(String eventName, Map<String, ?> properties) {
        Log.d(TAG, "event " + eventName + " " + properties);
    }
}
