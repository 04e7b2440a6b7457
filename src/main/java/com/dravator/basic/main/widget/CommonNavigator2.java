package com.dravator.basic.main.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * A CommonNavigator that leaves a gap (setTabSpacing, px) between its titles; the gap is kept when
 * the titles are rebuilt.
 */
public class CommonNavigator2 extends CommonNavigator {

    private int tabSpacing;

    public CommonNavigator2(Context context) {
        super(context);
    }

    public int getTabSpacing() {
        return tabSpacing;
    }

    public void setTabSpacing(int tabSpacing) {
        this.tabSpacing = Math.max(0, tabSpacing);
        if (applySpacing()) {
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (applySpacing()) {
            // the titles got new margins: measure again (the indicator then gets the new positions)
            post(this::requestLayout);
        }
    }

    /** Puts the gap before every title but the first; true when a margin changed. */
    private boolean applySpacing() {
        LinearLayout container = getTitleContainer();
        if (container == null) {
            return false;
        }
        boolean changed = false;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (!(child.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
                continue;
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            int wanted = i == 0 ? 0 : tabSpacing;
            if (lp.leftMargin != wanted) {
                lp.leftMargin = wanted;
                child.setLayoutParams(lp);
                changed = true;
            }
        }
        return changed;
    }
}
