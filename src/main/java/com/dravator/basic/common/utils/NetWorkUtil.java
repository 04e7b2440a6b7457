package com.dravator.basic.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The state of the device's network connection.
 */
public final class NetWorkUtil {

    /**
     * The kind of the active connection; NONE when there is none.
     */
    public enum NetType {
        NONE, WIFI, MOBILE, ETHERNET, OTHER
    }

    private NetWorkUtil() {
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            // Without the network-state permission the state can't be known: treat as unknown.
            return null;
        }
    }

    /**
     * The kind of the connected active network, NONE when not connected.
     */
    @SuppressWarnings("deprecation")
    public static NetType getNetType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
                return NetType.MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetType.ETHERNET;
            default:
                return NetType.OTHER;
        }
    }

    /**
     * Whether any network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        return getNetType(context) != NetType.NONE;
    }

    /**
     * Whether the connected network is Wi-Fi.
     */
    public static boolean isWifiConnected(Context context) {
        return getNetType(context) == NetType.WIFI;
    }

    /**
     * Whether the connected network is a mobile (cellular) one.
     */
    public static boolean isMobileConnected(Context context) {
        return getNetType(context) == NetType.MOBILE;
    }
}
