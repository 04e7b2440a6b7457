package com.dravator.basic.core.js.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Map helpers for the web bridge's xhGoMapNavigation: the installed map apps, route planning in each
 * of them (Amap, Tencent, Baidu) to a point given in GCJ-02, and Baidu's BD-09 to GCJ-02 conversion.
 */
public final class MapUtil {

    public static final String PKG_AMAP = "com.autonavi.minimap";
    public static final String PKG_TENCENT = "com.tencent.map";
    public static final String PKG_BAIDU = "com.baidu.BaiduMap";

    public static final String NAME_AMAP = "高德地图";
    public static final String NAME_TENCENT = "腾讯地图";
    public static final String NAME_BAIDU = "百度地图";

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private MapUtil() {
    }

    /** A point in degrees. */
    public static final class GeoPoint {
        public final double latitude;
        public final double longitude;

        public GeoPoint(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public double getLatitude() { return latitude; }
        public double getLongitude() { return longitude; }
    }

    /** Baidu BD-09 to GCJ-02 (the coordinates Amap and Tencent use). */
    public static GeoPoint bd09_To_Gcj02(double bdLat, double bdLon) {
        double x = bdLon - 0.0065;
        double y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new GeoPoint(z * Math.sin(theta), z * Math.cos(theta));
    }

    /** GCJ-02 to Baidu BD-09. */
    public static GeoPoint gcj02_To_Bd09(double gcjLat, double gcjLon) {
        double z = Math.sqrt(gcjLon * gcjLon + gcjLat * gcjLat) + 0.00002 * Math.sin(gcjLat * X_PI);
        double theta = Math.atan2(gcjLat, gcjLon) + 0.000003 * Math.cos(gcjLon * X_PI);
        return new GeoPoint(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    public static boolean isInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The names of the installed map apps, in the order Amap, Tencent, Baidu; empty when none. */
    public static List<String> getInstallMapApp(Context context) {
        List<String> apps = new ArrayList<>();
        if (isInstalled(context, PKG_AMAP)) {
            apps.add(NAME_AMAP);
        }
        if (isInstalled(context, PKG_TENCENT)) {
            apps.add(NAME_TENCENT);
        }
        if (isInstalled(context, PKG_BAIDU)) {
            apps.add(NAME_BAIDU);
        }
        return apps;
    }

    /** Driving route in Amap from here to (lat, lon) (GCJ-02), named end. */
    public static void amapRoute(Context context, double lat, double lon, String end) {
        String uri = "amapuri://route/plan/?sourceApplication=" + Uri.encode(appName(context))
                + "&dlat=" + lat + "&dlon=" + lon + "&dname=" + Uri.encode(nonNull(end)) + "&dev=0&t=0";
        open(context, uri, PKG_AMAP);
    }

    /** Driving route in Tencent Maps from here to (lat, lon) (GCJ-02), named end. */
    public static void tencentRoute(Context context, String end, double lat, double lon) {
        String uri = "qqmap://map/routeplan?type=drive&from=" + Uri.encode("我的位置") + "&fromcoord=CurrentLocation"
                + "&to=" + Uri.encode(nonNull(end)) + "&tocoord=" + lat + "," + lon
                + "&referer=" + Uri.encode(appName(context));
        open(context, uri, PKG_TENCENT);
    }

    /**
     * Driving route in Baidu Maps to (lat, lon) (GCJ-02, told to Baidu as such), named end; start is
     * the origin's name, empty for the current position.
     */
    public static void baiduRoute(Context context, String start, String end, double lat, double lon) {
        StringBuilder uri = new StringBuilder("baidumap://map/direction?");
        if (!TextUtils.isEmpty(start)) {
            uri.append("origin=").append(Uri.encode(start)).append('&');
        }
        uri.append("destination=").append(Uri.encode("latlng:" + lat + "," + lon + "|name:" + nonNull(end)))
                .append("&coord_type=gcj02&mode=driving&src=").append(Uri.encode(context == null ? "" : context.getPackageName()));
        open(context, uri.toString(), PKG_BAIDU);
    }

    private static void open(Context context, String uri, String packageName) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String appName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            return context.getPackageName();
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
