/*
 * Reads the app's own package info from the PackageManager on each call, with no caching.
 */
package com.zalnoro.activity.base;

import android.content.Context;
import android.content.pm.PackageManager;

/** The installed version (the manifest's versionCode and versionName). */
public class Config {
    public static int getVerCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // -1 when the app's own package is not found.
            return -1;
        }
    }

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Empty string when the package is not found.
            return "";
        }
    }
}
