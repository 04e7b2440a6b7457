package com.dravator.basic.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The app's key-value settings, kept in one SharedPreferences file.
 * <p>
 * Reads never throw on a value stored under another type (a key written with putLong and read with
 * getString gives the number as text); a missing or unreadable value gives the default. Writing
 * null removes the key. Lists are kept as a JSON array string.
 */
public final class SPUtils {

    /**
     * The SharedPreferences file all values are kept in.
     */
    public static final String FILE_NAME = "share_data";

    private static final Gson GSON = new Gson();

    private SPUtils() {
    }

    private static SharedPreferences sp(Context context) {
        Context app = context.getApplicationContext();
        return (app != null ? app : context).getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static Object raw(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        return sp(context).getAll().get(key);
    }

    // ---- writing ----

    /**
     * Stores the value under its own type: String, Integer, Boolean, Long, Float (a Double is kept
     * as Float), a Set of Strings; any other object is kept as its JSON. Null removes the key.
     */
    @SuppressWarnings("unchecked")
    public static void put(Context context, String key, Object value) {
        if (context == null || key == null) {
            return;
        }
        SharedPreferences.Editor editor = sp(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            editor.putFloat(key, ((Double) value).floatValue());
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            editor.putString(key, GSON.toJson(value));
        }
        editor.apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        put(context, key, value);
    }

    public static void putInt(Context context, String key, int value) {
        put(context, key, value);
    }

    public static void putLong(Context context, String key, long value) {
        put(context, key, value);
    }

    public static void putFloat(Context context, String key, float value) {
        put(context, key, value);
    }

    /**
     * Null removes the key.
     */
    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }

    /**
     * Stores the list as a JSON array; null removes the key.
     */
    public static void putList(Context context, String key, List<String> list) {
        put(context, key, list == null ? null : GSON.toJson(list));
    }

    public static void putStringList(Context context, String key, List<String> list) {
        putList(context, key, list);
    }

    public static void saveList(Context context, String key, List<String> list) {
        putList(context, key, list);
    }

    public static void remove(Context context, String key) {
        put(context, key, null);
    }

    public static boolean contains(Context context, String key) {
        return raw(context, key) != null;
    }

    public static void clear(Context context) {
        if (context != null) {
            sp(context).edit().clear().apply();
        }
    }

    // ---- reading ----

    /**
     * The stored value, as the type of the default value; the default when missing or when the
     * stored value does not convert to that type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defaultValue) {
        Object value = raw(context, key);
        if (value == null) {
            return defaultValue;
        }
        if (defaultValue == null) {
            return (T) value;
        }
        Object converted;
        if (defaultValue instanceof String) {
            converted = String.valueOf(value);
        } else if (defaultValue instanceof Integer) {
            converted = toNumber(value) == null ? null : toNumber(value).intValue();
        } else if (defaultValue instanceof Long) {
            converted = toNumber(value) == null ? null : toNumber(value).longValue();
        } else if (defaultValue instanceof Float) {
            converted = toNumber(value) == null ? null : toNumber(value).floatValue();
        } else if (defaultValue instanceof Double) {
            converted = toNumber(value) == null ? null : toNumber(value).doubleValue();
        } else if (defaultValue instanceof Boolean) {
            converted = toBoolean(value);
        } else {
            converted = defaultValue.getClass().isInstance(value) ? value : null;
        }
        return converted == null ? defaultValue : (T) converted;
    }

    private static Number toNumber(Object value) {
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    private static Boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            String s = ((String) value).trim();
            if ("true".equalsIgnoreCase(s)) {
                return Boolean.TRUE;
            }
            if ("false".equalsIgnoreCase(s)) {
                return Boolean.FALSE;
            }
        }
        return null;
    }

    /**
     * False when missing.
     */
    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return get(context, key, defaultValue);
    }

    public static boolean getBooleanOrDefault(Context context, String key, boolean defaultValue) {
        return getBoolean(context, key, defaultValue);
    }

    /**
     * False when missing.
     */
    public static boolean readBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    /**
     * 0 when missing.
     */
    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return get(context, key, defaultValue);
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, 0L);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return get(context, key, defaultValue);
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        return get(context, key, defaultValue);
    }

    /**
     * "" when missing; a number or flag stored under the key is given as its text.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defaultValue) {
        Object value = raw(context, key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    /**
     * The list stored with putList, as a new modifiable list; empty when missing or unreadable.
     */
    public static List<String> getList(Context context, String key) {
        String json = getString(context, key, null);
        List<String> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                list = GSON.fromJson(json, new TypeToken<List<String>>() {
                }.getType());
            } catch (RuntimeException e) {
                list = null;
            }
        }
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public static List<String> getStringList(Context context, String key) {
        return getList(context, key);
    }
}
