package bridge;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

import app.common.DeviceUtils;
import app.common.StatusBarHelper;

/**
 * The device and app facts a web page asks for with xhGetSystemInfo, as a JSON object string.
 * Sizes are given both in pixels and in the page's CSS pixels (divided by the density).
 */
public final class SystemInfoUtils {

    private SystemInfoUtils() {
    }

    /**
     * @param from who asks ("0" the app's own web pages); handed back to the page as "from".
     */
    public static String getSystemInfo(Context context, String from) {
        JSONObject info = new JSONObject();
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            float density = dm.density <= 0 ? 1f : dm.density;
            int statusBarHeight = StatusBarHelper.getStatusBarHeight(context);
            String appVersion = "";
            int appVersionCode = 0;
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                appVersion = pi.versionName == null ? "" : pi.versionName;
                appVersionCode = pi.versionCode;
            } catch (Exception ignored) {
                // not installed as a package (tests): no version
            }
            info.put("platform", "android");
            info.put("system", "Android " + Build.VERSION.RELEASE);
            info.put("systemversion", Build.VERSION.RELEASE);
            info.put("sdkInt", Build.VERSION.SDK_INT);
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("devicename", Build.MANUFACTURER + " " + Build.MODEL);
            info.put("language", Locale.getDefault().toString());
            info.put("appName", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
            info.put("packageName", context.getPackageName());
            info.put("appversion", appVersion);
            info.put("version", appVersion);
            info.put("versionCode", appVersionCode);
            info.put("clientid", DeviceUtils.getDeviceId(context));
            info.put("pixelRatio", density);
            info.put("screenWidth", Math.round(dm.widthPixels / density));
            info.put("screenHeight", Math.round(dm.heightPixels / density));
            info.put("screensize", dm.widthPixels + "*" + dm.heightPixels);
            info.put("statusBarHeight", Math.round(statusBarHeight / density));
            info.put("statusBarHeightPx", statusBarHeight);
            info.put("from", from == null ? "" : from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info.toString();
    }
}
