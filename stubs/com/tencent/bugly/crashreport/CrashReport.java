// Stand-in for Tencent Bugly's CrashReport (com.tencent.bugly:crashreport), which no registry serves.
// Plain: it keeps the strategy and user id it is given and reports nothing anywhere.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.Map;

public class CrashReport {
    private static volatile boolean initialized;
    private static volatile String userId;
    private static volatile UserStrategy strategy;

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy userStrategy) {
        strategy = userStrategy;
        initialized = true;
    }

    /** A caught exception reported (plain: nothing is sent). */
    public static void postCatchedException(Throwable throwable) {
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }

    public static class UserStrategy {
        private String deviceId;
        private String deviceModel;
        private CrashHandleCallback crashHandleCallback;

        public UserStrategy(Context context) {
        }

        public void setDeviceID(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceID() {
            return deviceId;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public String getDeviceModel() {
            return deviceModel;
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
            this.crashHandleCallback = callback;
        }

        public CrashHandleCallback getCrashHandleCallback() {
            return crashHandleCallback;
        }
    }

    /** Asked for extra data when a crash is handled; the stand-in handles no crash, so never calls it. */
    public static class CrashHandleCallback {
        public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                                   String errorMessage, String errorStack) {
            return null;
        }

        public synchronized byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType,
                                                                    String errorMessage, String errorStack) {
            return null;
        }
    }
}
