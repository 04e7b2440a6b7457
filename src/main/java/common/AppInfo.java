/*
 * Reports whether this app's process is in the foreground, from the system's list of running
 * processes. The no-argument form uses the application instance, and answers false when there is
 * none.
 */
package common;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.dravator.basic.common.base.BaseApplication;

import java.util.List;

/**
 * Process-level facts about the running app.
 */
public final class AppInfo {

    private AppInfo() {
    }

    /**
     * True when this app's process is not in the foreground (no visible activity), as the system
     * reports the process importance.
     */
    public static boolean isInBackground() {
        Context context = BaseApplication.instance();
        if (context == null) {
            return false;
        }
        return isInBackground(context);
    }

    public static boolean isInBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            // With no process list available, the app is treated as in the background.
            return true;
        }
        int pid = Process.myPid();
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // A process matches by its pid or by a process name equal to the package name.
            if (info.pid == pid || packageName.equals(info.processName)) {
                // Anything but IMPORTANCE_FOREGROUND counts as background, so a process that is
                // merely IMPORTANCE_VISIBLE returns true.
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // No matching entry also counts as background.
        return true;
    }
}
