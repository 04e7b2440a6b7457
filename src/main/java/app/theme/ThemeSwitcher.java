package app.theme;

import android.app.Activity;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Switches the app between day and night display (AppCompat night mode, which recreates the
 * started activities).
 */
public final class ThemeSwitcher {

    private ThemeSwitcher() {
    }

    public static void switchTheme(Activity activity, boolean night) {
        int mode = night ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
        if (AppCompatDelegate.getDefaultNightMode() != mode) {
            AppCompatDelegate.setDefaultNightMode(mode);
        }
    }
}
