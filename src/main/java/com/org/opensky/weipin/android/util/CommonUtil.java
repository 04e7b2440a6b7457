/*
 * Passes calls straight through to CommonUtils and Config and adds a short-toast helper; there is
 * no state.
 */
package com.org.opensky.weipin.android.util;

import android.content.Context;
import android.widget.Toast;

import com.org.opensky.weipin.android.common.CommonUtils;
import com.zalnoro.activity.base.Config;

/** Shorter forms of CommonUtils and Config the menus use. */
public class CommonUtil {
    /**
     * True only when a non-empty user id is saved.
     */
    public static boolean ifLogin(Context context) {
        return CommonUtils.ifLogin(context);
    }

    public static String getVersionName(Context context) {
        return Config.getVerName(context);
    }

    public static void showToast(Context context, String text) {
        // Shows for Toast.LENGTH_SHORT.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
