/*
 * Shows a tab strip over a ViewPager with one tab and page per institution returned by the
 * presenter, styling each tab from the app theme and the channel-nav config. `initView` binds the
 * views, caches the theme color and requests the labels. `handleLabel` then stores the list and
 * calls `setupIndicator`. That method installs the page adapter and the tab adapter on the same
 * list, sets the spacing between tabs and links the strip to the pager. A failed request only
 * switches the empty layout to its network-error state.
 */
package com.dravator.basic.news.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.address.IndicatorPagerBinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BasePresenterFragment;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.others.InstitutionBean;
import com.dravator.basic.dao.model.response.config.ChannelNavFont;
import com.dravator.basic.dao.presenter.main.CqljPolicyPresenter;
import com.dravator.basic.dao.wrapper.main.CqljPolicyWrapper;
import com.dravator.basic.news.R;

import app.common.DrawableLoader;
import app.common.NightModeManager;
import app.common.ScreenUtils2;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import tint.DrawableTintUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import pager.PolicyPagerAdapter;

@Route(path = "/news/fragment/CqljPolicyFragment")
public class CqljPolicyFragment extends BasePresenterFragment<CqljPolicyPresenter> implements CqljPolicyWrapper.View {

    public EmptyLayout emptyLayout;
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    public FrameLayout flContainer;
    /**
     * Starts empty so `getCount` reports 0 before any data arrives. `handleLabel` replaces it with
     * the presenter's list reference, which both adapters then read.
     */
    public List<InstitutionBean> institutions = new ArrayList<>();
    public CommonNavigator navigator;
    /**
     * Used directly as a color value for the selected text color, the stroke drawable and its
     * tint, not resolved through resources.
     */
    public int themeColor;

