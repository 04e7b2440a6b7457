/*
 * Configures a second-floor main page. It supplies SecondFloorFragment with top and bottom
 * background images and a routed content fragment, then builds the title bar with its own search
 * hint, a taller title area and an added more button that opens a FloatingMenu. Channel titles are
 * drawn with no indicator line. Two EventBus handlers on the main thread respond to login, by
 * dropping the cached menu so the next tap builds a new one, and to refresh requests, which act
 * only when this page is loaded, shown and the current footer tab.
 */
package com.dravator.basic.main.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.address.StatusBarUtils;
import app.common.DrawableLoader;
import app.common.LogUtil2;
import app.integral.SiteConfig;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.events.RefreshEvent;
import com.dravator.basic.main.MainHeaderHelper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.MainChannelTitleView;

import dialog.FloatingMenu;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

@Route(path = "/main/MainDGFragment")
public class MainDGFragment extends SecondFloorFragment {

    public FloatingMenu floatingMenu;

    @Override
    public int getTopImageRes() {
        // Both images are resolved by drawable name through DrawableLoader.
        return DrawableLoader.getDrawableId(context, "icon_second_floor_bg");
    }

    @Override
    public int getBottomImageRes() {
        return DrawableLoader.getDrawableId(context, "icon_second_floor_bottom_bg");
    }

    @Override
    public Fragment createContentFragment() {
        //DGServiceFragment
        return (Fragment) ARouter.getInstance().build("/main/DGServiceFragment").navigation();
    }

    @Override
    public void setupTitleBarTool() {
        LogUtil2.d("东莞首页显示");
        MainHeaderHelper.setupHeader(titleBar.statusBarView, appTheme, footIndex);
        titleBar.setupTools(appTheme, footIndex, this::handleToolClick);
        titleBar.searchIcon.setImageResource(R.mipmap.main_icon_search);

        titleBar.searchHint.setText("搜索服务与内容");
        // Height is SizeUtils.dp2px(90) plus the status bar height, so the title area reaches under the
        // status bar.
        titleBar.titleLayout.getLayoutParams().height = SizeUtils.dp2px(90) + StatusBarUtils.getStatusBarHeight(context);

        // The more button is built in code on each setup and added to toolLayout, centered
        // vertically.
        ImageView moreView = new ImageView(context);
        moreView.setImageResource(R.drawable.ic_tool_more_dg);
        moreView.setOnClickListener(view -> showMoreMenu(moreView, view));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        moreView.setLayoutParams(layoutParams);
        titleBar.toolLayout.setVisibility(View.VISIBLE);
        titleBar.toolLayout.addView(moreView);

        // Festive mode uses white icons and text over the festive status bar image; otherwise the
        // search box uses the card background with grey icon and hint, and the status bar area is
        // transparent.
        if (AppThemeInstance.getInstance().isFestiveMode()) {
            moreView.setImageResource(R.drawable.ic_tool_more_festive_dg);
            titleBar.mainIcon.setColorFilter(Color.WHITE);
            titleBar.extraIcon.setColorFilter(Color.WHITE);
            titleBar.searchIcon.setColorFilter(ContextCompat.getColor(context, R.color.white));
            titleBar.searchLayout.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white30);
            titleBar.searchHint.setTextColor(ContextCompat.getColor(context, R.color.white_p50));
            titleBar.statusBarView.setBackgroundResource(R.drawable.status_bar_bg);
        } else {
            titleBar.searchIcon.setColorFilter(ContextCompat.getColor(context, R.color.black_30));
            titleBar.searchLayout.setBackgroundResource(R.drawable.shape_nav_top_search_bg_card);
            titleBar.searchHint.setTextColor(ContextCompat.getColor(context, R.color.black_30));
            titleBar.statusBarView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * The button turns 45 degrees while the menu is open and back to 0 when it is dismissed; the
     * menu is created on the first tap and reused until onLoginChangedEvent clears it.
     */
    private void showMoreMenu(ImageView moreView, View view) {
        moreView.animate().rotation(45);
        if (floatingMenu == null) {
            floatingMenu = new FloatingMenu(context, "dghomepageadd");
            floatingMenu.setOutsideTouchable(true);
            floatingMenu.setBackgroundColor(ContextCompat.getColor(context, R.color.trans));
            floatingMenu.setOnDismissListener(new FloatingMenu.OnDismissListener() {
                @Override
                public void onDismiss() {
                    moreView.animate().rotation(0);
                }
            });
        }
        floatingMenu.show(view);
    }

    @Override
    public CommonNavigatorAdapter createNavigatorAdapter() {
        return new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return channelTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line, so the selected title is marked only by its color.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int position) {
                MainChannelTitleView titleView = new MainChannelTitleView(context);
                titleView.setTextSize(16);
                titleView.setNormalColor(ContextCompat.getColor(context, R.color.day_black_night_white));
                // Authorized themes use grey for the selected title, others the theme color.
                titleView.setSelectedColor(AppThemeInstance.getInstance().isAuthorized() ? Color.GRAY : AppThemeInstance.getInstance().getThemeColorResId());

                titleView.setText(channelTitles.get(position));
                titleView.setNeedBold(true);
                titleView.setOnClickListener(v -> onTitleClick(position, v));
                return titleView;
            }

            private void onTitleClick(int position, View v) {
                // 用户点击后的逻辑
                viewPager.setCurrentItem(position, false);
            }
        };
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangedEvent(LoginSuccessEvent event) {
        if (event != null && SiteConfig.isLoggedIn()) {
            if (floatingMenu != null) {
                floatingMenu = null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent event) {
        // Each guard returns early: the page must be loaded, resumed, visible and user-visible,
        // and pendingPosition must equal this page's footIndex.
        if (!isResumeLoaded() || !isResumed() || !isVisible()) {
            return;
        }
        if (!getUserVisibleHint()) {
            return;
        }
        if (pendingPosition != footIndex) {
            return;
        }
        Fragment fragment = getParentFragment();
        // A user-visible parent makes the method return without refreshing, and a parent that is
        // not user-visible reaches the end without one; only a page with no parent calls
        // autoRefresh, 200 ms later.
        if (fragment != null && fragment.getUserVisibleHint()) {
            refreshLayout.postDelayed(() -> {
            }, 200);
            return;
        }
        if (fragment == null) {
            refreshLayout.postDelayed(() -> refreshLayout.autoRefresh(), 200);
        }
    }
}
