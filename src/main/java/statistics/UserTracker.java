package statistics;

import android.util.Log;

/**
 * The user id the analytics attach to events. Analytics stand-in: the id is kept and logged;
 * nothing is sent.
 */
public final class UserTracker {

    private static final String TAG = "UserTracker";
    private static volatile String userId;

    private UserTracker() {
    }

    public static void setUserId(String id) {
        userId = id;
        Log.d(TAG, "user id " + id);
    }

    public static String getUserId() {
        return userId;
    }

    public static void clearUserId() {
        userId = null;
    }
}
