/*
 * Wraps one shared Gson instance. Both fromJson overloads return null for null or empty text and
 * for any exception Gson throws while parsing; the Type overload serves generic targets such as
 * lists. toJson passes straight through without catching.
 */
package json;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson helpers: unreadable or empty JSON gives null instead of an exception.
 */
public final class JsonUtil {

    /**
     * Gson is thread-safe once built, so one instance serves every call.
     */
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
