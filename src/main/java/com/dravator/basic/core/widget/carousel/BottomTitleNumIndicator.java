/*
 * Builds its two text views in code: a weighted title that takes the spare width and a number view
 * beside it. setDataList copies the titles and shows the first. setCurrentPosition clamps the
 * index and rewrites both texts from that copy.
 */
package com.dravator.basic.core.widget.carousel;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The bar under carousel style 1: the current page's title on the left and "n/total" on the
 * right, on a background colour (a translucent black by default). Drags on it move the carousel
 * (the carousel sets it as its fake-drag view).
 */
public class BottomTitleNumIndicator extends LinearLayout {

    private final TextView titleView;
    private final TextView numView;
    /**
     * A copy of the caller's list, so later changes to that list don't reach the bar until
     * setDataList runs again.
     */
    private final List<String> dataList = new ArrayList<>();
    private int currentPosition;

    public BottomTitleNumIndicator(Context context) {
        this(context, null);
    }

    public BottomTitleNumIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomTitleNumIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padH = dp(12);
        int padV = dp(8);
        setPadding(padH, padV, padH, padV);
        setBackgroundColor(Color.parseColor("#66000000"));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 gives the title all the width the number doesn't need. Being
        // single-line with an end ellipsis, a long title is cut instead of pushing the number off.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        numView = new TextView(context);
        numView.setTextColor(Color.WHITE);
        numView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LayoutParams numLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        numLp.leftMargin = dp(8);
        addView(numView, numLp);
    }

    private int dp(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    public void setIndicatorBackground(int color) {
        setBackgroundColor(color);
    }

    /** The colour of the page number; 0 (no alpha) keeps white. */
    public void setIndicatorColor(int color) {
        numView.setTextColor(color == 0 ? Color.WHITE : color);
    }

    /** The page titles, one per page; shows the first. */
    public void setDataList(List<String> titles) {
        dataList.clear();
        if (titles != null) {
            dataList.addAll(titles);
        }
        setCurrentPosition(0);
    }

    public void setCurrentPosition(int position) {
        // With no titles both texts are cleared and the position reads 0.
        if (dataList.isEmpty()) {
            currentPosition = 0;
            titleView.setText(null);
            numView.setText(null);
            return;
        }
        // Clamped into range: with 5 titles, 7 becomes 4 and shows "5/5", and -1 becomes 0 and
        // shows "1/5".
        currentPosition = Math.max(0, Math.min(position, dataList.size() - 1));
        titleView.setText(dataList.get(currentPosition));
        numView.setText((currentPosition + 1) + "/" + dataList.size());
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Gives callers the title view itself; any text set there stays until setCurrentPosition
     * rewrites it.
     */
    public TextView getTitleView() {
        return titleView;
    }
}
