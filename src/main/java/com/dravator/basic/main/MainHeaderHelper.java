package com.dravator.basic.main;

import android.view.View;
import android.view.ViewGroup;

import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.AppTheme;

/**
 * Sets up the strip behind the status bar on top of a home tab's title bar: as high as the status
 * bar, filled with the theme colour (the home tab's own title-bar background is drawn under it by
 * the fragment).
 */
public final class MainHeaderHelper {

    private MainHeaderHelper() {
    }

    public static void setupHeader(View statusBarView, AppTheme appTheme, int footIndex) {
        if (statusBarView == null) {
            return;
        }
        int height = 0;
        int resId = statusBarView.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            height = statusBarView.getResources().getDimensionPixelSize(resId);
        }
        ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
        if (lp != null) {
            lp.height = height;
            statusBarView.setLayoutParams(lp);
        }
        int color = AppThemeInstance.getInstance().getThemeColorResId();
        if (color != 0) {
            // a colour value (its callers paint with it), not a resource id
            statusBarView.setBackgroundColor(color);
        }
        statusBarView.setVisibility(View.VISIBLE);
    }
}
