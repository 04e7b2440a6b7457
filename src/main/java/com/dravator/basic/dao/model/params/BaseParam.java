package com.dravator.basic.dao.model.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.appConifg.AppThemeInstance;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Base of the request parameter beans. Every request carries the site id of the app's site.
 * <p>
 * {@link #getMap()} turns the bean into the form/query fields of a request: one entry per field
 * of the bean and its parents (static and transient fields are left out, so client-side flags are
 * declared transient), named like the field, with the value as text. Fields that are null are left
 * out, because Retrofit refuses null values in a field or query map. Collections are sent as
 * comma-separated text. The same beans are sent as JSON bodies through Gson, with the same names.
 */
public class BaseParam implements Parcelable {

    /** The site the request is for; set from the app's theme when the bean is made. */
    protected String siteId;

    public BaseParam() {
        siteId = currentSiteId();
    }

    protected BaseParam(Parcel in) {
        siteId = in.readString();
    }

    private static String currentSiteId() {
        try {
            return AppThemeInstance.getInstance().getSiteId2();
        } catch (RuntimeException e) {
            // The theme is not loaded (e.g. before the application started): no site id.
            return null;
        }
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    /**
     * The bean's fields as request fields; null fields are left out. The map is new on every
     * call, so callers may add their own entries.
     */
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = new HashMap<>();
        for (Field field : fieldsOf(getClass())) {
            Object value;
            try {
                field.setAccessible(true);
                value = field.get(this);
            } catch (IllegalAccessException | RuntimeException e) {
                continue;
            }
            String text = toText(value);
            if (text != null) {
                map.put(field.getName(), text);
            }
        }
        return map;
    }

    /**
     * Same as {@link #getMap()}: no key or value of the map is null.
     */
    public HashMap<String, String> getMapNotNull() {
        return getMap();
    }

    private static List<Field> fieldsOf(Class<?> type) {
        List<List<Field>> levels = new ArrayList<>();
        for (Class<?> c = type; c != null && BaseParam.class.isAssignableFrom(c); c = c.getSuperclass()) {
            List<Field> level = new ArrayList<>();
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                level.add(field);
            }
            levels.add(0, level);
        }
        List<Field> fields = new ArrayList<>();
        for (List<Field> level : levels) {
            fields.addAll(level);
        }
        return fields;
    }

    private static String toText(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Collection) {
            StringBuilder builder = new StringBuilder();
            for (Object item : (Collection<?>) value) {
                if (item == null) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(item);
            }
            return builder.toString();
        }
        return String.valueOf(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(siteId);
    }

    public static final Creator<BaseParam> CREATOR = new Creator<BaseParam>() {
        @Override
        public BaseParam createFromParcel(Parcel in) {
            return new BaseParam(in);
        }

        @Override
        public BaseParam[] newArray(int size) {
            return new BaseParam[size];
        }
    };
}
