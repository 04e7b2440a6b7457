package com.dravator.basic.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * The app's pull-to-refresh header (set for every SmartRefreshLayout in
 * BaseApplication.initSmartRefresh): SmartRefreshLayout's classic header, without the "last
 * updated" line, its arrow and spinner in the app's theme colour.
 */
public class SmartRefreshHeaderView extends ClassicsHeader {

    /**
     * The theme colour as a colour resource id (0: the header's default colours). MainActivity
     * sets it from the app theme; headers created afterwards take it.
     */
    public static int themeColor;

    public SmartRefreshHeaderView(Context context) {
        this(context, null);
    }

    public SmartRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnableLastTime(false);
        if (themeColor != 0) {
            try {
                setProgressColor(context.getResources().getColor(themeColor));
            } catch (Resources.NotFoundException e) {
                // A stale id keeps the default colours.
            }
        }
    }

    /**
     * Colour of the status text ("下拉刷新", "正在刷新" ...).
     */
    public SmartRefreshHeaderView setStatusTextColor(int color) {
        if (mTitleText != null) {
            mTitleText.setTextColor(color);
        }
        if (mLastUpdateText != null) {
            mLastUpdateText.setTextColor(color & 0x00ffffff | 0xcc000000);
        }
        return this;
    }

    /**
     * Colour of the arrow and of the refreshing spinner.
     */
    public SmartRefreshHeaderView setProgressColor(int color) {
        if (mArrowDrawable != null) {
            mArrowDrawable.setColor(color);
        }
        if (mProgressDrawable != null) {
            mProgressDrawable.setColor(color);
        }
        invalidate();
        return this;
    }
}
