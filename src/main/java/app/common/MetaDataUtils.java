/*
 * Reads one manifest meta-data value for the app context supplied by AppUtils and returns it as
 * text. A missing context, a null key, no meta-data bundle, an absent entry, a null value or any
 * lookup failure all give "". getValue, getString and getMetaData simply call getMetaDataValue.
 */
package app.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Values of the application's {@code <meta-data>} entries in the manifest (keys such as
 * UMENG_CHANNEL, WECHAT_APPID); "" when the entry is absent.
 */
public final class MetaDataUtils {

    private MetaDataUtils() {
    }

    public static String getMetaDataValue(String key) {
        Context context = AppUtils.getAppContext();
        if (context == null || key == null) {
            return "";
        }
        try {
            // GET_META_DATA is needed: without it info.metaData is left unfilled and every key
            // would read as absent.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || !metaData.containsKey(key)) {
                return "";
            }
            Object value = metaData.get(key);
            // Non-string entries come back as text, so an integer entry 123 becomes "123".
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getValue(String key) {
        return getMetaDataValue(key);
    }

    public static String getString(String key) {
        return getMetaDataValue(key);
    }

    public static String getMetaData(String key) {
        return getMetaDataValue(key);
    }
}
