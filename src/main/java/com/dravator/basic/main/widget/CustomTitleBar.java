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
    /** Strip over the status bar at the top of the bar (0 high until MainHeaderHelper sizes it). */
    public final android.view.View statusBarView;
    /** Picture behind the header row; pages set its height and art. */
    public final ImageView headerBackground;
    /** Row in the middle of the header holding the search box; shown by pages that use it. */
    public final RelativeLayout topNavLayout;
    /** Other names the pages use for the search-bar tools above. */
    public final LinearLayout searchBox;
    public final ImageView searchIconView;
    public final TextView searchHintText;
    public final TextView searchNavTopMiddle;
    public final ImageView leftToolIcon;
    public final ImageView rightToolIcon;
    public final ImageView extraToolIcon;
    public final ImageView extraIcon;
    /** Names of the service-style home page (MainJXXWFragment): the search-bar tools, the "me"
     * icon at the end, the more icon and the box it sits in, and the content indicator row
     * (extraView), which pages with an indicator of their own hide. */
    public final ImageView ivSearch;
    public final TextView tvSearch;
    public final ImageView ivLeft;
    public final ImageView ivMe;
    public final ImageView ivMore;
    public final RelativeLayout rlMore;
    public final android.view.View extraView;

    private OnToolClickListener toolClickListener;
    private int selectedTab;

    public CustomTitleBar(Context context) {
        this(context, null);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        statusBarView = new android.view.View(context);
        addView(statusBarView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        headerLayout = new FrameLayout(context);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, dp(49)));

        headerBackground = new ImageView(context);
        headerBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headerLayout.addView(headerBackground, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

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

        topNavLayout = new RelativeLayout(context);
        topNavLayout.setVisibility(GONE);
        titleLayout.addView(topNavLayout, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        pullChannelTV = new TextView(context);
        pullChannelTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        pullChannelTV.setPadding(dp(8), 0, dp(8), 0);
        titleLayout.addView(pullChannelTV, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        toolLayout = new LinearLayout(context);
        toolLayout.setOrientation(HORIZONTAL);
        toolLayout.setGravity(Gravity.CENTER_VERTICAL);
        titleLayout.addView(toolLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        // the fading-edge kind the home pages that style it (MainAQFragment) cast it to; fading is off until one turns it on
        magicIndicatorContent = new MagicIndicator2(context);
        magicIndicatorContent.setHorizontalFadingEdgeEnabled(false);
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
        rlMore = new RelativeLayout(context);
        rlMore.addView(moreIcon, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        searchBox = searchLayout;
        searchIconView = searchIcon;
        searchHintText = searchHint;
        searchNavTopMiddle = searchHint;
        leftToolIcon = mainIcon;
        rightToolIcon = moreIcon;
        extraToolIcon = rightIcon;
        extraIcon = rightIcon;
        ivSearch = searchIcon;
        tvSearch = searchHint;
        ivLeft = mainIcon;
        ivMe = rightIcon;
        ivMore = moreIcon;
        extraView = magicIndicatorContent;
        attachSearchToTopNav();
    }

    /** Puts the search box (back) into the middle row, where it lies in RelativeLayout params. */
    private void attachSearchToTopNav() {
        if (searchLayout.getParent() != null) {
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(32));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        topNavLayout.addView(searchLayout, params);
        searchLayout.setOnClickListener(v -> {
            if (toolClickListener != null) {
                toolClickListener.onToolClick(AppTheme.ToolType.search.name());
            }
        });
    }

    /** Same as {@link #setupTools}. */
    public void bindTools(AppTheme appTheme, int footIndex, OnToolClickListener listener) {
        setupTools(appTheme, footIndex, listener);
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
        detach(rlMore);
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
        toolLayout.addView(rlMore, new LayoutParams(dp(40), dp(40)));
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
        attachSearchToTopNav();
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
