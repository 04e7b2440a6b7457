/*
 * Keeps one cached night-mode flag, stored in the private "night_mode" preferences under
 * "is_night_mode". The flag is loaded on first read and written back on each set. Both accessors
 * are synchronized on the single instance, so a read never sees a half-done update.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's night-mode choice, kept in the preferences (off by default).
 */
public final class NightModeManager {

    private static final String PREFS = "night_mode";
    private static final String KEY = "is_night_mode";
    private static final NightModeManager INSTANCE = new NightModeManager();

    /**
     * Null until the first successful read or a set. It stays null while no app context exists, so
     * later calls try the preference again.
     */
    private Boolean nightMode;

    public static NightModeManager getInstance() {
        return INSTANCE;
    }

    private NightModeManager() {
    }

    private SharedPreferences prefs() {
        Context context = AppUtils.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized boolean isNightMode() {
        if (nightMode == null) {
            SharedPreferences prefs = prefs();
            if (prefs == null) {
                return false;
            }
            nightMode = prefs.getBoolean(KEY, false);
        }
        return nightMode;
    }

    public synchronized void setNightMode(boolean night) {
        // The cache is updated even when the preferences can't be reached, so the choice still
        // holds for the rest of this process.
        nightMode = night;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(KEY, night).apply();
        }
    }
}
