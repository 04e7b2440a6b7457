package com.dravator.basic.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import com.dravator.xinhuasdk.smartrefresh.footer.XHClassicsFooter;

/**
 * The app's default load-more footer (set for every SmartRefreshLayout in
 * BaseApplication.initSmartRefresh). When the app's theme colour is set (SmartRefreshHeaderView.themeColor,
 * a colour resource id), the arrow and progress take it.
 */
public class SmartRefreshClassicsFooter extends XHClassicsFooter {

    public SmartRefreshClassicsFooter(Context context) {
        this(context, null);
    }

    public SmartRefreshClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (SmartRefreshHeaderView.themeColor != 0) {
            try {
                setProgressColor(context.getResources().getColor(SmartRefreshHeaderView.themeColor));
            } catch (Resources.NotFoundException e) {
                // A stale id keeps the default colours.
            }
        }
    }

    /**
     * Colours the arrow and the progress spinner only (the text keeps its colour).
     */
    public SmartRefreshClassicsFooter setProgressColor(int color) {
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
