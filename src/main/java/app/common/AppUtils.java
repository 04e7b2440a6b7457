package app.common;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.dravator.basic.common.base.BaseApplication;

/**
 * Holds the application context (set by {@link #init} in BaseApplication.onCreate) and answers
 * package questions about the app itself.
 */
public final class AppUtils {

    private static Context appContext;

    private AppUtils() {
    }

    public static void init(Application application) {
        if (application != null) {
            appContext = application.getApplicationContext() != null ? application.getApplicationContext() : application;
        }
    }

    /** The application context; before init, the application instance if it already exists. */
    public static Context getAppContext() {
        if (appContext == null && BaseApplication.instance != null) {
            init(BaseApplication.instance);
        }
        return appContext;
    }

    public static Context getContext() {
        return getAppContext();
    }

    /** This app's package name, "" without a context. */
    public static String getAppPackageName(Context context) {
        Context c = context != null ? context : getAppContext();
        return c == null ? "" : c.getPackageName();
    }

    /** versionName of this app's package, "" when it cannot be read. */
    public static String getAppVersionName(Context context) {
        Context c = context != null ? context : getAppContext();
        if (c == null) {
            return "";
        }
        try {
            PackageInfo info = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The activity the view is shown in (through its context's wrappers), or null. */
    public static android.app.Activity getActivity(android.view.View view) {
        android.content.Context c = view == null ? null : view.getContext();
        while (c instanceof android.content.ContextWrapper) {
            if (c instanceof android.app.Activity) {
                return (android.app.Activity) c;
            }
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
