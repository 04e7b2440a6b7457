/*
 * Lays out a 44dp bar in a FrameLayout: the back button pinned left, the title centred, the
 * capsule pinned right. The buttons do nothing themselves; each click goes to a listener the owner
 * sets, and with no listener the click is ignored. The AppBean supplies the title, the address
 * passed to the home listener and the share data, so until setAppBean is called home clicks do
 * nothing and getShareInfo is empty. The constructor ends with applyCapsuleStyle(0, false), so a
 * new bar has dark buttons and a visible capsule.
 */
package com.dravator.basic.core.widget.web.miniprogram;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravator.basic.dao.model.others.ShareInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Navigation bar of a mini program page, built in code: a back button on the left, the mini
 * program's name, and on the right the "capsule" with a share (more) button and a home button
 * that reopens the mini program's first page. capsuleStyle 1 draws light buttons (for dark
 * backgrounds), otherwise dark ones.
 */
public class MiniProgramNavBar extends FrameLayout {

    /**
     * Built once in the constructor; the setters below only change their text, colour or
     * visibility.
     */
    private final TextView backView;
    private final TextView titleView;
    private final LinearLayout rightContainer;
    private final TextView shareView;
    private final TextView homeView;
    /**
     * Null until setAppBean; the home click and getShareInfo both check for null.
     */
    private AppBean appBean;
    private Function0<Unit> backClickListener;
    /**
     * Gets the home page address from AppBean.getHomeUrl, not the bean itself.
     */
    private Function1<String, Unit> homeClickListener;
    /**
     * Gets the share button view that was clicked.
     */
    private Function1<View, Unit> shareClickListener;

    public MiniProgramNavBar(Context context) {
        super(context);
        // Used both as the bar's minimum height and as the height of the back button and title,
        // e.g. 132 px at density 3.
        int height = dp(44);
        setMinimumHeight(height);

        backView = makeButton("‹");
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        backView.setContentDescription("返回");
        backView.setOnClickListener(v -> {
            if (backClickListener != null) {
                backClickListener.invoke();
            }
        });
        LayoutParams backParams = new LayoutParams(dp(44), height, Gravity.START | Gravity.CENTER_VERTICAL);
        addView(backView, backParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.CENTER);
        // The capsule is 43 + 43 dp of buttons plus its 10dp right margin, 96dp in all, so equal
        // 96dp margins keep the title centred and clear of it; a long name ellipsizes before
        // reaching either side.
        titleParams.leftMargin = dp(96);
        titleParams.rightMargin = dp(96);
        addView(titleView, titleParams);

        rightContainer = new LinearLayout(context);
        rightContainer.setOrientation(LinearLayout.HORIZONTAL);
        rightContainer.setGravity(Gravity.CENTER_VERTICAL);
        shareView = makeButton("···");
        shareView.setContentDescription("分享");
        shareView.setOnClickListener(v -> {
            if (shareClickListener != null) {
                shareClickListener.invoke(v);
            }
        });
        homeView = makeButton("◎");
        homeView.setContentDescription("首页");
        homeView.setOnClickListener(v -> {
            // Both are needed: with no bean there is no address to open, so the click is dropped.
            if (homeClickListener != null && appBean != null) {
                homeClickListener.invoke(appBean.getHomeUrl());
            }
        });
        rightContainer.addView(shareView, new LinearLayout.LayoutParams(dp(43), dp(30)));
        rightContainer.addView(homeView, new LinearLayout.LayoutParams(dp(43), dp(30)));
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        rightParams.rightMargin = dp(10);
        addView(rightContainer, rightParams);

        // The starting look; applyCapsuleStyle can be called again at any time because it rebuilds
        // the capsule background.
        applyCapsuleStyle(0, false);
    }

    private TextView makeButton(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setBackClickListener(Function0<Unit> listener) {
        this.backClickListener = listener;
    }

    public void setHomeClickListener(Function1<String, Unit> listener) {
        this.homeClickListener = listener;
    }

    public void setShareClickListener(Function1<View, Unit> listener) {
        this.shareClickListener = listener;
    }

    public void setAppBean(AppBean appBean) {
        this.appBean = appBean;
        // A null bean clears the title and also disables the home button and the share data.
        titleView.setText(appBean == null ? "" : appBean.getAppName());
    }

    public AppBean getAppBean() {
        return appBean;
    }

    /** Shows or hides the back button (View.VISIBLE / GONE), as the page's history allows. */
    public void setBackVisibility(int visibility) {
        backView.setVisibility(visibility);
    }

    /** Shows the page's title in place of the mini program's name. */
    public void setTitle(CharSequence title) {
        // Stays until the next setTitle or setAppBean, which puts the app name back.
        titleView.setText(title);
    }

    /**
     * Share data of the mini program itself: its name, introduction, icon and share address.
     */
    public ShareInfo getShareInfo() {
        // Never null: with no bean the caller gets a ShareInfo with no fields set.
        ShareInfo info = new ShareInfo();
        if (appBean != null) {
            info.setShareTitle(appBean.getAppName());
            info.setShareSummary(appBean.getIntroduction());
            info.setSharePic(appBean.getIcon());
            info.setShareUrl(appBean.getShareUrl());
        }
        return info;
    }

    /**
     * Colours the buttons for the bar's background (1 light, otherwise dark) and hides the capsule
     * when asked.
     */
    public void applyCapsuleStyle(int capsuleStyle, boolean hideCapsule) {
        // Any value but 1, including 0 from an AppBean whose JSON lacks the field, gives the dark
        // style.
        boolean light = capsuleStyle == 1;
        int fg = light ? Color.WHITE : Color.parseColor("#222222");
        backView.setTextColor(fg);
        titleView.setTextColor(fg);
        shareView.setTextColor(fg);
        homeView.setTextColor(fg);
        // A new drawable each call, so restyling never changes a background shared with another
        // bar.
        GradientDrawable capsule = new GradientDrawable();
        // A radius of 15dp is half the 30dp button height, which gives the capsule round ends.
        capsule.setCornerRadius(dp(15));
        capsule.setColor(light ? Color.parseColor("#33000000") : Color.parseColor("#99FFFFFF"));
        // dp(0.5f) truncates to 0 below density 2 (1.5 gives 0.75, so 0), so Math.max keeps a 1 px
        // outline.
        capsule.setStroke(Math.max(1, dp(0.5f)), light ? Color.parseColor("#66FFFFFF") : Color.parseColor("#1A000000"));
        rightContainer.setBackground(capsule);
        // GONE takes the capsule out of the layout, but the title keeps its 96dp margins and stays
        // centred.
        rightContainer.setVisibility(hideCapsule ? View.GONE : View.VISIBLE);
    }

    /**
     * The capsule, whose place the pages ask for (xhGetMenuButtonBoundingClientRect).
     */
    public View getRightContainer() {
        // The live view, so the caller can read its size and position on screen.
        return rightContainer;
    }
}
