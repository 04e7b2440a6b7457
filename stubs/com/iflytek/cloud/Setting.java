// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, Msc.jar), which no registry serves.
// Plain: only the members the app calls; no speech engine is loaded.
package com.iflytek.cloud;

public class Setting {
    private static boolean showLog = true;

    public static void setShowLog(boolean show) {
        showLog = show;
    }

    public static boolean getShowLog() {
        return showLog;
    }
}
