/*
 * Page and notification statistics held in static fields: setChannel, setUserInfo and start/reset
 * store the channel, user id and a running flag, which the getters and isRunning read back. Each
 * report or track call writes only one debug log line, with its arguments turned to text, and
 * changes no state.
 */
package statistics;

import android.util.Log;

/**
 * Page and notification statistics (page enter/exit, reading duration, exposure, notification
 * clicks). Analytics stand-in: it keeps the channel and user and logs each report; nothing is
 * sent. Page arguments are the callers' PageInfoBean objects.
 */
public final class NotifyStatistics {

    private static final String TAG = "NotifyStatistics";
    private static String channel;
    private static String userId;
    private static boolean running;

    private NotifyStatistics() {
    }

    public static void setChannel(String value) {
        channel = value;
    }

    public static String getChannel() {
        return channel;
    }

    /**
     * Keeps only the id, as text (null stays null); name, phone and sex are neither stored nor
     * logged.
     */
    public static void setUserInfo(Object id, Object name, Object phone, Object sex) {
        userId = id == null ? null : String.valueOf(id);
        Log.d(TAG, "user " + userId);
    }

    public static void start() {
        running = true;
        Log.d(TAG, "start");
    }

    /**
     * reset only clears the running flag; the channel and user id stay as set.
     */
    public static void reset() {
        running = false;
        Log.d(TAG, "reset");
    }

    public static boolean isRunning() {
        return running;
    }

    public static void reportNotifyClick(boolean opened, Object id, Object title) {
        Log.d(TAG, "notify click " + opened + " " + id + " " + title);
    }

    /**
     * The page arguments appear in the log through their toString, so its output decides what the
     * line shows.
     */
    public static void trackEnter(Object pageInfo) {
        Log.d(TAG, "enter " + pageInfo);
    }

    /**
     * Same as trackEnter, with the app-in-foreground flag added to the log line.
     */
    public static void trackEnterWithFlag(boolean appForeground, Object pageInfo) {
        Log.d(TAG, "enter foreground=" + appForeground + " " + pageInfo);
    }

    public static void trackExit(Object pageInfo) {
        Log.d(TAG, "exit " + pageInfo);
    }

    /**
     * The log shows the reading time first and the scroll depth second, the reverse of the
     * parameter order.
     */
    public static void trackDuration(Object pageInfo, double maxScrollY, double readingSeconds) {
        Log.d(TAG, "duration " + readingSeconds + "s scroll=" + maxScrollY + " " + pageInfo);
    }

    public static void trackExposure(Object pageInfo) {
        Log.d(TAG, "exposure " + pageInfo);
    }

    public static void trackTransition(Object from, Object to) {
        Log.d(TAG, "transition " + from + " -> " + to);
    }

    public static void trackResult(boolean isLike, int type, String status) {
        Log.d(TAG, "result like=" + isLike + " type=" + type + " " + status);
    }

    public static void trackPage(String pageUrl) {
        Log.d(TAG, "page " + pageUrl);
    }
}
