package com.dravator.module_uar.util;

import android.content.Context;

import com.dravator.basic.common.utils.NetWorkUtil;

/**
 * Network state for the user-action reports (UAR): {@link #checkNetwork} looks at the current
 * connection and keeps its kind, which the reports read through {@link #getNetworkType()}.
 */
public final class NetworkUtil {

    private static volatile String networkType = "none";

    private NetworkUtil() {
    }

    /**
     * Looks at the current connection: true when one is up. Its kind ("wifi", "mobile" or "none")
     * is kept for the reports. A null context counts as no connection.
     */
    public static boolean checkNetwork(Context context) {
        if (context == null) {
            networkType = "none";
            return false;
        }
        boolean available = NetWorkUtil.isNetworkAvailable(context);
        if (!available) {
            networkType = "none";
        } else if (NetWorkUtil.isWifiConnected(context)) {
            networkType = "wifi";
        } else if (NetWorkUtil.isMobileConnected(context)) {
            networkType = "mobile";
        } else {
            networkType = "other";
        }
        return available;
    }

    /** The kind of connection seen by the last {@link #checkNetwork} call. */
    public static String getNetworkType() {
        return networkType;
    }
}
