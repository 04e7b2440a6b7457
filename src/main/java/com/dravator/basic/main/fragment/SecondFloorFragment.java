/*
 * Base home fragment whose pull-down header offers both a normal refresh and a "second floor"
 * screen. Subclasses supply the second floor's top and bottom images and its content fragment.
 * Views are bound in initData; the header, listeners and content fragment are set up in
 * initRefreshLayout on each lazy-load resume. The header's state changes switch between the
 * refresh hint and the second-floor hint, hide or show the title bar and MainActivity's indicator,
 * and flip the status bar icons. topBgView's top margin is computed from the title bar position,
 * set to 0 while the second floor opens, and restored when it closes. EventBus events can close
 * the second floor or start and stop a refresh.
 */
package com.dravator.basic.main.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.address.StatusBarUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smart.refresh.header.TwoLevelHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.dravator.basic.core.base.BaseNewsListFragment;
import com.dravator.basic.dao.model.events.BackHomeEvent;
import com.dravator.basic.dao.model.events.TwoLevelRefreshEvent;
import com.dravator.basic.main.R;
import com.dravator.basic.main.activity.MainActivity;

import app.common.ViewUtils;
import app.common.AppLogger;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class SecondFloorFragment extends MainFragment {
    public SmartRefreshLayout refreshLayout;
    public TwoLevelHeader twoLevelHeader;
    public View secondFloorContent;
    public View topBgView;
    public View refreshContainer;
    public View twoLevelContainer;
    public TextView refreshLabel;
    public ImageView refreshIcon;
    public ImageView dropTwoLevelIcon;
    public ImageView logoView;
    public ImageView secondBgView;
    public ImageView secondBottomBgView;


    /**
     * Title bar top in pixels, or the 89dp-plus-status-bar fallback; used to derive twoTopMargin.
     */
    public int refreshTopMargin;
    public AnimationDrawable refreshAnim;
    /**
     * Negative top margin for topBgView while the second floor is closed; computed in
     * updateTopMargin.
     */
    public int twoTopMargin;

    @Override
    public void initData() {
        super.initData();
        bindViews(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_second_floor;
    }

    /**
     * A return of 0 leaves the top background image unchanged.
     */
    public abstract int getTopImageRes();

    public abstract int getBottomImageRes();

    /**
     * Added to the second_floor_content container only when the child fragment manager does not
     * already hold a fragment there; null adds nothing.
     */
    public abstract Fragment createContentFragment();

    public int getTopBgColor() {
        return ContextCompat.getColor(context, R.color.color_24);
    }

    public void initRefreshLayout() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setDragRate(0.8f);
        // The refresh icon's drawable must be an AnimationDrawable, or this cast throws.
        refreshAnim = (AnimationDrawable) refreshIcon.getDrawable();
        // updateTopMargin runs with the title bar's position each time the layout callback fires.
        ViewUtils.addLayoutCallback(titleBar, (left, top) -> updateTopMargin(left, top));
        twoLevelHeader.setEnablePullToCloseTwoLevel(true);
        twoLevelHeader.setBackgroundColor(getTopBgColor());
        Fragment contentFragment = getChildFragmentManager().findFragmentById(R.id.second_floor_content);
        // Reuses a fragment already in the container, so repeated calls do not add a second copy.
        if (contentFragment == null) {
            contentFragment = createContentFragment();
        }
        if (contentFragment != null && !contentFragment.isAdded()) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.second_floor_content, contentFragment)
                    .commit();
        }
        dropTwoLevelIcon.setImageResource(R.drawable.ic_dg_arrow_down);
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState state, RefreshState newState) {
                // The pull, release and refreshing states show the refresh hint with its animation
                // running, and set its label to pull to refresh, release to refresh now, or
                // refreshing.
                if (newState == RefreshState.PullDownToRefresh) {
                    refreshContainer.setVisibility(View.VISIBLE);
                    twoLevelContainer.setVisibility(View.GONE);

                    if (!refreshAnim.isRunning()) {
                        refreshAnim.start();
                    }
                    refreshLabel.setText("下拉刷新");
                } else if (newState == RefreshState.ReleaseToRefresh) {
                    refreshContainer.setVisibility(View.VISIBLE);
                    twoLevelContainer.setVisibility(View.GONE);

                    if (!refreshAnim.isRunning()) {
                        refreshAnim.start();
                    }
                    refreshLabel.setText("松开立即刷新");
                } else if (newState == RefreshState.RefreshReleased) {
                    refreshContainer.setVisibility(View.VISIBLE);
                    twoLevelContainer.setVisibility(View.GONE);

                    if (!refreshAnim.isRunning()) {
                        refreshAnim.start();
                    }
                    refreshLabel.setText("正在刷新");
                } else if (newState == RefreshState.RefreshFinish) {
                    if (refreshAnim.isRunning()) {
                        refreshAnim.stop();
                    }
                } else if (newState == RefreshState.ReleaseToTwoLevel) {
                    twoLevelContainer.setVisibility(View.VISIBLE);
                    refreshContainer.setVisibility(View.GONE);
                } else if (newState == RefreshState.TwoLevelReleased) {
                    // The host must be a MainActivity, or this cast throws.
                    MainActivity activity = (MainActivity) getActivity();
                    activity.setMagicIndicatorMainVisibility(View.GONE);
                    // Restores full opacity, since finishTwoLevel fades this content to 0 as it
                    // closes.
                    secondFloorContent.setAlpha(1.0f);
                    StatusBarUtils.setLightStatusIcons(activity);
                } else if (newState == RefreshState.TwoLevel) {
                    twoLevelContainer.setVisibility(View.GONE);
                    refreshContainer.setVisibility(View.GONE);
                    titleBar.setVisibility(View.INVISIBLE);
                } else if (newState == RefreshState.TwoLevelFinish) {
                    ViewUtils.setViewMargins(topBgView, 0, twoTopMargin, 0, 0);
                    MainActivity activity = (MainActivity) getActivity();
                    activity.setMagicIndicatorMainVisibility(View.VISIBLE);
                    titleBar.setVisibility(View.VISIBLE);
                    StatusBarUtils.setDarkStatusIcons(activity);
                }
            }

            @Override
            public void onHeaderMoving(RefreshHeader refreshHeader, boolean isDragging, float percent, int offset, int headerHeight,
                          int maxDragHeight) {
                AppLogger.log("percent=====" + percent);
                // percent is clamped to 1 before inverting. For example, percent 0.4 gives alpha
                // 0.6, so the title bar is at 0.6 and topBgView at 0.4; at 1 or more the title bar
                // is hidden.
                float alpha = 1.0f - Math.min(percent, 1.0f);
                AppLogger.log("alpha======" + alpha);
                titleBar.setAlpha(Math.max(alpha, alpha - 0.3f));
                topBgView.setAlpha(percent);
                if (alpha == 0f) {
                    titleBar.setVisibility(View.INVISIBLE);
                } else {
                    titleBar.setVisibility(View.VISIBLE);
                }
                // Near the resting position, below 3% of the header height, the title bar is kept
                // fully opaque.
                if (percent < 0.03) {
                    titleBar.setAlpha(1);
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The index is checked against fragments before use, and only pages that are
                // BaseNewsListFragment are refreshed.
                if (viewPager.getCurrentItem() >= 0 && viewPager.getCurrentItem() < fragments.size()) {
                    Fragment fragment = fragments.get(viewPager.getCurrentItem());
                    if (fragment instanceof BaseNewsListFragment) {
                        ((BaseNewsListFragment) fragment).refresh();
                    }
                }
            }
        });

        // Opening the second floor moves topBgView to the very top and hides MainActivity's
        // indicator; returning true lets the header go on to open it.
        twoLevelHeader.setOnTwoLevelListener(layout -> {
            ViewUtils.setViewMargins(topBgView, 0, 0, 0, 0);
            MainActivity activity = (MainActivity) getActivity();
            activity.setMagicIndicatorMainVisibility(View.GONE);
            return true;
        });

    }

    private void updateTopMargin(int left, int top) {
        // On the first tab (footIndex 0), refresh and topBgView are turned on whenever the layout
        // is measured.
        if (footIndex == 0) {
            setRefreshMargin(true);
        }
        refreshTopMargin = top;
        // A top of 0 falls back to SizeUtils.dp2px(89) plus the status bar height.
        if (refreshTopMargin == 0) {
            refreshTopMargin = SizeUtils.dp2px(89.0F) + StatusBarUtils.getStatusBarHeight(context);
        }
        // If SizeUtils.dp2px(400) is 1200 and the top is 300, twoTopMargin is -900.
        int empty = SizeUtils.dp2px(400.0F) - refreshTopMargin;
        // With the negative margin, topBgView's point 400dp below its own top lands at
        // refreshTopMargin.
        twoTopMargin = -empty;
        ViewUtils.setViewMargins(topBgView, 0, twoTopMargin, 0, 0);
    }

    @Override
    public void bindViews(View view) {
        // Runs from initData, before initRefreshLayout; the fields below must be set before any
        // listener uses them.
        super.bindViews(view);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        twoLevelHeader = view.findViewById(R.id.srl_header);
        secondFloorContent = view.findViewById(R.id.second_floor_content);
        topBgView = view.findViewById(R.id.rl_top_bg);
        refreshContainer = view.findViewById(R.id.ll_refresh);
        twoLevelContainer = view.findViewById(R.id.ll_two_level);
        refreshLabel = view.findViewById(R.id.tv_refresh_label);
        refreshIcon = view.findViewById(R.id.iv_refresh);
        dropTwoLevelIcon = view.findViewById(R.id.iv_drop_two_level);
        logoView = view.findViewById(R.id.iv_logo);
        secondBgView = view.findViewById(R.id.iv_second_bg);
        secondBottomBgView = view.findViewById(R.id.iv_second_bottom_bg);
    }

    @Override
    public void onPageChanged(int position) {
        super.onPageChanged(position);
        // Pull-down is allowed only on channels whose getIndex() is 0.
        refreshLayout.setEnableRefresh(channelBeans.get(position).getIndex() == 0);
    }

    public void finishTwoLevel() {
        // Has no effect unless the second floor is fully open; the content fades over 500ms while
        // the header closes it.
        if (refreshLayout.getState() == RefreshState.TwoLevel) {
            secondFloorContent.animate().alpha(0f).setDuration(500);
            twoLevelHeader.finishTwoLevel();
        }
    }

    public void setRefreshMargin(boolean refreshMargin) {
        // Called before bindViews, it does nothing, since the views do not exist yet.
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setEnableRefresh(refreshMargin);
        // Also hides topBgView when refresh is off, so no header background shows on tabs without
        // pull-down.
        topBgView.setVisibility(refreshMargin ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取刷新布局状态
     *
     * @return RefreshState 状态
     */
    public RefreshState getRefreshLayoutState() {
        // Null until bindViews has run.
        if (refreshLayout != null) {
            return refreshLayout.getState();
        }
        return null;
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        logoView.setVisibility(View.GONE);
        if (getTopImageRes() != 0) {
            secondBgView.setImageResource(getTopImageRes());
        }
        if (getBottomImageRes() != 0) {
            secondBottomBgView.setImageResource(getBottomImageRes());
        }
        // Runs on every lazy-load resume, so listeners are set again each time; the content
        // fragment is guarded against being added twice.
        initRefreshLayout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTwoLevelHideUpdate(BackHomeEvent event) {
        finishTwoLevel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTwoLevelRefreshUpdate(TwoLevelRefreshEvent event) {
        if (TwoLevelRefreshEvent.statusOpenRefresh == event.status) {
            refreshLayout.autoRefresh();
        } else {
            refreshLayout.finishRefresh(0);
        }

    }

}
