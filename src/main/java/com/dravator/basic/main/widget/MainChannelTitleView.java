/*
 * Colours a channel title by pager position: onEnter and onLeave blend the inherited normal and
 * selected colours by the scroll fraction, and onSelected and onDeselected set the end colour
 * outright, switching bold on and off only while needBold is true.
 */
package com.dravator.basic.main.widget;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * A channel title whose colour moves between the normal and the selected colour as the pager
 * scrolls, and which turns bold while selected when setNeedBold(true).
 */
public class MainChannelTitleView extends SimplePagerTitleView {

    /**
     * Read only at selection changes; turning it off while a title is bold leaves that title bold,
     * because onDeselected then skips the reset.
     */
    private boolean needBold;

    public MainChannelTitleView(Context context) {
        super(context);
    }

    public void setNeedBold(boolean needBold) {
        this.needBold = needBold;
    }

    public boolean isNeedBold() {
        return needBold;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        if (needBold) {
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        if (needBold) {
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // A leavePercent of 0 gives the selected colour and 1 the normal one, with 0.5 a halfway
        // blend.
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor));
    }
}