    /**
     * Must run before any field below is touched, which is why `initView` calls it first.
     */
    private void bindViews(View view) {
        flContainer = view.findViewById(R.id.flContainer);
        magicIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.view_pager);
        emptyLayout = view.findViewById(R.id.emptyLayout);
    }

    @Override
    public void initView() {
        bindViews(rootView);
        // Read before the label request, so the title views built once the reply arrives already
        // see the theme color.
        themeColor = AppThemeInstance.getInstance().getThemeColorResId();
        presenter.requestLabel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cqlj_policy_parent;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    /**
     * Builds tabs lazily from `institutions` at the time the navigator asks. `getIndicator`
     * returns null, so there is no indicator line and the selected tab is marked only by the
     * background its title view swaps in `onEnter` and `onLeave`.
     */
    private CommonNavigatorAdapter createNavigatorAdapter() {
        return new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return institutions.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context ctx) {
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Fetched once per title view and captured by the `onLeave` override below, so
                // config changes after creation are not picked up by that tab.
                ChannelNavFont channelNav = AppThemeInstance.getInstance().getAppTheme().getStyle().getChannelNav();
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context) {
                    // Runs when this tab becomes selected. Authorized themes use a fixed drawable.
                    // Otherwise a stroke drawable is built from 0.5dp and 4dp sizes, `themeColor`,
                    // and `themeColor` with its alpha set to 5%, and it is tinted when non-null.
                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        super.onEnter(index, totalCount, enterPercent, leftToRight);
                        Drawable drawable;
                        if (AppThemeInstance.getInstance().isAuthorized()) {
                            drawable = ContextCompat.getDrawable(getContext(), R.drawable.solemn_child_tab_bg);
                        } else {
                            drawable = DrawableLoader.createStrokeDrawable(SizeUtils.dp2px(0.5f), themeColor,
                                    ColorUtils.setAlphaComponent(themeColor, 0.05f), SizeUtils.dp2px(4f));
                            if (drawable != null) {
                                DrawableTintUtil.setTint(drawable, AppThemeInstance.getInstance().isAuthorized() ? ContextCompat.getColor(getContext(), R.color.color_34) : themeColor);
                            }
                        }
                        setBackground(drawable);
                    }

                    // Runs when this tab loses selection. The unselected shape is tinted only if
                    // the config supplies a default background color: a fixed dark color in night
                    // mode, the parsed config color otherwise. With no config color the drawable
                    // keeps its own fill.
                    @Override
                    public void onLeave(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        super.onLeave(index, totalCount, enterPercent, leftToRight);
                        Drawable selectDrawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_child_channel_bg_unselect);
                        String subChannelDefaultBgColor = channelNav.getSubChannelDefaultBgColor();
                        if (!TextUtils.isEmpty(subChannelDefaultBgColor) && selectDrawable != null) {
                            DrawableTintUtil.setTint(selectDrawable, NightModeManager.getInstance().isNightMode() ? getResources().getColor(R.color.color_272728) : DrawableLoader.parseColor(subChannelDefaultBgColor));
                        }
                        setBackground(selectDrawable);
                    }
                };
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                int defaultColor = ContextCompat.getColor(context, R.color.color_66);
                // Falls back to `color_66` when the config gives no default text color.
                colorTransitionPagerTitleView.setNormalColor(TextUtils.isEmpty(channelNav.getSubChannelDefaultColor()) ? defaultColor : DrawableLoader.parseColor(channelNav.getSubChannelDefaultColor()));
                // White on the authorized background drawable, the theme color on the lightly
                // tinted one.
                colorTransitionPagerTitleView.setSelectedColor(AppThemeInstance.getInstance().isAuthorized() ? Color.WHITE : themeColor);
                colorTransitionPagerTitleView.setText(institutions.get(index).getName());
                // Jumps straight to the page without a smooth scroll.
                colorTransitionPagerTitleView.setOnClickListener(view -> selectTab(index, view));
                // Up to three tabs share the screen width evenly, after the 4dp side padding and
                // the 8dp dividers set in `setupIndicator`; the two places must stay in step.
                // Example: screen 1080px at 3x density, 3 tabs gives 1080 − 12×2 − 24×2 = 1008, so
                // each tab is 336px. With no institutions the navigator never asks for a title, so
                // the division by size is never reached with zero.
                if (institutions.size() <= 3) {
                    float width = ScreenUtils.getAppScreenWidth() - ScreenUtils2.dp2px(getContext(), 4) * 2f - ScreenUtils2.dp2px(getContext(), 8) * (institutions.size() - 1);
                    colorTransitionPagerTitleView.setWidth((int) width / institutions.size());
                }
                return colorTransitionPagerTitleView;
            }

            private void selectTab(int index, View view) {
                viewPager.setCurrentItem(index, false);
            }
        };
    }

    /**
     * Called on every `handleLabel`, and each call builds a new pager adapter and navigator over
     * the current list.
     */
    private void setupIndicator() {
        PolicyPagerAdapter myViewPagerAdapter = new PolicyPagerAdapter(getChildFragmentManager(), institutions);
        viewPager.setAdapter(myViewPagerAdapter);
        navigator = new CommonNavigator(getContext());
        CommonNavigatorAdapter commonNavigatorAdapter = createNavigatorAdapter();
        navigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(navigator);
        LinearLayout titleContainer = navigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Only the intrinsic width matters here, giving an 8dp gap between titles; it must match
        // the divider term in the width formula above.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return (int) ScreenUtils2.dp2px(getContext(), 8);
            }
        });
        titleContainer.setPadding((int) ScreenUtils2.dp2px(getContext(), 4), 0, (int) ScreenUtils2.dp2px(getContext(), 4), 0);

        // Runs last, after both the pager and the navigator have their adapters.
        IndicatorPagerBinder.bindViewPager(magicIndicator, viewPager);
    }

    @Override
    public void setPresenter(CqljPolicyWrapper.Presenter presenter) {
        // The presenter passed in must be a `CqljPolicyPresenter`, or the cast throws.
        this.presenter = (CqljPolicyPresenter) presenter;
    }

    @Override
    public void handleLabel(List<InstitutionBean> institutionBeans) {
        this.institutions = institutionBeans;
        setupIndicator();
    }

    @Override
    public void handleError(boolean isRefresh, String tag, int code, String message) {
        // Every error, whatever its code or tag, shows the same network-error state.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }
}
