/*
 * Room calls these pairs to store a ServiceBean or MiniProgramBean column as JSON text and rebuild
 * it on reading; null maps to null both ways.
 */
package com.dravator.basic.dao.db;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.dravator.basic.dao.model.response.user.MiniProgramBean;
import com.dravator.basic.dao.model.response.user.ServiceBean;

/**
 * Keeps the beans stored with the recently used rows as JSON text.
 */
public class BeanConverters {

    /**
     * One Gson for all calls; Gson instances are thread-safe, so concurrent queries can share it.
     */
    private static final Gson GSON = new Gson();

    @TypeConverter
    public static String fromServiceBean(ServiceBean bean) {
        return bean == null ? null : GSON.toJson(bean);
    }

    @TypeConverter
    public static ServiceBean toServiceBean(String json) {
        // The JSON must match ServiceBean's fields; unknown keys are ignored and missing ones stay
        // at defaults.
        return json == null ? null : GSON.fromJson(json, ServiceBean.class);
    }

    @TypeConverter
    public static String fromMiniProgramBean(MiniProgramBean bean) {
        return bean == null ? null : GSON.toJson(bean);
    }

    @TypeConverter
    public static MiniProgramBean toMiniProgramBean(String json) {
        return json == null ? null : GSON.fromJson(json, MiniProgramBean.class);
    }
}
