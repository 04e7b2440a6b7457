/*
 * Wraps one private SharedPreferences file behind typed get and put calls that never fail for lack
 * of a context. The context is held statically, so one init call serves every instance. Before
 * init, each call falls back to AppUtils.getAppContext(). If that is null too, getters return the
 * given default and putters skip the write. Writes go through apply(), so they reach disk
 * asynchronously but are visible to later reads at once.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.AppUtils;

/**
 * The app's general key-value store (SharedPreferences "app_preferences"). Every instance reads
 * and writes the same store ({@link #init} at start gives it the application context); without an application context reads give the default and writes
 * are dropped.
 */
public class AppPreferences {

    private static final String NAME = "app_preferences";
    /**
     * Static, so any instance's init sets it and all instances share it; it stays null until init
     * gets a non-null context.
     */
    private static Context appContext;

    /** Gives the store its context (the application, at start). */
    public void init(Context context) {
        if (context != null) {
            // The application context is preferred, so the static field never holds an activity;
            // the given context is kept only if it reports no application context.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private SharedPreferences prefs() {
        // Looked up on every call, so a store used before init starts working as soon as AppUtils
        // has a context.
        Context context = appContext != null ? appContext : AppUtils.getAppContext();
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor editor() {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.edit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defaultValue : prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = editor();
        if (editor != null) {
            editor.putBoolean(key, value).apply();
        }
    }

    /**
     * Same as putBoolean; both names write the same key.
     */
    public void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public int getInt(String key, int defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defaultValue : prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = editor();
        if (editor != null) {
            editor.putInt(key, value).apply();
        }
    }

    /**
     * Same as putInt.
     */
    public void setInt(String key, int value) {
        putInt(key, value);
    }

    public long getLong(String key, long defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defaultValue : prefs.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = editor();
        if (editor != null) {
            editor.putLong(key, value).apply();
        }
    }

    public String getString(String key, String defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = editor();
        if (editor != null) {
            editor.putString(key, value).apply();
        }
    }
}
