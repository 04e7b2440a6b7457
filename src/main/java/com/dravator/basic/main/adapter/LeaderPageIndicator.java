/*
 * Line indicator for MagicIndicator pager tabs: a fixed bar, 30dp wide and 2dp high, in the app's
 * status bar color, whatever the width of the tab title.
 */
package com.dravator.basic.main.adapter;

import android.content.Context;

import com.dravator.basic.dao.appConifg.AppThemeInstance;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class LeaderPageIndicator extends LinePagerIndicator {

    public LeaderPageIndicator(Context context) {
        super(context);
        setMode(MODE_EXACTLY);
        setLineHeight(UIUtil.dip2px(context, 2.0));
        setLineWidth(UIUtil.dip2px(context, 30.0));
        setColors(AppThemeInstance.getInstance().getStatusBarColor());
    }
}
