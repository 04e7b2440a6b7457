package com.dravator.basic.main;

import android.text.TextUtils;

import com.dravator.basic.dao.model.response.config.AppTheme;

/**
 * Checks on the app theme the server sends.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    /**
     * Whether the theme names a home-page background image (hpbUrl) to show and preload.
     */
    public static boolean hasHpbUrl(AppTheme theme) {
        return theme != null && !TextUtils.isEmpty(theme.getHpbUrl());
    }
}
