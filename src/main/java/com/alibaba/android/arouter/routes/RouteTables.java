package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.core.LogisticsCenter;

import java.lang.reflect.Method;

/**
 * The route tables of the program, registered at ARouter.init the way the arouter-register build
 * step does on a device (it makes LogisticsCenter register each table by name, so no dex scan is
 * needed). A table whose class is not in this build is skipped.
 * Registered before ARouter.init, whose after-init step looks up ARouter's own interceptor service.
 */
public final class RouteTables {

    public static final String[] TABLES = {
            // ARouter's own tables (its interceptor and auto-wired services), in arouter-api
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$core",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$main",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$mc",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$me",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$new",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$news",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$nuiali",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$pay",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$rft",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$scan",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$stt",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$subscribe",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$system",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$topics",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$tts",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$module_interactive_topics",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$module_location_system",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$module_news",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$module_nui_ali",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$module_pay_ali",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$module_scan_zxing",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$module_stt",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$module_subscribe",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$module_tts",
    };

    private RouteTables() {
    }

    private static boolean isInBuild(String table) {
        try {
            Class.forName(table);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static void register() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : TABLES) {
                if (isInBuild(table)) {
                    register.invoke(null, table);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter tables not registered", e);
        }
    }
}
