/* Stand-in for Tencent MTA statistics (not served): plain, records nothing. */
package com.tencent.stat;

import android.content.Context;
import java.util.Properties;

public class StatService {
    public static void trackCustomEvent(Context context, String event, String... args) {}
    public static void trackCustomKVEvent(Context context, String event, Properties properties) {}
    /**
     * Never throws here, whatever the app key.
     */
    public static void startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {}
    public static void onResume(Context context) {}
    public static void onPause(Context context) {}
}
