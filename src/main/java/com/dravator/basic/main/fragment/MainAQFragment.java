/*
 * Restyles the shared main fragment for one app variant by overriding its hooks, with title bar
 * and navigator styling chosen by a festive-mode flag. Every override except isBoldTitle calls
 * super first and then adjusts the result, so the base setup must already have created titleBar
 * and magicIndicator.
 */
package com.dravator.basic.main.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.MagicIndicator2;
import com.dravator.basic.main.widget.Main2ChannelTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

@Route(path = "/main/MainAQFragment")
public class MainAQFragment extends MainFragment {

    /**
     * Read once when the fragment is constructed, so switching festive mode later does not restyle
     * an existing fragment; setupTitleBarTool and setupNavigator both branch on it.
     */
    public final boolean isLightTheme = AppThemeInstance.getInstance().isFestiveMode();

    @Override
    public void onTitleViewCreated(Main2ChannelTitleView colorTransitionPagerTitleView, int index) {
        super.onTitleViewCreated(colorTransitionPagerTitleView, index);
        // Bold comes from the paint here, independently of isBoldTitle, which returns false.
        colorTransitionPagerTitleView.getPaint().setFakeBoldText(true);
        colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.black));
        colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.gray_p0));
    }

    @Override
    public IPagerIndicator createIndicator() {
        IPagerIndicator magicIndicator = super.createIndicator();
        // Only a LinePagerIndicator is moved down 4dp; null or any other indicator type is
        // returned unchanged.
        if (magicIndicator != null && magicIndicator instanceof LinePagerIndicator) {
            ((LinePagerIndicator) magicIndicator).setYOffset(SizeUtils.dp2px(4.0F));
        }
        return magicIndicator;
    }

    @Override
    public boolean isBoldTitle() {
        return false;
    }

    @Override
    public void setupTitleBarTool() {
        super.setupTitleBarTool();
        if (isLightTheme) {
            titleBar.searchIconView.setImageResource(R.mipmap.ic_yiwu_search_white);
            titleBar.searchHintText.setTextColor(ContextCompat.getColor(mContext, R.color.white_p60));
        } else {
            // Outside festive mode, a 0.5dp line is added along the bottom of the title bar; width
            // 0 with start and end constraints of 0 (the parent id) stretches it across the full
            // width.
            View mark = new View(mContext);
            mark.setBackgroundColor(ContextCompat.getColor(mContext, R.color.theme_small_bg_color));
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, SizeUtils.dp2px(0.5f));
            params.bottomToBottom = 0;
            params.startToStart = 0;
            params.endToEnd = 0;
            mark.setLayoutParams(params);
            titleBar.addView(mark);

            // The search box becomes a transparent pill with a 0.5dp outline and a 36dp corner
            // radius.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setStroke(SizeUtils.dp2px(0.5f), ContextCompat.getColor(mContext, R.color.black_p10));
            drawable.setColor(Color.TRANSPARENT);
            drawable.setCornerRadius(SizeUtils.dp2px(36.0F));
            titleBar.searchBox.setBackground(drawable);
        }
    }

    @Override
    public void setupNavigator() {
        super.setupNavigator();
        // The casts assume the indicator is a MagicIndicator2, otherwise they throw
        // ClassCastException. A 20dp fade is shown only on the right edge, and only outside
        // festive mode.
        if (magicIndicator != null) {
            ((MagicIndicator2) magicIndicator).setLeftFadingEdgeStrength(0);
            ((MagicIndicator2) magicIndicator).setRightFadingEdgeStrength(isLightTheme ? 0 : 1);
            ((MagicIndicator2) magicIndicator).setSolidColor(0x66FFFFFF);
            magicIndicator.setBackgroundColor(Color.TRANSPARENT);
            magicIndicator.setHorizontalFadingEdgeEnabled(true);
            magicIndicator.setFadingEdgeLength(SizeUtils.dp2px(20.0F));
        }
    }
}
