package com.dravator.xinhuasdk.widget.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A title bar: a centred title with a button at each end. Each button shows a text, an image
 * (drawn at its start) or both; a button with neither stays hidden.
 */
public class TitleBar extends FrameLayout {

    private final TextView titleView;
    private final TextView leftBtn;
    private final TextView rightBtn;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = dp(12);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        titleParams.leftMargin = titleParams.rightMargin = dp(56);
        addView(titleView, titleParams);

        leftBtn = createButton(context, padding);
        addView(leftBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        rightBtn = createButton(context, padding);
        addView(rightBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    private TextView createButton(Context context, int padding) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setPadding(padding, 0, padding, 0);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setVisibility(GONE);
        return button;
    }

    private int dp(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleBarBackgroundRes(int resId) {
        setBackgroundResource(resId);
    }

    public TextView getLeftBtn() {
        return leftBtn;
    }

    public TextView getRightBtn() {
        return rightBtn;
    }

    /** The left button shows only the image resId (no text). */
    public void setLeftBtnOnlyImage(int resId) {
        setButton(leftBtn, 0, resId);
    }

    /** The right button shows only the image resId (no text). */
    public void setRightBtnOnlyImage(int resId) {
        setButton(rightBtn, 0, resId);
    }

    public void setLeftBtnOnClickListen(OnClickListener listener) {
        leftBtn.setOnClickListener(listener);
    }

    public void setRightBtnOnClickListen(OnClickListener listener) {
        rightBtn.setOnClickListener(listener);
    }

    /** The left button with text textResId and image imageResId (0: none) and its tap action. */
    public void setLeftBtnAction(int textResId, int imageResId, OnClickListener listener) {
        setButton(leftBtn, textResId, imageResId);
        leftBtn.setOnClickListener(listener);
    }

    /** The right button with text textResId and image imageResId (0: none) and its tap action. */
    public void setRightBtnAction(int textResId, int imageResId, OnClickListener listener) {
        setButton(rightBtn, textResId, imageResId);
        rightBtn.setOnClickListener(listener);
    }

    /** Same as {@link #setLeftBtnAction}. */
    public void setLeftButton(int textResId, int imageResId, OnClickListener listener) {
        setLeftBtnAction(textResId, imageResId, listener);
    }

    /** Same as {@link #setRightBtnAction}. */
    public void setRightButton(int textResId, int imageResId, OnClickListener listener) {
        setRightBtnAction(textResId, imageResId, listener);
    }

    /** The right button with this text and image imageResId (0: none) and its tap action. */
    public void setRightButton(CharSequence text, int imageResId, OnClickListener listener) {
        setRightBtnAction(0, imageResId, listener);
        rightBtn.setText(text);
        rightBtn.setVisibility(View.VISIBLE);
    }

    /** The left button with this text and image imageResId (0: none) and its tap action. */
    public void setLeftBtn(CharSequence text, int imageResId, OnClickListener listener) {
        setLeftBtnAction(0, imageResId, listener);
        leftBtn.setText(text);
        leftBtn.setVisibility(View.VISIBLE);
    }

    public void setLeftBtnTextColor(int color) {
        leftBtn.setTextColor(color);
    }

    public void setRightBtnTextColor(int color) {
        rightBtn.setTextColor(color);
    }

    private void setButton(TextView button, int textResId, int imageResId) {
        if (textResId != 0) {
            button.setText(textResId);
        } else {
            button.setText(null);
        }
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(imageResId, 0, 0, 0);
        button.setVisibility(textResId != 0 || imageResId != 0 ? View.VISIBLE : View.GONE);
    }
}
