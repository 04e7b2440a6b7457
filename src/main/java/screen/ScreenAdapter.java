/*
 * Fits the layouts' designed dp width to the screen by rewriting each activity's display density.
 * init reads the meta-data width once and, when it is positive, registers lifecycle callbacks
 * whose onActivityCreated calls adapt. The static designWidthDp links the two: adapt does nothing
 * until init has stored a positive width.
 */
package screen;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * Screen-width adaptation: when the manifest's application meta-data "design_width_in_dp" names
 * the width (dp) the layouts were designed for, each activity's density is set so that this
 * width fills the screen. Without that meta-data (or with 0) the system density is kept.
 */
public final class ScreenAdapter {

    public static final String META_DESIGN_WIDTH = "design_width_in_dp";

    private static int designWidthDp;
    private static boolean registered;

    private ScreenAdapter() {
    }

    /**
     * Synchronized, and registered is set only after a positive width is found, so callbacks are
     * registered at most once; a call that finds no width leaves registered false, and a later
     * call reads the meta-data again.
     */
    public static synchronized void init(Application application) {
        if (application == null || registered) {
            return;
        }
        designWidthDp = readDesignWidth(application);
        if (designWidthDp <= 0) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                adapt(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static int readDesignWidth(Application application) {
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt with a default gives 0 when the key is missing or not an integer,
            // which turns adaptation off.
            return info.metaData == null ? 0 : info.metaData.getInt(META_DESIGN_WIDTH, 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return 0;
        }
    }

    /**
     * Sets the activity's density from the design width; nothing when no design width is set.
     */
    public static void adapt(Activity activity) {
        if (designWidthDp <= 0 || activity == null) {
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        DisplayMetrics system = android.content.res.Resources.getSystem().getDisplayMetrics();
        // Keeps the user's font scale: with a system font scale of 1.15, scaledDensity is 1.15
        // times density, and the same ratio is applied to the new density.
        float scaleRatio = system.scaledDensity / system.density;
        // Example: 1080 px wide and a design width of 360 dp give density 3.0, scaledDensity 3.0
        // times the font ratio, and densityDpi 480 (3.0 × 160).
        float density = (float) metrics.widthPixels / designWidthDp;
        // Writes into the metrics object the activity's resources hand out, so layouts inflated
        // afterwards use the new values.
        metrics.density = density;
        metrics.scaledDensity = density * scaleRatio;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
