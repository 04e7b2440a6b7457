/*
 * Shows a set of leader channels as ViewPager pages with a MagicIndicator tab strip above them.
 * getInstance stores the channel list in the arguments; initData reads it back, binds the views
 * and builds the navigator, and does nothing further if the list is missing. setupNavigator
 * combines firstLevel with the theme's leader style to pick one of four tab adapters and, for some
 * styles, the container background. IndicatorPagerBinder keeps tab selection and page swipes in
 * step.
 */
package com.dravator.basic.main.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.address.IndicatorPagerBinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BasePresenterFragment;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.main.LeaderChannelBean;
import com.dravator.basic.main.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import app.common.ScreenUtils2;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import app.home.LeaderChannelNavAdapter;
import app.home.LeaderChannelPagerAdapter;
import app.home.LeaderTabAdapter;

@Route(path = "/main/LeaderFragment")
public class LeaderParentFragment extends BasePresenterFragment {

    /**
     * Arguments key for the channel list.
     */
    public static final String EXTRA_LEADER_BEAN = "extra_leader_bean";

    public FrameLayout containerLayout;
    public MagicIndicator magicIndicator;
    public CommonNavigator navigator;
    public ViewPager viewPager;
    public EmptyLayout emptyLayout;

    public List<LeaderChannelBean> leaderChannels;
    /**
     * False by default; setupNavigator uses it to choose between the first-level and nested tab
     * styles.
     */
    public boolean firstLevel = false;

    public static LeaderParentFragment getInstance(List<LeaderChannelBean> leaderChannelBeans) {
        LeaderParentFragment leaderParentFragment = new LeaderParentFragment();
        Bundle bundle = new Bundle();
        // The list is cast to ArrayList to be stored as a parcelable list, so callers must pass an
        // ArrayList or the cast fails.
        bundle.putParcelableArrayList(EXTRA_LEADER_BEAN, (ArrayList<? extends Parcelable>) leaderChannelBeans);
        leaderParentFragment.setArguments(bundle);
        return leaderParentFragment;
    }


    @Override
    public void initData() {
        leaderChannels = getArguments().getParcelableArrayList(EXTRA_LEADER_BEAN);
        // A missing list leaves the views unbound and no navigator set.
        if (null == leaderChannels){
            return;
        }
        initViews(rootView);
        setupNavigator();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_leader;
    }

    @Override
    public boolean onBackPressed() {
        // Back presses are never consumed by this fragment.
        return false;
    }

    private void initViews(View rootView) {
        containerLayout = rootView.findViewById(R.id.flContainer);
        magicIndicator = rootView.findViewById(R.id.magic_indicator);
        viewPager = rootView.findViewById(R.id.view_pager);
        emptyLayout = rootView.findViewById(R.id.emptyLayout);
    }

