package com.dravator.basic.main.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.List;

/**
 * The title bar over a home tab: a header row (back icon, site icon, title, the top channel
 * indicator in the middle, the pulled channel's name and the tools such as search) of a set height,
 * and under it the indicator of the tab's content channels. Built in code.
 */
public class CustomTitleBar extends LinearLayout {

    /** Receives the tool type (an AppTheme.ToolType name) of a tapped tool. */
    public interface OnToolClickListener {
        void onToolClick(String toolType);
    }

    public final FrameLayout headerLayout;
    public final LinearLayout titleLayout;
    public final ImageView backIcon;
    public final ImageView titleIcon;
    public final TextView titleText;
    private final MagicIndicator magicIndicatorNavTopMiddle;
    private final TextView pullChannelTV;
    public final LinearLayout toolLayout;
    /** Tools of the search-bar style (setupTools): the site icon at the start, the search box
     * (icon and hint), the icon at the end (hidden until a page shows it) and the more icon. */
    public final ImageView mainIcon;
    public final LinearLayout searchLayout;
    public final ImageView searchIcon;
    public final TextView searchHint;
    public final RelativeLayout rightLayout;
    public final ImageView rightIcon;
    public final ImageView moreIcon;
    private final MagicIndicator magicIndicatorContent;

    private OnToolClickListener toolClickListener;
    private int selectedTab;

    public CustomTitleBar(Context context) {
        this(context, null);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        headerLayout = new FrameLayout(context);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, dp(49)));

        titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(HORIZONTAL);
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        headerLayout.addView(titleLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        backIcon = new ImageView(context);
        backIcon.setColorFilter(Color.TRANSPARENT);
        titleLayout.addView(backIcon, new LayoutParams(dp(24), dp(24)));

        titleIcon = new ImageView(context);
        titleIcon.setVisibility(GONE);
        titleLayout.addView(titleIcon, new LayoutParams(dp(24), dp(24)));

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setTextColor(Color.BLACK);
        titleText.setVisibility(GONE);
        titleText.setPadding(dp(8), 0, dp(8), 0);
        titleLayout.addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        magicIndicatorNavTopMiddle = new MagicIndicator(context);
        titleLayout.addView(magicIndicatorNavTopMiddle, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        pullChannelTV = new TextView(context);
        pullChannelTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        pullChannelTV.setPadding(dp(8), 0, dp(8), 0);
        titleLayout.addView(pullChannelTV, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        toolLayout = new LinearLayout(context);
        toolLayout.setOrientation(HORIZONTAL);
        toolLayout.setGravity(Gravity.CENTER_VERTICAL);
        titleLayout.addView(toolLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        magicIndicatorContent = new MagicIndicator(context);
        addView(magicIndicatorContent, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));

        mainIcon = new ImageView(context);
        searchLayout = new LinearLayout(context);
        searchLayout.setOrientation(HORIZONTAL);
        searchLayout.setGravity(Gravity.CENTER_VERTICAL);
        searchLayout.setPadding(dp(10), 0, dp(10), 0);
        searchIcon = new ImageView(context);
        searchIcon.setImageResource(android.R.drawable.ic_menu_search);
        searchLayout.addView(searchIcon, new LayoutParams(dp(18), dp(18)));
        searchHint = new TextView(context);
        searchHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        searchHint.setSingleLine(true);
        searchHint.setPadding(dp(6), 0, 0, 0);
        searchLayout.addView(searchHint, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightLayout = new RelativeLayout(context);
        rightIcon = new ImageView(context);
        rightIcon.setVisibility(GONE);
        rightLayout.addView(rightIcon, new RelativeLayout.LayoutParams(dp(24), dp(24)));
        moreIcon = new ImageView(context);
        moreIcon.setImageResource(android.R.drawable.ic_menu_more);
    }

    /**
     * Fills the bar as {@link #setup} does, then lays out the search-bar tools in the tool row:
     * the site icon, the search box (a tap reports "search" to listener), the end icon and the more
     * icon. The tool row takes the width the top indicator had.
     */
    public void setupTools(AppTheme appTheme, int footIndex, OnToolClickListener listener) {
        setup(appTheme, footIndex, listener);
        toolLayout.removeAllViews();
        detach(mainIcon);
        detach(searchLayout);
        detach(rightLayout);
        detach(moreIcon);
        LayoutParams iconParams = new LayoutParams(dp(32), dp(32));
        iconParams.leftMargin = dp(8);
        toolLayout.addView(mainIcon, iconParams);
        LayoutParams searchParams = new LayoutParams(0, dp(32), 1);
        searchParams.leftMargin = dp(8);
        searchParams.rightMargin = dp(8);
        toolLayout.addView(searchLayout, searchParams);
        searchLayout.setOnClickListener(v -> {
            if (toolClickListener != null) {
                toolClickListener.onToolClick(AppTheme.ToolType.search.name());
            }
        });
        toolLayout.addView(rightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        toolLayout.addView(moreIcon, new LayoutParams(dp(40), dp(40)));
        toolLayout.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        magicIndicatorNavTopMiddle.setVisibility(GONE);
    }

    private static void detach(android.view.View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Fills the bar for the foot tab at footIndex of the template: its name as the title and a
     * search tool that reports "search" to listener.
     */
    public void setup(AppTheme appTheme, int footIndex, OnToolClickListener listener) {
        this.toolClickListener = listener;
        toolLayout.removeAllViews();
        FootListBean footBean = null;
        if (appTheme != null) {
            List<FootListBean> footList = appTheme.getFootList();
            if (footList != null && footIndex >= 0 && footIndex < footList.size()) {
                footBean = footList.get(footIndex);
            }
        }
        if (footBean != null && footBean.getName() != null) {
            titleText.setText(footBean.getName());
        }
        ImageView search = new ImageView(getContext());
        search.setImageResource(android.R.drawable.ic_menu_search);
        search.setContentDescription(AppTheme.ToolType.search.name());
        search.setOnClickListener(v -> {
            if (toolClickListener != null) {
                toolClickListener.onToolClick(AppTheme.ToolType.search.name());
            }
        });
        toolLayout.addView(search, new LayoutParams(dp(40), dp(40)));
    }

    /** Height of the header row in dp (0 hides it). */
    public void setTopHeight(int heightDp) {
        ViewGroup.LayoutParams lp = headerLayout.getLayoutParams();
        lp.height = heightDp <= 0 ? 0 : dp(heightDp);
        headerLayout.setLayoutParams(lp);
    }

    /** Remembers the selected foot tab; the top indicator follows it. */
    public void setSelectedTab(int position) {
        selectedTab = position;
        magicIndicatorNavTopMiddle.onPageSelected(position);
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public MagicIndicator getMagicIndicatorNavTopMiddle() {
        return magicIndicatorNavTopMiddle;
    }

    public MagicIndicator getMagicIndicatorContent() {
        return magicIndicatorContent;
    }

    /** The name of the channel picked from the pull-down list. */
    public TextView getPullChannelTV() {
        return pullChannelTV;
    }

    /** Redraws what depends on the signed-in user (the tools); the bar shows no user data itself. */
    public void refreshUserInfo() {
        toolLayout.invalidate();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
