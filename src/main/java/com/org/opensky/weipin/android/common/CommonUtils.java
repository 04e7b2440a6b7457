package com.org.opensky.weipin.android.common;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;

/** The signed-in user (saved in "user_info" by LoginActivity), sizes and paths. */
public class CommonUtils {
    public static final String USER_INFO = "user_info";

    public static String getUserId(Context context) {
        return context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).getString("user_id", "");
    }

    /** Whether a user is signed in: a user id is saved (signing out saves an empty one). */
    public static boolean ifLogin(Context context) {
        return !getUserId(context).isEmpty();
    }

    public static int dipToPixels(int dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static String getSDPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }
}
