package app.theme;

import android.content.Context;

import app.common.NightModeManager;

/**
 * The user's day/night choice, as the share sheet reads and changes it (kept by
 * {@link NightModeManager}).
 */
public final class ThemeManager {

    private ThemeManager() {
    }

    public static boolean isNightMode(Context context) {
        return NightModeManager.getInstance().isNightMode();
    }

    public static void setNightMode(Context context, boolean night) {
        NightModeManager.getInstance().setNightMode(night);
    }
}
