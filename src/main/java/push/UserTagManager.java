/*
 * A lazily created singleton that stores string tags as key-value pairs in a private preferences
 * file, reached through AppUtils' application context on each call. Without a context, writes are
 * skipped, getTag returns null and getTags returns an empty map.
 */
package push;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Tags that address push messages to a user (e.g. "user_id"). They are kept in the app's
 * preferences, so they survive restarts; the push channel reads them when it registers.
 */
public class UserTagManager {

    private static final String PREFS = "push_user_tags";
    /**
     * Declared volatile to pair with the double check in getInstance, so other threads see a fully
     * built instance.
     */
    private static volatile UserTagManager instance;

    public static UserTagManager getInstance() {
        if (instance == null) {
            synchronized (UserTagManager.class) {
                if (instance == null) {
                    instance = new UserTagManager();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        Context context = AppUtils.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setTag(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null && key != null) {
            // A null value is stored as ""; a null key makes the call a no-op.
            prefs.edit().putString(key, value == null ? "" : value).apply();
        }
    }

    public void removeTag(String key) {
        SharedPreferences prefs = prefs();
        if (prefs != null && key != null) {
            prefs.edit().remove(key).apply();
        }
    }

    public String getTag(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(key, null);
    }

    public Map<String, String> getTags() {
        // A new map is built on each call, so callers can change it without touching the stored
        // tags.
        Map<String, String> tags = new HashMap<>();
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                // Values go through String.valueOf, so any non-string entry in the file comes back
                // in its text form.
                tags.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return tags;
    }
}
