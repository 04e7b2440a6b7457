package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

/**
 * Device identification without hardware identifiers: the id is a random UUID made on first use
 * and kept in the app's preferences; the serial is the build's serial as far as the system shows
 * it ("unknown" on current Android).
 */
public final class DeviceUtils {

    private static final String PREFS = "device_utils";
    private static final String KEY_ID = "install_device_id";

    private DeviceUtils() {
    }

    public static synchronized String getDeviceId(Context context) {
        Context c = context != null ? context : AppUtils.getAppContext();
        if (c == null) {
            return "";
        }
        SharedPreferences prefs = c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }

    @SuppressWarnings("deprecation")
    public static String getDeviceSerial(Context context) {
        String serial = Build.SERIAL;
        return serial == null ? "unknown" : serial;
    }
}
