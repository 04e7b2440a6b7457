/*
 * Empties three folders of the app's private data: cache, databases and shared preferences. Each
 * uses FileUtils.delAllFile, which keeps the folders and returns quietly when one is missing.
 */
package com.org.opensky.weipin.android.util;

import android.content.Context;

import java.io.File;

/** Clears the app's own data folders: cache, databases, shared preferences. */
public class DataCleanManager {
    public static void cleanInternalCache(Context context) {
        // The cache folder stays; only its contents go.
        FileUtils.instance().delAllFile(context.getCacheDir().getPath());
    }

    public static void cleanDatabases(Context context) {
        // The databases folder sits beside files in the app's data folder, so it is found through
        // getFilesDir().getParent().
        FileUtils.instance().delAllFile(new File(context.getFilesDir().getParent(), "databases").getPath());
    }

    public static void cleanSharedPreference(Context context) {
        FileUtils.instance().delAllFile(new File(context.getFilesDir().getParent(), "shared_prefs").getPath());
    }
}
