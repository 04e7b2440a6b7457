package app.integral;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.common.AppUtils;

/**
 * The site settings file that ships with the app: the asset {@code assets/site_settings.json}, a
 * plain JSON object of flags and values, e.g. {@code {"isFlagE": true, "childChannelStyle": 2}}.
 * It is read once, the first time a value is asked for after the application context is known.
 * A missing file, a missing key or a value of the wrong type counts as off (false / the default).
 * SiteConfig's variant flags and AppVariantConfig's variant values both read it.
 */
public final class SiteSettings {

    public static final String ASSET_PATH = "site_settings.json";

    private static volatile JSONObject values;

    private SiteSettings() {
    }

    /** Reads the file with the given context if it has not been read yet. */
    public static void init(Context context) {
        if (values == null && context != null) {
            synchronized (SiteSettings.class) {
                if (values == null) {
                    values = read(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
    }

    /** Drops what was read, so the next look-up reads the file again (tests that replace the file). */
    public static synchronized void reload() {
        values = null;
    }

    private static JSONObject values() {
        JSONObject current = values;
        if (current != null) {
            return current;
        }
        Context context = AppUtils.getAppContext();
        if (context == null) {
            // No context yet: everything is off, and the file is read once a context exists.
            return new JSONObject();
        }
        init(context);
        return values;
    }

    private static JSONObject read(Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open(ASSET_PATH);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            String text = out.toString("UTF-8").trim();
            return TextUtils.isEmpty(text) ? new JSONObject() : new JSONObject(text);
        } catch (Exception e) {
            return new JSONObject();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static boolean has(String key) {
        return values().has(key);
    }

    /** A flag: true only when the file holds {@code true} (or 1 / "true") for the key. */
    public static boolean flag(String key) {
        Object value = values().opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        if (value instanceof String) {
            return "true".equalsIgnoreCase((String) value) || "1".equals(value);
        }
        return false;
    }

    public static String getString(String key, String defaultValue) {
        Object value = values().opt(key);
        if (value == null || value == JSONObject.NULL) {
            return defaultValue;
        }
        return String.valueOf(value);
    }

    public static int getInt(String key, int defaultValue) {
        Object value = values().opt(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }
}
