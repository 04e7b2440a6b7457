/*
 * Builds a home screen whose pages come from a channel list. initData picks the first footer tool
 * entry, or a news default, and starts the load. requestChannelData takes the list from an
 * in-memory cache, a cached-pid loader or the network, and handleChannelResult passes a non-empty
 * list to bindChannels. bindChannels fills the parallel title, fragment and tab lists,
 * setupViewPager builds the adapter, title navigator and page listener, and selectPage jumps to
 * the page saved in preferences. requestChannelData uses emptyLayout at once, so the views bound
 * in initWidget must exist before it runs.
 */
package com.dravator.basic.main.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.address.ChannelFragmentFactory;
import app.address.QrScanHelper;
import app.address.RouteNavigator;
import statistics.ChannelTab;
import app.config.TouchInterceptConfig;
import app.integral.AppVariantConfig;
import app.integral.ChannelDataManager;
import app.integral.IconLoader;
import app.news.adapter.ChannelPagerAdapter3;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseFragment;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.events.SelectMainPageEvent;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.HuiZhouHomeViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen that shows channel tabs from the "sy" channel list, at most two of them "xw" or "fuwu", under a header with
 * search, scan and an earn entry.
 */
@Route(path = "/main/MainBeiHaiFragment")
public class MainBeiHaiFragment extends BaseFragment {

