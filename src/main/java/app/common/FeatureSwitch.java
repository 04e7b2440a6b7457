package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The theme's window features: the immersive (transparent) status bar and the transparent
 * navigation bar. The site info sets them at start (SplashActivity.handleSiteInfo); they are kept
 * in the preferences so every later screen and start sees the same choice. Off until set.
 */
public final class FeatureSwitch {

    private static final String PREFS = "feature_switch";
    private static final String KEY_STATUS_BAR = "status_bar_feature";
    private static final String KEY_NAV_BAR = "nav_bar_feature";

    private static final FeatureSwitch INSTANCE = new FeatureSwitch();

    private Boolean statusBarFeature;
    private Boolean navBarFeature;

    public static FeatureSwitch getInstance() {
        return INSTANCE;
    }

    private FeatureSwitch() {
    }

    private SharedPreferences prefs() {
        Context context = AppUtils.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized void setStatusBarFeature(boolean on) {
        statusBarFeature = on;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_STATUS_BAR, on).apply();
        }
    }

    public synchronized void setNavBarFeature(boolean on) {
        navBarFeature = on;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_NAV_BAR, on).apply();
        }
    }

    /** Whether the immersive status bar is on. */
    public synchronized boolean isEnabled() {
        if (statusBarFeature == null) {
            SharedPreferences prefs = prefs();
            if (prefs == null) {
                return false;
            }
            statusBarFeature = prefs.getBoolean(KEY_STATUS_BAR, false);
        }
        return statusBarFeature;
    }

    public synchronized boolean isNavBarEnabled() {
        if (navBarFeature == null) {
            SharedPreferences prefs = prefs();
            if (prefs == null) {
                return false;
            }
            navBarFeature = prefs.getBoolean(KEY_NAV_BAR, false);
        }
        return navBarFeature;
    }

    /** For a dialog's window: the same status bar treatment as the screens when the feature is on. */
    public void applyTo(Window window) {
        if (window != null && isEnabled()) {
            applyTransparent(window);
        }
    }

    /** Content drawn behind a transparent status bar, when the feature is on. */
    public void applyImmersive(Window window) {
        if (window == null || !isEnabled()) {
            return;
        }
        applyTransparent(window);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /** Transparent status bar when the feature is on. */
    public void applyTransparent(Window window) {
        if (window == null || !isEnabled()) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Full-screen start screen: content under both bars; the navigation bar transparent when its feature is on. */
    public void applyFullscreen(Window window) {
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (isNavBarEnabled()) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        if (isEnabled() || isNavBarEnabled()) {
            decor.setSystemUiVisibility(flags);
        }
    }
}
