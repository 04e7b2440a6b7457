/*
 * Loads the channel list for the "bhminsheng" code and turns it into a swipeable pager with
 * pill-style tabs on top. requestChannelData shows a loading state and fetches the list. The
 * callback either shows an empty state or rebuilds four parallel lists (beans, names, fragments,
 * tab records) in which index i always refers to the same channel. It then wires the adapter,
 * navigator and indicator and selects the start page. Every later step uses the views looked up in
 * initWidget, so initWidget must run before initData. The page can later be changed by a stored
 * preference, by setCurrentPosition or by tapping a tab.
 */
package com.dravator.basic.main.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.address.ChannelFragmentFactory;
import request.ChannelListRequester;
import app.news.adapter.ChannelPagerAdapter3;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BarUtils;
import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseFragment;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.events.SelectMainPageEvent;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.HuiZhouHomeViewPager;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import statistics.ChannelTab;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/BeiHaiMinshengFragment")
public class BeiHaiMinshengFragment extends BaseFragment {

    public HuiZhouHomeViewPager viewPager;
    public EmptyLayout emptyLayout;
    public ArrayList<String> channelNames = new ArrayList<>();
    public List<ChannelBean> channelBeans = new ArrayList<>();
    public ChannelPagerAdapter3 viewPagerAdapter;
    public List<Fragment> channelFragments = new ArrayList<>();
    public MagicIndicator magicIndicator;
    public CommonNavigator commonNavigator;
    public ChannelListResult channelListResult;
    public int pageCount = 0;
    /**
     * Holds the last value read from the "selectFragmentType" preference. 0 means the first page
     * and any other value means the second.
     */
    public int selectedFragmentType = 0;
    public int currentIndex = 0;
    public List<ChannelTab> tabItems = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_beihai_minsheng;
    }

    private void initTabs() {
        viewPagerAdapter = new ChannelPagerAdapter3(getChildFragmentManager());
        // Keeps up to two pages on each side of the current one alive instead of recreating their
        // fragments.
        viewPager.setOffscreenPageLimit(2);
        viewPagerAdapter.replaceFragments(channelFragments);
        viewPagerAdapter.setTabs(tabItems);
        viewPager.setAdapter(viewPagerAdapter);

        magicIndicator.setBackgroundResource(R.drawable.beihai_shape_home_tab_bg);
        commonNavigator = new CommonNavigator(context);
        // The tab count follows channelNames, which bindChannels fills before it calls initTabs.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return channelNames == null ? 0 : channelNames.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The indicator is a white pill inset by 1dp on each side: 34dp minus 2 × 1dp
                // gives a 32dp-high line, and a 16dp radius fully rounds its ends.
                float height = UIUtil.dip2px(context, 34.0);
                float offset = UIUtil.dip2px(context, 1.0);
                height = height - offset * 2;
                indicator.setLineHeight(height);
                indicator.setRoundRadius(height / 2);
                indicator.setYOffset(offset);
                indicator.setXOffset(offset);
                indicator.setColors(Color.WHITE);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                int textColor = Color.parseColor("#333333");
                // Title text is drawn dark grey, and in the theme color where the white pill lies
                // under it, so the selected tab shows theme-colored text on white.
                ClipPagerTitleView simplePagerTitleView = new ClipPagerTitleView(context);
                simplePagerTitleView.setText(channelNames.get(index));
                simplePagerTitleView.setTextColor(textColor);
                simplePagerTitleView.setClipColor(AppThemeInstance.getInstance().getThemeColorResId());
                simplePagerTitleView.setPadding(UIUtil.dip2px(context, 17.0), 0,
                    UIUtil.dip2px(context, 17.0), 0);
                // Tapping a tab moves the pager there with the default smooth scroll. The
                // indicator follows through the binding set up below.
                simplePagerTitleView.setOnClickListener(v -> selectItem(index, v));
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            private void selectItem(int index, View v) {
                viewPager.setCurrentItem(index);
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection callbacks to the indicator, so the pill and
        // the title clipping track swipes.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    // Sets ViewPager's current index directly while no pages are loaded yet
    private void setViewPagerItemByReflection(int position) {
        Field field_mCurItem;
        try {
            // mCurItem is a private ViewPager field, so it is written through reflection. Any
            // failure, such as a missing field, is only printed, and the position stays unchanged.
            field_mCurItem = ViewPager.class.getDeclaredField("mCurItem");
            field_mCurItem.setAccessible(true);
            field_mCurItem.setInt(viewPager, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Fragment createChannelFragment(ChannelBean channelBean) {
        return ChannelFragmentFactory.create(context, channelBean);
    }

    public void bindChannels(List<ChannelBean> result) {
        // Clearing all four lists together keeps them index-aligned. Each call also builds a fresh
        // adapter and navigator in initTabs.
        channelBeans.clear();
        channelNames.clear();
        channelFragments.clear();
        tabItems.clear();
        for (ChannelBean bean : result) {
            channelBeans.add(bean);
            channelNames.add(bean.getName());
            channelFragments.add(createChannelFragment(bean));
            // Each tab record carries only the name and id; its first argument is left null.
            ChannelTab item = new ChannelTab(null, bean.getName(), bean.getId());
            tabItems.add(item);
        }

        initTabs();
        // Passing null reuses the event handler to pick the start page from the stored preference.
        selectPage(null);
    }

    public final void fetchChannels(final ChannelListParams param) {
        ChannelListRequester.fetch(context, param, new ChannelListRequester.ChannelListCallback() {
            @Override
            public void onResult(ChannelListResult result) {
                handleChannelResult(result);
            }
        });
    }

    public void handleChannelResult(ChannelListResult result) {
        // The loading state is cleared first. A null result, a null list or an empty list all
        // switch to the no-content state and hide the pager.
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        if (result == null || result.getList() == null || result.getList().isEmpty()) {
            viewPager.setVisibility(View.GONE);
            emptyLayout.setErrorType(EmptyLayout.NO_CONTENT);
        } else {
            // Only a non-empty result is kept. An empty response leaves the previous result and
            // the previously bound lists untouched.
            channelListResult = result;
            viewPager.setVisibility(View.VISIBLE);
            bindChannels(result.getList());
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        requestChannelData();
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        viewPager = rootView.findViewById(R.id.view_pager);
        emptyLayout = rootView.findViewById(R.id.empty_view);
        magicIndicator = rootView.findViewById(R.id.magicIndicator);
        FrameLayout frameLayout = rootView.findViewById(R.id.fl_tab_container);
        FrameLayout.LayoutParams statuslp = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        // Moves the tab container down by the status bar height so the tabs sit below the status
        // bar.
        statuslp.topMargin = BarUtils.getStatusBarHeight();
        frameLayout.setLayoutParams(statuslp);
    }

    public void requestChannelData() {
        emptyLayout.setErrorType(EmptyLayout.PLAIN_LOADING);
        ChannelListParams params = new ChannelListParams();
        // The cache and local-sort flags are only passed through to ChannelListRequester here.
        params.setCode("bhminsheng");
        params.setUseCache(true);
        params.setUseLocalSort(true);
        fetchChannels(params);
    }

    /**
     * As an EventBus subscriber this is delivered on the main thread. bindChannels also calls it
     * directly with null, and the event argument is never read.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void selectPage(SelectMainPageEvent event) {
        selectedFragmentType = SPUtils.getInt(getContext(), "selectFragmentType", 0);
        // Any nonzero stored value selects index 1; for example, a stored 2 also lands on the
        // second page. With a single channel, ViewPager clamps index 1 to the last page, 0.
        if (selectedFragmentType == 0) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    public void setCurrentPosition(int position) {
        // Negative positions are ignored.
        if (position < 0) {
            return;
        }
        // With no fragments bound yet, the index is written into the pager field rather than set
        // through setCurrentItem. Otherwise the pager jumps to the position without animation.
        if (channelFragments.size() == 0) {
            setViewPagerItemByReflection(position);
        } else {
            if (viewPager != null) {
                viewPager.setCurrentItem(position, false);
            }
        }
    }

    public void setShouldInterceptTouchEvent(boolean intercept) {
        // Indexes channelFragments by the pager's current item, so the lists must already be
        // bound. Interception is enabled only when the caller asks for it and the visible page is
        // a MainNewsBeiHaiFragment.
        Fragment fragment = channelFragments.get(viewPager.getCurrentItem());
        boolean isSelectBeiHai = fragment instanceof MainNewsBeiHaiFragment;
        viewPager.setShouldInterceptTouchEvent(intercept && isSelectBeiHai);
    }

}
