/*
 * Switches the top navigation bar of a main-tab page between an opaque themed style and a fully
 * transparent style, depending on whether the current ViewPager page is the channel found by alias
 * in setChannels. setChannels stores that channel's index in selectedPosition, and applyNavStyle
 * is then driven from the page-change listener, from selectPage and from title clicks in the
 * navigator adapter. applyNavStyle changes navAlpha through setNavAlpha, recolors the search box
 * and icons, rebuilds the indicator through refreshIndicator and sets the status bar icons from
 * navAlpha. The adapter reads selectedPosition, festive mode, the indicator tag and theme flags to
 * pick colors, which it keeps in the shared color fields.
 */
package com.dravator.basic.main.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.address.RouteNavigator;
import app.address.StatusBarUtils;
import app.common.ActionGuard;
import app.common.AppUtils;
import app.common.DrawableLoader;
import app.common.NightModeManager;
import app.common.WxMiniProgramLauncher;
import app.integral.IconLoader;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.core.widget.CustomLinePageIndicator;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.TopNavFont;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.MainChannelTitleView;

import dialog.ScreenshotDialog;

import tint.DrawableTintUtil;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import user.UserManager;

@Route(path = "/main/MainCanKaoFragment")
public class MainCanKaoFragment extends MainFragment {

    public ImageView officialAccountIcon;
    public ImageView newspaperIcon;
    public LinearLayout searchContainer;
    public ImageView searchIcon;
    public TextView searchHint;
    public ImageView moreIcon;
    public ImageView headerImage;
    public String headerImageName;

    public int baseBgColor;          // 底层背景色（不包含透明度）
    /**
     * Stays -1 until setChannels finds the aliased channel; while it is -1 no page index matches,
     * so outside festive mode the bar keeps its opaque style.
     */
    public int selectedPosition = -1; // 选中需要透明的 tab 位置
    /**
     * Doubles as the style flag, 0 for transparent and 1 for opaque; applyNavStyle returns early
     * when it already matches the requested mode, so it must only change through setNavAlpha.
     */
    public float navAlpha = 1f;      // 当前导航栏透明度

    /**
     * 选中颜色
     */
    public int selectedColor;
    /**
     * 未选中颜色
     */
    public int normalColor;

