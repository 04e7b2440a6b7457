package com.zalnoro.activity.mqtt;

/**
 * Utility class for logging
 * 
 */
public class LogUtil {
    /**
     * @param clazz
     *            target class to generate log
     * @return log tag
     */
    public static String makeLogTag(Class<?> clazz) {
        return "ZKCM_" + clazz.getSimpleName();
    }
}
