package com.dravator.basic.main.fragment;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.main.R;

/**
 * A home tab whose title bar is drawn white on the theme colour: the search-bar tools (site icon,
 * search box, end and more icons) tinted white over a header filled with the theme colour.
 * Subclasses that style the header themselves set {@link #headerCustomized} in
 * setupTitleBarTool, and the theme fill is then left out.
 */
public class MainWhiteFragment extends MainFragment {

    /** True when a subclass has drawn the header itself; the theme fill is then skipped. */
    public boolean headerCustomized = false;

    /** A tapped title-bar tool (an AppTheme.ToolType name); the base dispatch handles it. */
    public void onToolTypeSelected(String toolType) {
        handleToolClick(toolType);
    }

    @Override
    public void setupTitleBarTool() {
        titleBar.bindTools(appTheme, footIndex, this::onToolTypeSelected);
        titleBar.searchHintText.setTextColor(ContextCompat.getColor(mContext, R.color.white_p80));
        titleBar.searchIconView.setColorFilter(Color.WHITE);
        titleBar.leftToolIcon.setColorFilter(Color.WHITE);
        titleBar.rightToolIcon.setColorFilter(Color.WHITE);
        titleBar.extraToolIcon.setColorFilter(Color.WHITE);
    }

    @Override
    public void onSetupExtras() {
        super.onSetupExtras();
        if (!headerCustomized) {
            titleBar.headerBackground.setBackgroundColor(AppThemeInstance.getInstance().getThemeColor());
        }
    }
}