    /**
     * 线条选中颜色
     */
    public int indicatorColor;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_cankao;
    }


    @Override
    public void setupTitleBarTool() {
        // 1. 初始化头图与工具栏
        headerImage = rootView.findViewById(R.id.ck_iv_main_header);
        titleBar.setupTools(appTheme, footIndex, this::handleToolClick);

        // baseBgColor must be set before setNavAlpha, which combines it with navAlpha; navAlpha
        // starts at 1, so the bar starts opaque.
        baseBgColor = ContextCompat.getColor(context, R.color.color_bg_ff_1d1d1e);
        setNavAlpha(navAlpha);

        // 2. 创建/获取需要控制颜色的视图引用
        officialAccountIcon = titleBar.mainIcon;
        newspaperIcon = titleBar.rightIcon;
        newspaperIcon.setVisibility(View.VISIBLE);
        titleBar.toolLayout.setVisibility(View.VISIBLE);
        searchContainer = titleBar.searchLayout;
        searchIcon = titleBar.searchIcon;
        searchHint = titleBar.searchHint;
        moreIcon = titleBar.moreIcon;
        // Used by IconLoader in applyNavStyle and setChannels to load the header image.
        headerImageName = "icon_main_header.png";

        // 3. 设置点击事件
        officialAccountIcon.setOnClickListener(v -> {
            WxMiniProgramLauncher.launch(AppUtils.getAppContext(), "YOUR_MINI_PROGRAM_ID", "");
        });

        // The guide is shown once: showGuide writes this flag as true after showing the dialog, so
        // later setups skip the delayed call.
        if (!SPUtils.getBoolean(context, "ckxxIsFirst2")) {
            // showGuide draws the icon into a bitmap, which needs a laid-out view; the delay gives
            // layout time to run.
            officialAccountIcon.postDelayed(this::showGuide, 1000);
        }

        newspaperIcon.setOnClickListener(this::onNewspaperClick);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) newspaperIcon.getLayoutParams();
        // -1 is MATCH_PARENT, so the icon fills the bar's height while its width is fixed at 42
        // dp.
        params.height = -1;
        params.width = SizeUtils.dp2px(42);
        newspaperIcon.setLayoutParams(params);

        Drawable drawable = DrawableLoader.getDrawableByName(context, "icon_ckxx_newspaper");
        // An animated GIF goes through Glide's asGif so it plays; any other drawable loads as a
        // static image.
        if (drawable instanceof GifDrawable) {
            Glide.with(context).asGif().load(drawable).into(newspaperIcon);
        } else {
            Glide.with(context).load(drawable).into(newspaperIcon);
        }
    }

    /**
     * Fast repeated taps are dropped; logged-out users go to login, logged-in users without a
     * bound phone go to the bind-phone route, and only logged-in users with a bound phone open the
     * newspaper web page.
     */
    public final void onNewspaperClick(View view) {
        if (ActionGuard.isFastClick()) return;
        if (UserManager.getInstance().isLogin()) {
            if (UserManager.getInstance().isBindPhone()) {
                RouteNavigator.openWebUrl(context, "https://h5.example/statics/newspaper-h5/index.html#/?showStatusBar=0&hideTopView=1");
            } else {
                ARouter.getInstance().build("/me/bindPhone").navigation();
            }
        } else {
            RouteNavigator.openLogin(activity);
        }
    }

    /**
     * Runs from a delayed post, so by then the fragment may be detached or onDestroy may have
     * cleared officialAccountIcon; each check returns before anything is shown, and because the
     * flag is written only after showing, a skipped run leaves the guide for the next setup.
     */
    public final void showGuide() {
        // Fragment 不存在或者已经销毁，不展示。
        if (null == officialAccountIcon || !isAdded()) {
            return;
        }

        // 防止activity或页面在销毁过程中展示蒙层!!!
        if (null == activity || activity.isFinishing()) {
            return;
        }

        showScreenshotDialog(officialAccountIcon);
        SPUtils.putBoolean(context, "ckxxIsFirst2", true);

    }

    // 截屏弹窗
    public final void showScreenshotDialog(View view) {
        // The dialog shows a bitmap of the view's current drawing rather than the view itself.
        Bitmap bmp = ImageUtils.view2Bitmap(view);
        ScreenshotDialog screenshotDialog = new ScreenshotDialog();
        screenshotDialog.setBitmap(bmp);
        screenshotDialog.show(getChildFragmentManager());
    }

    @Override
    public CommonNavigatorAdapter createNavigatorAdapter() {
        // The navigator calls these methods again whenever refreshIndicator triggers
        // notifyDataSetChanged, so title and indicator colors are recomputed from the current
        // page, tag and theme state each time.
        return new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return channelTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // With a single channel no indicator line is drawn.
                if (channelTitles.size() == 1) {
                    return null;
                }
                LinePagerIndicator indicator = new CustomLinePageIndicator(context);
                // -1 is 0xFFFFFFFF, opaque white, used on the transparent page and in festive
                // mode.
                if (viewPager.getCurrentItem() == selectedPosition || AppThemeInstance.getInstance().isFestiveMode()) {
                    indicatorColor = -1;
                } else if (magicIndicator == null || magicIndicator.getTag() == null) {
                    // 默认颜色，避免空指针
                } else if ((boolean) magicIndicator.getTag()) {
                    // The tag is read as a Boolean: true gives black for authorized themes and
                    // false gives white; unauthorized themes use the theme color if the theme is
                    // white and white (-1) otherwise.
                    if (AppThemeInstance.getInstance().isAuthorized()) {
                        indicatorColor = getResources().getColor(R.color.black);
                    } else {
                        indicatorColor = AppThemeInstance.getInstance().isWhiteTheme() ? AppThemeInstance.getInstance().getThemeColorResId() : -1;
                    }
                } else {
                    if (AppThemeInstance.getInstance().isAuthorized()) {
                        indicatorColor = getResources().getColor(R.color.white);
                    } else {
                        indicatorColor = AppThemeInstance.getInstance().isWhiteTheme() ? AppThemeInstance.getInstance().getThemeColorResId() : -1;
                    }
                }
                // When the indicator or its tag is missing, the field keeps the color from the
                // previous call, which is 0 before any has run.
                indicator.setColors(indicatorColor);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int position) {
                MainChannelTitleView titleView = new MainChannelTitleView(context);

                // Same branch order as getIndicator; the transparent or festive case uses
                // translucent white for unselected titles and white for the selected one.
                if (viewPager.getCurrentItem() == selectedPosition || AppThemeInstance.getInstance().isFestiveMode()) {
                    normalColor = ContextCompat.getColor(context, R.color.white_p80);
                    selectedColor = ContextCompat.getColor(context, R.color.white);
                } else if (magicIndicator == null || magicIndicator.getTag() == null) {
                    // 默认颜色，避免空指针
                } else if ((boolean) magicIndicator.getTag()) {
                    // Night mode uses fixed greys in place of the theme's channel color.
                    if (NightModeManager.getInstance().isNightMode()) {
                        normalColor = getResources().getColor(R.color.color_99);
                        selectedColor = getResources().getColor(R.color.color_dd);
                    } else {
                        normalColor = DrawableLoader.parseColor(appTheme.getStyle().getChannelNav().getDefaultColor());
                        selectedColor = Color.BLACK;
                    }
                } else {
                    String defaultColor;
                    if (AppThemeInstance.getInstance().isAuthorized()) {
                        defaultColor = "#474747";
                    } else if (AppTheme.ToolType.rft == AppTheme.ToolType.valueOf(footBean.getToolType())) {
                        defaultColor = appTheme.getStyle().getRft().getTabDefaultColor();
                    } else if (AppTheme.ToolType.wemedia == AppTheme.ToolType.valueOf(footBean.getToolType())) {
                        defaultColor = appTheme.getStyle().getWemedia().getTabDefaultColor();
                    } else if (AppTheme.ToolType.politic == AppTheme.ToolType.valueOf(footBean.getToolType())) {
                        defaultColor = appTheme.getStyle().getPolitic().getTabDefaultColor();
                    } else {
                        defaultColor = appTheme.getStyle().getTopNav().getDefaultColor();
                    }
                    if (AppThemeInstance.getInstance().isAuthorized()) {
                        normalColor = getResources().getColor(R.color.white);
                        selectedColor = getResources().getColor(R.color.white);
                    } else {
                        // Night mode overrides the theme with fixed greys; in day mode the
                        // unselected color is parsed from the chosen defaultColor string.
                        normalColor = NightModeManager.getInstance().isNightMode() ? getResources().getColor(R.color.color_99) : DrawableLoader.parseColor(defaultColor);
                        selectedColor = NightModeManager.getInstance().isNightMode() ? getResources().getColor(R.color.color_dd) : (AppThemeInstance.getInstance().isWhiteTheme() ? AppThemeInstance.getInstance().getThemeColorResId() : -1);
                    }
                }
                titleView.setNormalColor(normalColor);
                titleView.setSelectedColor(selectedColor);

                // position is within channelTitles because getCount returned its size.
                titleView.setText(channelTitles.get(position));
                titleView.setNeedBold(true);
                titleView.setOnClickListener(v -> onTitleClick(position, v));
                return titleView;
            }

            private void onTitleClick(int position, View v) {
                // 用户点击后的逻辑
                viewPager.setCurrentItem(position, false);
                // applyNavStyle returns early once navAlpha already matches, so the page listener
                // firing for the same change does not repeat the recoloring.
                applyNavStyle(position == selectedPosition);
            }
        };
    }


    @Override
    public void selectPage(int position) {
        super.selectPage(position);
        // Reapplies the style after the base class handles the selection.
        applyNavStyle(selectedPosition == position);
    }

    /**
     * Keeps the style in step with every page selection, including swipes, which onTitleClick
     * never sees.
     */
    public final ViewPager.OnPageChangeListener navStylePageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            applyNavStyle(viewPager.getCurrentItem() == selectedPosition);
        }
    };

    /**
     * Returns when no navigator is attached yet; otherwise it posts notifyDataSetChanged on the
     * navigator's queue, which makes the adapter rebuild its titles and indicator with the new
     * colors.
     */
    public final void refreshIndicator() {
        if (magicIndicator == null) {
            return;
        }
        if (magicIndicator.getNavigator() == null) {
            return;
        }
        CommonNavigator navigator = (CommonNavigator) magicIndicator.getNavigator();
        navigator.post(new Runnable() {
            @Override
            public void run() {
                navigator.notifyDataSetChanged();
            }
        });
    }

    /**
     * 核心方法：根据底层状态更新所有颜色
     */
    private void applyNavStyle(boolean alphaMode) {
        // Example: with selectedPosition 2 and page 2 showing, alphaMode is true, navAlpha goes
        // from 1 to 0, the icons and search box turn white and the header image loads; moving to
        // page 0 passes false, navAlpha returns to 1 and theme colors come back. A repeated call
        // in the same mode returns at the navAlpha check, skipping refreshIndicator and
        // setStatusMode.
        if (alphaMode) {
            //透明效果
            titleBar.toolLayout.setVisibility(View.GONE);

            // toolLayout is hidden before this check, so it is hidden even when the bar is already
            // transparent.
            if (navAlpha == 0f) return;
            setNavAlpha(0f);
            officialAccountIcon.setColorFilter(Color.WHITE);
            searchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white);
            searchHint.setTextColor(ContextCompat.getColor(context, R.color.white_p60));
            searchIcon.setImageResource(R.mipmap.main_icon_search_white);
            moreIcon.setColorFilter(Color.WHITE);

            IconLoader.loadIcon(headerImage, headerImageName);
        } else {
            // 还原原始颜色
            if (AppThemeInstance.getInstance().isFestiveMode()) {
                // Festive mode always takes the transparent look, then swaps in the festive status
                // bar image; toolLayout is made visible again below, after the recursive call has
                // hidden it.
                applyNavStyle(true);
                headerImage.setImageResource(R.drawable.status_bar_bg);
            } else {
                // Recolors only when coming from the transparent state.
                if (navAlpha == 1f) return;
                setNavAlpha(1f);
                TopNavFont topNav = AppThemeInstance.getInstance().getAppTheme().getStyle().getTopNav();
                if (AppThemeInstance.getInstance().isAuthorized()) {
                    searchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_solemn);
                } else {
                    Drawable d = DrawableLoader.getDrawable(context, R.drawable.shape_nav_top_search_bg_corner30);
                    // Day mode tints the rounded search background with the theme's search color;
                    // night mode uses a fixed dark grey.
                    DrawableTintUtil.setTint(d, NightModeManager.getInstance().isNightMode() ? getResources().getColor(R.color.color_2a2a2c) : DrawableLoader.parseColor(topNav.getSearchBgColor()));
                    searchContainer.setBackground(d);
                }

                int hitColor = NightModeManager.getInstance().isNightMode() ? getResources().getColor(R.color.color_99) : DrawableLoader.parseColor(topNav.getSearchFontColor());

                // A fully transparent filter replaces the white tint from the transparent style,
                // so the icon shows its own colors.
                officialAccountIcon.setColorFilter(Color.TRANSPARENT);
                searchHint.setTextColor(hitColor);
                searchIcon.setImageResource(R.mipmap.main_icon_search);
                moreIcon.setColorFilter(ContextCompat.getColor(context, R.color.color_theme_red));

            }
            titleBar.toolLayout.setVisibility(View.VISIBLE);
        }

        // Both run after navAlpha has changed, so the rebuilt titles and the status icons see the
        // new state.
        refreshIndicator();

        setStatusMode();
    }

    /**
     * ColorUtils.setAlphaComponent puts alpha times 255 into baseBgColor's alpha channel, so 1
     * gives the opaque base color and 0 a fully transparent background.
     */
    private void setNavAlpha(float alpha) {
        navAlpha = alpha;
        int bgWithAlpha = ColorUtils.setAlphaComponent(baseBgColor, alpha);
        titleBar.setBackgroundColor(bgWithAlpha);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that a pending showGuide post finds null and does nothing.
        officialAccountIcon = null;
    }

    @Override
    public void setupViewPager() {
        super.setupViewPager();
        // Attaches navStylePageListener so swipes restyle the bar.
        viewPager.addOnPageChangeListener(navStylePageListener);
    }

    public void setStatusMode() {
        if (null == activity) {
            return;
        }

        // Light status icons are used when the bar is transparent or in night mode; dark icons
        // only for the opaque day bar.
        if (navAlpha == 0f) {
            //透明效果
            StatusBarUtils.setLightStatusIcons(activity);
        } else {
            //非透明效果
            if (NightModeManager.getInstance().isNightMode()) {
                StatusBarUtils.setLightStatusIcons(activity);
            } else {
                StatusBarUtils.setDarkStatusIcons(activity);
            }
        }
    }

    @Override
    public void setChannels(List<ChannelBean> channels) {
        super.setChannels(channels);
        // Runs on the pager's queue, after setChannels has returned.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                // The header image is shown and loaded only when it is hidden, so later channel
                // updates do not reload it.
                if (headerImage.getVisibility() == View.GONE) {
                    headerImage.setVisibility(View.VISIBLE);
                    IconLoader.loadIcon(headerImage, headerImageName);
                }

                // Takes the first channel with alias cankaodygz; if none matches, selectedPosition
                // keeps its previous value, -1 at first.
                for (int i = 0, size = channels.size(); i < size; i++) {
                    ChannelBean bean = channels.get(i);
                    if (TextUtils.equals(bean.getAlias(), "cankaodygz")) {
                        selectedPosition = i;
                        break;
                    }
                }
                // Example: alias found at index 1 while page 0 is current gives
                // applyNavStyle(false), the opaque style.
                applyNavStyle(selectedPosition == viewPager.getCurrentItem());
            }
        });
    }

}