    private void setupNavigator() {
        // The child fragment manager makes the page fragments children of this fragment.
        LeaderChannelPagerAdapter adapter = new LeaderChannelPagerAdapter(getChildFragmentManager(), leaderChannels);
        viewPager.setAdapter(adapter);
        navigator = new CommonNavigator(getContext());
        if (firstLevel) {
            // First level: styles 3 and 1 get the grey background and the nav adapter, other
            // styles the tab adapter; a single channel hides the strip entirely.
            if (AppThemeInstance.getInstance().getLeaderStyle() == 3 || AppThemeInstance.getInstance().getLeaderStyle() == 1) {
                containerLayout.setBackgroundResource(R.color.login_register_bg);
                LeaderChannelNavAdapter navAdapter = new LeaderChannelNavAdapter(leaderChannels, viewPager);
                navigator.setAdapter(navAdapter);

            } else {
                LeaderTabAdapter navigatorAdapter = new LeaderTabAdapter(leaderChannels, viewPager);
                navigator.setAdapter(navigatorAdapter);
            }
            if (leaderChannels.size() == 1) {
                magicIndicator.setVisibility(View.GONE);
            }
        } else {
            // Nested level: style 3 gets plain titles, every other style the outlined chip titles,
            // and style 1 also gets the grey background.
            if (AppThemeInstance.getInstance().getLeaderStyle() == 3) {
                CommonNavigatorAdapter navigatorAdapter = createPlainTitleAdapter();
                navigator.setAdapter(navigatorAdapter);
            } else {
                if (AppThemeInstance.getInstance().getLeaderStyle() == 1) {
                    containerLayout.setBackgroundResource(R.color.login_register_bg);
                }
                CommonNavigatorAdapter navigatorAdapter = createTextTitleAdapter();
                navigator.setAdapter(navigatorAdapter);
            }
        }
        magicIndicator.setNavigator(navigator);
        LinearLayout titleContainer = navigator.getTitleContainer();
        // The divider has no colour but an 8 dp intrinsic width, so it only spaces the titles.
        // With 4 dp padding on each end, three titles of width t take 4 + t + 8 + t + 8 + t + 4
        // dp.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return (int) ScreenUtils2.dpToPx(getContext(),8);
            }
        });

        titleContainer.setPadding((int) ScreenUtils2.dpToPx(getContext(),4),0,(int) ScreenUtils2.dpToPx(getContext(),4),0);

        IndicatorPagerBinder.bindViewPager(magicIndicator, viewPager);

    }

    /**
     * Titles are drawn as chips: entering selection sets the selected shape with a 1 dp stroke in
     * the theme colour, and leaving sets the normal shape again. getIndicator returns null, so no
     * indicator line is drawn under the titles.
     */
    private CommonNavigatorAdapter createTextTitleAdapter() {
        return new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return leaderChannels.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context) {

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        super.onEnter(index, totalCount, enterPercent, leftToRight);
                        // Only a GradientDrawable gets the stroke; any other drawable is set as
                        // the background unchanged.
                        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_leader_type_selected);
                        if (drawable instanceof GradientDrawable) {
                            GradientDrawable mDrawable = ((GradientDrawable) drawable);
                            int color = AppThemeInstance.getInstance().getThemeColorResId();
                            mDrawable.setStroke((int) ScreenUtils2.dpToPx(getContext(),1),color);
                        }
                        setBackground(drawable);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        super.onLeave(index, totalCount, leavePercent, leftToRight);
                        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_leader_type_normal));
                    }
                };
                colorTransitionPagerTitleView.setPadding((int) ScreenUtils2.dpToPx(getContext(),8),(int) ScreenUtils2.dpToPx(getContext(),4),(int) ScreenUtils2.dpToPx(getContext(),8),(int) ScreenUtils2.dpToPx(getContext(),4));
                colorTransitionPagerTitleView.setGravity(Gravity.CENTER);
                colorTransitionPagerTitleView.setText(leaderChannels.get(index).getName());
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.day_black_night_white));
                colorTransitionPagerTitleView.setSelectedColor(AppThemeInstance.getInstance().getThemeColorResId());
                colorTransitionPagerTitleView.setOnClickListener(view -> onTitleClick(index, view));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }

            private void onTitleClick(int index, View v) {
                // Passing false jumps straight to the page without a smooth scroll.
                viewPager.setCurrentItem(index, false);
            }
        };
    }

    /**
     * Same text, colours and click handling as the chip titles, but with 2 dp vertical padding and
     * no background change on selection.
     */
    public final CommonNavigatorAdapter createPlainTitleAdapter() {
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return leaderChannels.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setPadding(0, (int) ScreenUtils2.dpToPx(getContext(),2), 0, (int) ScreenUtils2.dpToPx(getContext(),2));
                colorTransitionPagerTitleView.setGravity(Gravity.CENTER);
                colorTransitionPagerTitleView.setText(leaderChannels.get(index).getName());
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.day_black_night_white));
                colorTransitionPagerTitleView.setSelectedColor(AppThemeInstance.getInstance().getThemeColorResId());
                colorTransitionPagerTitleView.setOnClickListener(view -> onTitleClick(index, view));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }

            private void onTitleClick(int index, View v) {
                viewPager.setCurrentItem(index, false);
            }
        };
        return commonNavigatorAdapter;
    }

    public boolean isFirstLevel() {
        return firstLevel;
    }

    /**
     * Takes effect only if called before initData, the only caller of setupNavigator; later
     * changes leave the built navigator as it is.
     */
    public void setFirstLevel(boolean firstLevel) {
        this.firstLevel = firstLevel;
    }
}