    public EmptyLayout emptyLayout;
    public HuiZhouHomeViewPager viewPager;
    public ChannelPagerAdapter3 viewPagerAdapter;
    public MagicIndicator magicIndicator;
    public CommonNavigator commonNavigator;
    public View headerView;
    public ImageView searchIcon, scanIcon;
    /**
     * channelTitles, fragments and channelTabs grow together, one entry per kept channel, so one
     * index names the same page in all three.
     */
    public ArrayList<String> channelTitles = new ArrayList<>();
    /**
     * Only "xw" and "fuwu" entries land here; its size, not the page count, decides when
     * bindChannels stops.
     */
    public List<ChannelBean> channels = new ArrayList<>();//tab频道源
    public List<Fragment> fragments = new ArrayList<>();
    public List<ChannelTab> channelTabs = new ArrayList<>();
    /**
     * Tab index handed to search; only pages 0 and 1 set it, so on other pages the previous value
     * stays.
     */
    public int selectedTabIndex = 0;
    public ChannelListResult channelResult;
    /**
     * Its tool type is stamped on every ChannelTab that bindChannels creates.
     */
    public FootListBean footBean;
    /**
     * Last value selectPage read from preferences; 0 selects page 0, anything else page 1.
     */
    public int selectFragmentType = 0;
    public int pendingPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_beihai;
    }

    private void setupViewPager() {
        viewPagerAdapter = new ChannelPagerAdapter3(getChildFragmentManager());
        // Keeps up to two pages on each side of the current one alive, which holds every page when
        // there are at most three.
        viewPager.setOffscreenPageLimit(2);

        // A fresh adapter is made on each bind, so these lists fully replace any earlier pages.
        viewPagerAdapter.replaceFragments(fragments);
        viewPagerAdapter.setTabs(channelTabs);

        viewPager.setAdapter(viewPagerAdapter);
        magicIndicator.setBackgroundResource(R.drawable.beihai_shape_home_tab_bg);

        commonNavigator = new CommonNavigator(context);
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return channelTitles == null ? 0 : channelTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                // Title color follows the current page: color_34 on page 0, white elsewhere.
                // onPageSelected calls notifyDataSetChanged so the titles are rebuilt in the new
                // color.
                int focusColor = ContextCompat.getColor(context, viewPager.getCurrentItem() == 0 ? R.color.color_34 : R.color.white);
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                ClipPagerTitleView colorTransitionPagerView = new ClipPagerTitleView(context);
                colorTransitionPagerView.setText(channelTitles.get(index));
                colorTransitionPagerView.setTextColor(focusColor);
                colorTransitionPagerView.setClipColor(AppThemeInstance.getInstance().getThemeColorResId());
                colorTransitionPagerView.setPadding(UIUtil.dip2px(context, 17), 0, UIUtil.dip2px(context, 17), 0);
                colorTransitionPagerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectItem(index, v);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(colorTransitionPagerView);
                return badgePagerTitleView;
            }

            /**
             * 自定义指示器
             */
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // A pill inset 1dp inside a 34dp band: line height is 34 - 2*1 = 32dp and the
                // radius is half of that, 16dp, so the ends are fully round.
                float height = (float) UIUtil.dip2px(context, 34);
                float margin = (float) UIUtil.dip2px(context, 1);
                float lineHeight = height - margin * 2;
                indicator.setLineHeight(lineHeight);
                indicator.setRoundRadius(lineHeight / 2);
                indicator.setYOffset(margin);
                indicator.setXOffset(margin);
                indicator.setColors(Color.WHITE);
                return indicator;
            }

            // The clicked view is not used; a tap only moves the pager to that title's index.
            private void selectItem(int index, View view) {
                viewPager.setCurrentItem(index);
            }
        };

        commonNavigator.setAdapter(commonNavigatorAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override
            public void onPageSelected(int position) {
                // Search and scan icons get the same color the titles use, so the whole header
                // switches together on a page change.
                int sourceColor;
                if (position == 0) {
                    sourceColor = ContextCompat.getColor(context, R.color.color_34);
                } else {
                    sourceColor = ContextCompat.getColor(context, R.color.white);
                }
                searchIcon.setColorFilter(sourceColor);
                scanIcon.setColorFilter(sourceColor);
                commonNavigatorAdapter.notifyDataSetChanged();
            }
            @Override
            public void onPageScrollStateChanged(int state) { }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards pager scrolling and selection to the indicator so the pill follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        AppTheme appTheme = AppThemeInstance.getInstance().getAppTheme();
        // Without footer entries a default entry with the news tool type is used, so footBean is
        // set before any tab is created.
        if (appTheme.getFootList().size() > 0) {
            footBean = appTheme.getFootList().get(0);
        } else {
            footBean = new FootListBean();
            footBean.setToolType(AppTheme.ToolType.news.name());
        }
        requestChannelData(footBean);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        headerView = rootView.findViewById(R.id.layout_home_header);
        viewPager = (HuiZhouHomeViewPager) rootView.findViewById(R.id.view_pager);
        emptyLayout = (EmptyLayout) rootView.findViewById(R.id.empty_view);
        magicIndicator = (MagicIndicator) rootView.findViewById(R.id.magicIndicator);
        searchIcon = rootView.findViewById(R.id.iv_search);
        scanIcon = rootView.findViewById(R.id.iv_scan);
        ImageView mSeashell = rootView.findViewById(R.id.iv_earn_seashell);
        IconLoader.load(mSeashell, "icon_earn_seashell.png");
        mSeashell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a web page with the primary app id and two display flags added as query
                // parameters.
                StringBuilder url = new StringBuilder("https://cloud.example/statics/coins-h5/index.html#/");
                url.append("?appId=").append(AppVariantConfig.getAppIdPrimary());
                url.append("&hideTopView=1&showstatusbar=0");
                RouteNavigator.openWebUrl(context, url.toString());
            }
        });
        // The earn entry is hidden while the market channel is open.
        if (AppThemeInstance.getInstance().isOpenMarketChannel(context)) { mSeashell.setVisibility(View.GONE); }
        // The header's top margin equals the status bar height, so it sits below the status bar;
        // the cast assumes the header's layout params are FrameLayout ones.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) headerView.getLayoutParams();
        layoutParams.setMargins(0, BarUtils.getStatusBarHeight(), 0, 0);
        headerView.setLayoutParams(layoutParams);
        IconLoader.load(scanIcon, "icon_main_scan_beihai.png");
        // Debounced so quick repeated taps start only one scan.
        ClickUtils.applySingleDebouncing(scanIcon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QrScanHelper.INSTANCE.startScan(MainBeiHaiFragment.this);
            }
        });
        IconLoader.load(searchIcon, "icon_main_search_beihai.png");
        ClickUtils.applySingleDebouncing(searchIcon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pages 0 and 1 map directly to the search tab index; higher pages leave
                // selectedTabIndex unchanged.
                if (viewPager.getCurrentItem() == 0) {
                    selectedTabIndex = 0;
                } else if (viewPager.getCurrentItem() == 1) {
                    selectedTabIndex = 1;
                }
                RouteNavigator.openSearchHuiZhou("hui_zhou",null, selectedTabIndex);
            }
        });
        TouchInterceptConfig.instance.register(getClass().getName());
    }

    /**
     * Rebuilds all four lists from scratch, in the order of the given list. Only "xw", and "fuwu"
     * when the market channel is off, count toward the limit of two; other aliases add a
     * fragment, title and tab without counting. Once two channels are collected, the rest of the list is
     * ignored.
     */
    public void bindChannels(List<ChannelBean> list) {
        channels.clear();
        channelTitles.clear();
        fragments.clear();
        channelTabs.clear();
        for (ChannelBean channelBean : list) {
            if (channelBean.getAlias().equals("xw")) {
                channels.add(channelBean);
                channelTitles.add(channelBean.getName());
                // index is always 0 here, so every news page receives FOOT_INDEX 0.
                int index = 0;
                channelTabs.add(new ChannelTab(footBean.getToolType(), channelBean.getName(), channelBean.getId()));

                fragments.add((Fragment)ARouter.getInstance().build("/main/MainNewsBeiHaiFragment")
                        .withInt("FOOT_INDEX", index).navigation());
            } else if (channelBean.getAlias().equals("fuwu") && !AppThemeInstance.getInstance().isOpenMarketChannel(context)) {
                channels.add(channelBean);
                channelTitles.add(channelBean.getName());
                // The channel's link URL becomes the web bean's address; the bundle also carries
                // the channel itself and asks for a back button.
                String host = channelBean.getLinkUrl();
                Bundle bundle = new Bundle();
                bundle.putParcelable("channel", channelBean);
                WebBean webBean = new WebBean(3, channelBean.getName(), host);
                bundle.putParcelable("web_bean", webBean);
                bundle.putBoolean("SHOW_LEFT_BACK", true);
                Fragment fragment = (Fragment) ARouter.getInstance().build("/main/LinkChannelFragment")
                        .with(bundle)
                        .navigation();
                fragments.add(fragment);
                channelTabs.add(new ChannelTab(footBean.getToolType(), channelBean.getName(), channelBean.getId()));
            } else {
                channelTitles.add(channelBean.getName());
                channelTabs.add(new ChannelTab(footBean.getToolType(), channelBean.getName(), channelBean.getId()));
                fragments.add(createChannelFragment(channelBean));
            }
            // 最多只保留两个频道
            if (channels.size() == 2) {
                // Example: for [xw, a, fuwu, b] with the market channel off, xw brings the count
                // to 1, a adds a page without counting, fuwu brings it to 2 and the loop stops, so
                // b is dropped and the pager shows three pages.
                break;
            }
        }
        // Pages are built only after the lists are final; selectPage(null) then applies the saved
        // page.
        setupViewPager();
        selectPage(null);
    }

    private void setPagerCurrentItemReflectively(int position) {
        try {
            // Writes ViewPager's private mCurItem field directly, so the position is recorded
            // without an adapter and without scrolling; any reflection failure is printed and
            // ignored.
            Field curItemField = ViewPager.class.getDeclaredField("mCurItem");
            curItemField.setAccessible(true);
            curItemField.setInt(viewPager, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Fragment createChannelFragment(ChannelBean channelBean) {
        return ChannelFragmentFactory.create(context, channelBean);
    }

    public void setCurrentPosition(int position) {
        if (position < 0) {
            return;
        }
        // With no fragments the pager has no pages to move to, so only its stored current item is
        // set; once pages exist, the move is immediate, without smooth scrolling.
        if (fragments.isEmpty()) {
            setPagerCurrentItemReflectively(position);
        } else if (viewPager != null) {
            viewPager.setCurrentItem(position, false);
        }
    }

    public void requestChannelData(FootListBean bean) {
        // Defaults to allowing cached data.
        requestChannelData(bean, true);
    }

    public void requestChannelData(FootListBean bean, boolean useCache) {
        // The loading state stays until handleChannelResult replaces it.
        emptyLayout.setErrorType(EmptyLayout.PLAIN_LOADING);
        ChannelListParams channelListParams = new ChannelListParams();
        channelListParams.setCode("sy");
        channelListParams.setUseCache(useCache);
        channelListParams.setUseLocalSort(true);
        // A cached result for this pid is used directly unless its id is empty, in which case the
        // list is fetched again.
        if (ChannelDataManager.hasCachedChannels(channelListParams.getPid())) {
            ChannelListResult result = ChannelDataManager.getCachedChannels(channelListParams.getPid());
            if (TextUtils.isEmpty(result.getId())) {
                requestChannels(channelListParams);
            } else {
                handleChannelResult(result);
            }
        } else if (!TextUtils.isEmpty(ChannelDataManager.getCachedPid())
                && !TextUtils.isEmpty(channelListParams.getPid())
                && TextUtils.equals(ChannelDataManager.getCachedPid(), channelListParams.getPid())) {
            // When the in-memory cache misses but the stored pid equals this request's non-empty
            // pid, the stored list is loaded through a callback instead of a network request.
            ChannelDataManager.loadCachedChannels(new ChannelDataManager.ChannelListCallback() {
                @Override
                public void onChannelsLoaded(ChannelListResult result) {
                    handleChannelResult(result);
                }
            });
        } else {
            requestChannels(channelListParams);
        }
    }

    private void requestChannels(ChannelListParams channelListParams) {
        ChannelDataManager.loadChannels(context, channelListParams, new ChannelDataManager.ChannelListCallback() {
            @Override
            public void onChannelsLoaded(ChannelListResult result) {
                handleChannelResult(result);
            }
        });
    }

    public void handleChannelResult(ChannelListResult result) {
        // Loading is hidden first; a null result, a null list or an empty list then hides the
        // pager and shows the no-content state instead of binding.
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        if (result == null || result.getList() == null || result.getList().isEmpty()) {
            viewPager.setVisibility(View.GONE);
            emptyLayout.setErrorType(EmptyLayout.NO_CONTENT);
            return;
        }
        // The result is kept only when it has channels.
        channelResult = result;
        bindChannels(result.getList());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectPage(SelectMainPageEvent item) {
        // The event argument is never read, so bindChannels can call this with null; the saved
        // preference alone picks the page.
        selectFragmentType = SPUtils.getInt(getContext(), "selectFragmentType", 0);
        if (selectFragmentType == 0) {
            viewPager.setCurrentItem(0);
        } else {
            // Any non-zero value selects page 1; with only one page, ViewPager clamps this to 0.
            viewPager.setCurrentItem(1);
        }
    }

    public void setShouldInterceptTouchEvent(boolean isInterceptTouchEvent) {
        // Uses the current item as an index into fragments, so this must only run after
        // bindChannels has filled the list. Interception is enabled only when requested and the
        // current page is a MainNewsBeiHaiFragment.
        boolean isHomeTab = fragments.get(viewPager.getCurrentItem()) instanceof MainNewsBeiHaiFragment;
        viewPager.setShouldInterceptTouchEvent(isInterceptTouchEvent && isHomeTab);
    }
}
