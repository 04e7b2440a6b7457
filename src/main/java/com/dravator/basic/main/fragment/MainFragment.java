/*
 * Shows one bottom-navigation tab of the main screen as a ViewPager of child fragments with a
 * MagicIndicator title strip above it. It reads the tab's FootListBean from the app theme at index
 * FOOT_INDEX, and buildTabs creates the pages and matching ChannelTab records for the tab's tool
 * type. For tabs that list channels, it asks MainNewsFragmentPresenter for the list, and
 * handleChannelResult rebuilds the pages through setChannels or updatePullChannel. setChannels
 * fills channelBeans, channelTitles, fragments and tabInfos in step, so index i in each describes
 * the same page. Each page selection runs onPageChanged, which handles link channels, reports
 * statistics and switches between the normal layout and a fullscreen "black mode" layout.
 */
package com.dravator.basic.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dravator.client.ui.fragment.ClientWebFragment;

import app.address.ChannelFragmentFactory;
import app.address.QrScanHelper;
import app.address.RouteNavigator;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BasePresenterFragment;
import com.dravator.basic.core.base.VideoProgressListener;
import com.dravator.basic.core.widget.CustomLinePageIndicator;
import com.dravator.basic.core.widget.TestFragment;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.events.ChangeChannel;
import com.dravator.basic.dao.model.events.ChannelListChangeEvent;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.events.MainActivityBlackModeSetEvent;
import com.dravator.basic.dao.model.events.NightModeEvent;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.dao.presenter.main.MainNewsFragmentPresenter;
import com.dravator.basic.dao.wrapper.main.MainNewsFragmentWrapper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.CustomTitleBar;
import com.dravator.basic.main.widget.Main2ChannelTitleView;
import com.dravator.client.ClientUtils;

import statistics.ChannelTab;

import gl.HomeRecommendManager;

import app.common.StatisticsReporter;

import statistics.StatisticsManager;

import dialog.ConfirmDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import user.UserManager;

import app.common.AppLogger;
import app.common.DrawableLoader;
import app.common.NightModeManager;
import app.common.ScreenUtils2;
import app.common.ToastUtils2;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import app.news.adapter.ChannelPagerAdapter3;

import floatwindow.FloatWindowManager;

import api.UrlRouter;

import app.integral.AppVariantConfig;
import app.integral.ChannelCache;
import app.integral.SiteConfig;

import audio.AudioPlayerManager;

/**
 * 频道的ui展示
 */

@Route(path = "/main/MainFragment")
public class MainFragment extends BasePresenterFragment implements MainNewsFragmentWrapper.View {

    /**
     * Argument key for this tab's position in the theme's foot list; when the fragment has no
     * arguments the position defaults to 0.
     */
    public static final String FOOT_INDEX = "FOOT_INDEX";
    /**
     * Index into appTheme.getFootList(). The value 0 is treated as the home tab: it is built in
     * initData, gets the special indicator styles, is the only tab that accepts channel-list
     * edits, and shows the recommend host view.
     */
    public int footIndex;
    public AppTheme appTheme;
    /**
     * Created on first use in requestChannelData unless setPresenter supplied one first; onDestroy
     * destroys it and sets it to null.
     */
    public MainNewsFragmentWrapper.Presenter newsPresenter;
    public CustomTitleBar titleBar;
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    public EmptyLayout emptyLayout;
    public ImageView publishImage;
    /**
     * Channels actually shown as pages after setChannels filters and reorders them; positions here
     * match ViewPager page indices and feed handleChannelJump, updateFullscreenState, isTitleWhite
     * and the title icons.
     */
    public List<ChannelBean> channelBeans = new ArrayList<>();
    public ChannelPagerAdapter3 viewPagerAdapter;
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Labels for the title strip; the navigator adapter's getCount returns this list's size, so
     * the strip has exactly one title per element.
     */
    public ArrayList<String> channelTitles = new ArrayList<>();
    /**
     * Built once by getNavigatorAdapter and reused by every CommonNavigator that setupNavigator
     * and exitBlackMode create, so title-view logic lives in one place.
     */
    public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter navigatorAdapter;
    /**
     * Last non-empty channel response, kept in server order rather than the filtered page order;
     * channel editing, renaming and the per-channel statistics report read from it.
     */
    public ChannelListResult channelListResult;
    public FootListBean footBean; // 当前底部选中项的配置
    /**
     * Page to select once setChannels has rebuilt the pages; setChannels resets it to 0 when it
     * finishes.
     */
    public int pendingPosition;
    /**
     * Last selected page. onPageChanged updates it only after handleChannelJump runs, so during a
     * jump it still holds the page the user came from.
     */
    public int currentPosition;
    /**
     * Page to return to after a link channel has opened another screen; scrollToTargetPosition
     * reads it after a delay.
     */
    public int targetPosition;
    public List<ChannelTab> tabInfos = new ArrayList<>();
    /**
     * Alias of the channel that the next setChannels call should select; it is cleared as soon as
     * a shown channel matches it.
     */
    public String selectedChannelAlias;
    /**
     * When true, updateFullscreenState keeps black mode for every page and isTitleWhite returns
     * true; only setThirdChannelCurrentPosition sets it, and nothing here clears it.
     */
    public boolean fullscreenLocked;
    /**
     * True between enterBlackMode and exitBlackMode, so a normal page restores the layout only
     * when black mode was actually active.
     */
    public boolean blackMode;
    /**
     * One shared listener instance that sends every page selection to onPageChanged, including
     * selections caused by setCurrentItem calls in this class.
     */
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            onPageChanged(position);
        }
    };

    /**
     * Hook called for each styled title view right after its colours and dividers are applied; it
     * runs only when magicIndicator carries a tag. It does nothing here, and overriding it can
     * restyle individual titles by index.
     */
    public void onTitleViewCreated(Main2ChannelTitleView titleView, int position) {
    }

    /**
     * 设置当前viewpager item
     */
    public void setViewPagerItem(int curItemIndex) {
        // currentPosition is updated even without a ViewPager, so it still reflects the requested
        // page. The jump is not animated.
        if (viewPager != null) {
            viewPager.setCurrentItem(curItemIndex, false);
        }
        currentPosition = curItemIndex;
    }

    /**
     * 设置当前的viewpager item
     */
    public void setCurrentItemByReflection(int index) {
        try {
            // Writes ViewPager's private current-item field directly, which stores the index
            // without scrolling and without page-change callbacks. setCurrentPosition and
            // setChannels use it before the adapter has pages, so the page is already in place
            // when they arrive. A reflection failure is only printed and leaves the page
            // unchanged.
            Field field = ViewPager.class.getDeclaredField("mCurItem");
            field.setAccessible(true);
            field.setInt(viewPager, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves this tab's configuration. A missing arguments bundle gives index 0, and an index
     * outside the foot list leaves footBean null until the default below replaces it.
     */
    @Override
    public void initData() {
        // 获取当前选中的底部tab的index和配置
        footIndex = getArguments() == null ? 0 : getArguments().getInt(FOOT_INDEX);
        appTheme = AppThemeInstance.getInstance().getAppTheme();
        // The bounds check keeps a stale or negative FOOT_INDEX from throwing; in that case the
        // default news bean below is used.
        if (footIndex >= 0 && footIndex < appTheme.getFootList().size()) {
            footBean = appTheme.getFootList().get(footIndex);
        }

        // The fallback guarantees a non-null footBean with a valid tool type, because buildTabs,
        // isFirstOrOutlinkFoot and onPageChanged all call ToolType.valueOf on it.
        if (footBean == null) {
            footBean = new FootListBean();
            footBean.setToolType(AppTheme.ToolType.news.name());
        }

        // 首页或外链tab在init中加载，其他tab在onLazyLoadResume()中加载
        bindViews(rootView);
        // Views must be bound first, because setupContent and buildTabs use titleBar, viewPager
        // and emptyLayout. onLazyLoadResume tests the negation of this same condition, so every
        // tab runs setupContent from exactly one of the two paths.
        if (isFirstOrOutlinkFoot()) {
            setupContent();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    /**
     * Only the fixed views are looked up here. magicIndicator is not, because buildTabs decides
     * which of the title bar's indicators this tab uses.
     */
    public void bindViews(View view) {
        titleBar = view.findViewById(R.id.custom_title_bar);
        viewPager = view.findViewById(R.id.view_pager);
        emptyLayout = view.findViewById(R.id.empty_view);
        publishImage = view.findViewById(R.id.iv_publish);
    }

    /**
     * Changes page without animation and also tells the navigator directly, so the title highlight
     * moves at once. magicIndicator must already be set whenever the ViewPager exists.
     */
    public void selectPage(int pageIndex) {
        if (viewPager != null) {
            viewPager.setCurrentItem(pageIndex, false);
            if (magicIndicator.getNavigator() != null) {
                magicIndicator.getNavigator().onPageSelected(pageIndex);
            }
        }
    }

    /**
     * 更改频道名字
     */
    public void updateChannelName(ChannelBean channelBean) {
        // Renames a channel found in the server-order list of channelListResult; channelListResult
        // must already hold a result.
        List<ChannelBean> channelBeans = channelListResult.getList();
        if (channelBeans == null || channelBeans.isEmpty()) {
            return;
        }

        // The first entry whose id equals either the event channel's pid or its id is renamed in
        // both the result list and channelTitles at the same index, and the loop stops. If
        // channelTitles is too short for that index, the entry is skipped and the search
        // continues.
        for (int i = 0; i < channelBeans.size(); i++) {
            ChannelBean tempChannelBean = channelBeans.get(i);
            // 频道id与绑定频道的pid或id一致时，同步修改频道名称
            if ((ObjectUtils.equals(tempChannelBean.getId(), channelBean.getPid())
                    || ObjectUtils.equals(tempChannelBean.getId(), channelBean.getId()))) {
                if (channelTitles != null && channelTitles.size() > i) {
                    channelTitles.set(i, channelBean.getName());
                    tempChannelBean.setName(channelBean.getName());
                    break;
                }
            }
        }
        channelListResult.setList(channelBeans);
        CommonNavigator commonNavigator = (CommonNavigator) magicIndicator.getNavigator();
        // The navigator refresh is posted so the title views are rebuilt with the new name on a
        // later UI pass rather than inside the event dispatch.
        commonNavigator.post(() -> {
            commonNavigator.notifyDataSetChanged();
        });
    }

    /**
     * 根据不同的toolType创建对应的Fragment
     */
    public void buildTabs(int currentItem) {
        // Clears the page lists and adds pages for footBean's tool type. setupViewPager passes
        // footIndex as currentItem. Branches that call requestChannelData add no pages here; their
        // pages arrive later through handleChannelResult.
        fragments.clear();
        tabInfos.clear();

        // valueOf throws IllegalArgumentException for a tool-type string that is not an enum
        // constant name. Constants without a case fall to the default placeholder page.
        switch (AppTheme.ToolType.valueOf(footBean.getToolType())) {
            case news:
                // channelShow selects the layout: 1 shows a channel list in the content indicator,
                // 2 lets the top-nav channel item choose, and 0 shows the tab's single channel as
                // one NewsFragment.
                if (footBean.getChannelShow() == 1) {
                    // 频道
                    titleBar.setSelectedTab(currentItem);
                    magicIndicator = createContentIndicator();
                    // The Boolean tag marks the indicator style: true for this content strip
                    // (one-level style) and false for the title bar's middle strip.
                    // createIndicator and getTitleView style titles only when a tag is present,
                    // and getTitleView unboxes it.
                    magicIndicator.setTag(true);

                    // Only the request starts here; the loading state is set on emptyLayout, and
                    // setChannels later fills the pages.
                    requestChannelData(footBean);

                } else if (footBean.getChannelShow() == 2) {
                    // 菜单
                    NavListBean.ChannelType channelType = findChannelType(footBean.getTopNav().getNavList());
                    // A null channel type means the top nav has no channel item, or that item has
                    // no channel type; that case falls to the placeholder page below.
                    if (channelType != null) {

                        if (channelType == NavListBean.ChannelType.title) {
                            ARouter router = ARouter.getInstance();
                            Bundle bundle = new Bundle();
                            ChannelBean channelBean = new ChannelBean();
                            channelBean.setId(footBean.getChannelId());
                            channelBean.setJsonPath(null);
                            channelBean.setAlias(null);
                            bundle.putParcelable("channel", channelBean);
                            Fragment fragment;
                            // ARouter's navigation() on a fragment route returns a new instance of
                            // that fragment, with the bundle set as its arguments. The channel
                            // carries only the foot item's id.
                            fragment = (Fragment) router.build("/news/fragment/NewsFragment").with(bundle).navigation();
                            tabInfos.add(new ChannelTab(footBean.getToolType(), footBean.getName(), channelBean.getId()));
                            fragments.add(fragment);
                        } else if (channelType == NavListBean.ChannelType.level) {
                            // 三级频道
                            magicIndicator = titleBar.getMagicIndicatorNavTopMiddle();
                            magicIndicator.setTag(false);
                            requestChannelData(footBean);

                        } else if (channelType == NavListBean.ChannelType.pull) {
                            // 下拉频道
                            requestChannelData(footBean);
                        }
                    } else {
                        // Placeholder page titled with the tab name, used when menu mode has no
                        // configured channel type.
                        TestFragment fragment = TestFragment.newInstance(footBean.getName(), null);
                        tabInfos.add(new ChannelTab(footBean.getToolType()));
                        fragments.add(fragment);
                    }
                } else if (footBean.getChannelShow() == 0) {
                    ARouter router = ARouter.getInstance();
                    Bundle bundle = new Bundle();
                    ChannelBean channelBean = new ChannelBean();
                    channelBean.setId(footBean.getChannelId());
                    channelBean.setJsonPath(null);
                    channelBean.setAlias(null);
                    bundle.putParcelable("channel", channelBean);
                    // STNewsListFragment is used only when the tab name equals this literal and
                    // isFlagSmallT holds; every other case gets NewsFragment with the same channel
                    // bundle.
                    final String splitArticleChannelName = "视听";
                    Fragment fragment = splitArticleChannelName.equals(footBean.getName()) && SiteConfig.isFlagSmallT() ? (Fragment) router.build("/news/fragment/STNewsListFragment").with(bundle).navigation()
                            : (Fragment) router.build("/news/fragment/NewsFragment").with(bundle).navigation();
                    tabInfos.add(new ChannelTab(footBean.getToolType(), footBean.getName(), channelBean.getId()));
                    fragments.add(fragment);
                }
                break;
            case personal: { // 我
                Fragment fragment;
                // The flags are tested in order and the first match picks the profile page. The
                // final fallback picks the style-2 page only when the first getTplAndTop entry
                // equals "personalCover2".
                if (SiteConfig.isFlagU() || SiteConfig.isFlagSmallGZero()) {
                    fragment = (Fragment) ARouter.getInstance().build("/me/meStyleWDXCFragment").navigation();
                } else if (SiteConfig.isFlagL() || SiteConfig.isFlagSmallAZero() || SiteConfig.isFlagO() || SiteConfig.isFlagD() || SiteConfig.isFlagF() || SiteConfig.isFlagSmallJZero()) {
                    fragment = (Fragment) ARouter.getInstance().build("/me/MeStyle3Fragment").withBoolean("isShowBack", false).navigation();
                } else if (SiteConfig.isFlagE()) {
                    fragment = (Fragment) ARouter.getInstance().build("/me/MeHuiZhouFragment").withBoolean("isShowBack", false).navigation();
                } else {
                    List<String> cloumns = footBean.getTplAndTop();
                    if (cloumns != null && !cloumns.isEmpty() && TextUtils.equals(cloumns.get(0), "personalCover2")) {
                        fragment = (Fragment) ARouter.getInstance().build("/me/meStyle2Fragment").navigation();
                    } else {
                        fragment = (Fragment) ARouter.getInstance().build("/me/meFragment").navigation();
                    }
                }
                tabInfos.add(new ChannelTab(footBean.getToolType()));
                fragments.add(fragment);
                break;
            }
            case burst: { // 爆料
                Fragment fragment = (Fragment) ARouter.getInstance().build("/me/burstFragment").navigation();
                tabInfos.add(new ChannelTab(footBean.getToolType()));
                fragments.add(fragment);
                break;
            }
            case epaper: {
                Fragment fragment = (Fragment) ARouter.getInstance().build("/main/paperFragment").navigation();
                tabInfos.add(new ChannelTab(footBean.getToolType()));
                fragments.add(fragment);
                break;
            }
            case wemedia: {
                // isFlagL hides the whole title bar for this tab. Otherwise wemediaType 1 gives a
                // tabbed layout, and any other value gives a single media page for the foot item's
                // channel id.
                if (SiteConfig.isFlagL()) {
                    titleBar.setVisibility(View.GONE);
                    Fragment fragment = (Fragment) ARouter.getInstance().build("/subscribe/fragment/GuiYangPlusFragment").navigation();
                    tabInfos.add(new ChannelTab(footBean.getToolType()));
                    fragments.add(fragment);
                } else if (footBean.getWemediaType() == 1) {
                    magicIndicator = titleBar.getMagicIndicatorNavTopMiddle();
                    magicIndicator.setTag(false);
                    loadWemediaTitles();
                    // loadWemediaTitles must run first, because the loop makes one
                    // subscribeFragment per title and passes the title position as "type"; for
                    // example, three titles give types 0, 1 and 2.
                    for (int index = 0; index < channelTitles.size(); index++) {
                        Fragment fragment = (Fragment) ARouter.getInstance().build("/subscribe/subscribeFragment").withInt("type", index).navigation();
                        tabInfos.add(new ChannelTab(footBean.getToolType()));
                        fragments.add(fragment);
                    }
                } else {
                    ChannelBean channelBean = new ChannelBean();
                    channelBean.setId(footBean.getChannelId());
                    channelBean.setJsonPath(null);
                    channelBean.setAlias(null);
                    Fragment fragment = (Fragment) ARouter.getInstance().build("/subscribe/mediaFragment").withParcelable("channel", channelBean).navigation();
                    tabInfos.add(new ChannelTab(footBean.getToolType()));
                    fragments.add(fragment);
                }
                break;
            }
            case topic: {
                // 专题
                Fragment fragment = (Fragment) ARouter.getInstance().build("/news/topicFragment").navigation();
                tabInfos.add(new ChannelTab(footBean.getToolType()));
                fragments.add(fragment);
                break;
            }
            case scene: {
                Fragment fragment = (Fragment) ARouter.getInstance().build("/news/fragment/liveNewFragment").navigation();
                tabInfos.add(new ChannelTab(footBean.getToolType()));
                fragments.add(fragment);
                break;
            }
            case video: {
                Fragment fragment = (Fragment) ARouter.getInstance().build("/news/videoFragment").navigation();
                tabInfos.add(new ChannelTab(footBean.getToolType()));
                fragments.add(fragment);
                break;
            }
            case rft:
                // wemediaType 3 and 4 each give one page, created with type 1 and type 2
                // respectively. Type 5 builds a tab per main_rft_type title.
                if (footBean.getWemediaType() == 3) {
                    // 提问
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    Fragment newAskFragment = ChannelFragmentFactory.createTypeOne(bundle);
                    tabInfos.add(new ChannelTab(footBean.getToolType()));
                    fragments.add(newAskFragment);
                } else if (footBean.getWemediaType() == 4) {
                    // 听见
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    Fragment hearSeeFragment = ChannelFragmentFactory.createTypeTwo(bundle);
                    tabInfos.add(new ChannelTab(footBean.getToolType()));
                    fragments.add(hearSeeFragment);
                } else if (footBean.getWemediaType() == 5) {
                    // 听见、提问样式
                    magicIndicator = titleBar.getMagicIndicatorNavTopMiddle();
                    magicIndicator.setTag(false);
                    loadRftTitles();
                    // The counter is 1-based, so only the second title gets the type-2 page and
                    // every other title gets type 1; for example, three titles give types 1, 2 and
                    // 1.
                    for (int index = 1; index <= channelTitles.size(); index++) {
                        Fragment fragment1;
                        if (index == 2) {
                            // 听见
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 2);
                            fragment1 = ChannelFragmentFactory.createTypeTwo(bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 1);
                            fragment1 = ChannelFragmentFactory.createTypeOne(bundle);
                        }
                        // index - 1 turns the 1-based counter back into the title position.
                        tabInfos.add(new ChannelTab(footBean.getToolType(), channelTitles.get(index - 1), null));
                        fragments.add(fragment1);
                    }
                } else {
                    TestFragment testFragment = TestFragment.newInstance(footBean.getName(), null);
                    fragments.add(testFragment);
                }
                break;
            case serve: {
                String name = footBean.getName();
                // The tab name sent to the service page comes from the top nav's navCenter item;
                // if there are several, the last one wins. Without one, the foot item's own name
                // is used.
                if (footBean.getTopNav() != null) {
                    List<NavListBean> navList = footBean.getTopNav().getNavList();
                    if (navList != null && !navList.isEmpty()) {
                        for (NavListBean bean : navList) {
                            if (bean != null && TextUtils.equals(AppTheme.ToolType.navCenter.name(), bean.getToolType())) {
                                name = bean.getName();
                            }
                        }
                    }
                }
                String servicePath = "/main/serviceListFragment";
                // The default template always uses serviceListFragment; only other templates may
                // switch to a flag-specific service page.
                if (!AppThemeInstance.getInstance().isDefaultTemplate(activity)) {
                    if (SiteConfig.isFlagD()) {
                        servicePath = "/main/HJServiceListFragment";
                    } else if (SiteConfig.isFlagSmallCZero()) {
                        servicePath = "/main/SjServiceFragment";
                    } else if (SiteConfig.isFlagSmallD()) {
                        servicePath = "/main/GovernmentServiceFragment";
                    }
                }
                Fragment fragment = (Fragment) ARouter.getInstance().build(servicePath).withString("tabName", name).navigation();
                tabInfos.add(new ChannelTab(footBean.getToolType()));
                fragments.add(fragment);
                break;
            }
            case paipai: {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 210);
                Fragment fragment = (Fragment) ARouter.getInstance().build("/subscribe/PaiFragment").withBundle("bundle", bundle).navigation();
                tabInfos.add(new ChannelTab(footBean.getToolType()));
                fragments.add(fragment);
                break;
            }
            // No page is added for this type, so the pager stays empty.
            case showlive:
                break;
            case lighthouse: {
                Fragment fragment = (Fragment) ARouter.getInstance().build("/me/videoListFragment").navigation(context);
                tabInfos.add(new ChannelTab(footBean.getToolType()));
                fragments.add(fragment);
                break;
            }
            case community: {
                Fragment fragment = (Fragment) ARouter.getInstance().build("/community/fragment/community").withBoolean("community_type", true).navigation(context);
                tabInfos.add(new ChannelTab(footBean.getToolType()));
                fragments.add(fragment);
                break;
            }
            case bbs: {
                Fragment fragment;
                // With isFlagG the tab uses three fixed titles from main_strait_circle, plus a
                // publish button whose visibility updatePublishVisibility later toggles per page.
                if (SiteConfig.isFlagG()) {
                    magicIndicator = titleBar.getMagicIndicatorNavTopMiddle();
                    magicIndicator.setTag(false);
                    loadCircleTitles();
                    publishImage.setVisibility(View.VISIBLE);
                    publishImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Publishing requires a logged-in user; otherwise the login screen
                            // opens.
                            if (UserManager.getInstance().isLogin()) {
                                ARouter.getInstance().build("/topics/CreateDynamicsActivity").withString("PLATE_CODE", "shenbian").navigation();
                            } else {
                                RouteNavigator.openLogin(activity);
                            }
                        }
                    });

                    // Position 0 maps to SideFragment, position 1 to QuestionAskFragment, and
                    // every later position to FollowFragment. When navigation yields null, a
                    // TestFragment labelled with that title keeps the page count equal to the
                    // title count.
                    for (int index = 0; index < channelTitles.size(); index++) {
                        if (index == 0) {
                            fragment = (Fragment) ARouter.getInstance().build("/topics/SideFragment").navigation();
                        } else if (index == 1) {
                            fragment = (Fragment) ARouter.getInstance().build("/topics/QuestionAskFragment").navigation();
                        } else {
                            fragment = (Fragment) ARouter.getInstance().build("/topics/FollowFragment").navigation();
                        }
                        tabInfos.add(new ChannelTab(footBean.getToolType()));
                        // QuestionAskFragment is of the larger program: its lost route gives no fragment
                        fragments.add(fragment != null ? fragment : TestFragment.newInstance(channelTitles.get(index), null));
                    }
                } else {
                    // Interaction style 0 picks the first topic page, and any other value picks
                    // the style-2 page.
                    fragment = AppThemeInstance.getInstance().getInteractionStyle() == 0 ? (Fragment) ARouter.getInstance().build("/topics/InteractionTopicFragment").navigation() :
                            (Fragment) ARouter.getInstance().build("/topics/InteractionTopicStyle2Fragment").navigation();
                    tabInfos.add(new ChannelTab(footBean.getToolType()));
                    fragments.add(fragment);
                }

                break;
            }
            case qmp: {
                ChannelBean channelBean = new ChannelBean();
                channelBean.setId(footBean.getChannelId());
                // Only the alias differs between brand variants; the channel id still comes from
                // the foot item.
                if (AppVariantConfig.isCompactBrand()) {
                    channelBean.setAlias("gyrmwz");
                } else {
                    channelBean.setAlias("xinhua_gyqmp");
                }
                Fragment fragment = ChannelFragmentFactory.createChannel(context, channelBean);
                tabInfos.add(new ChannelTab(footBean.getToolType()));
                fragments.add(fragment);
                break;
            }
            case outlink: {
                Fragment fragment;
                ChannelBean channelBean;
                // The header starts hidden for outlink tabs, and each branch below that needs a
                // title bar shows it again.
                titleBar.headerLayout.setVisibility(View.GONE);
                String outLinkCode = footBean.getOutLinkCode();
                if (AppThemeInstance.getInstance().isDefaultTemplate(context)) {
                    final String encryptionAppId = "MediaConvergenceXinhua-MSB";
                    // In the default template, the service page without a header is used for these
                    // flags only when the tab sits at position 1. The break leaves the switch
                    // straight away, so the general link handling below is skipped.
                    if ((SiteConfig.isFlagSmallAZero() || SiteConfig.isFlagE()) && currentItem == 1) {
                        fragment = (Fragment) ARouter.getInstance().build("/main/serviceListFragment").withBoolean("hideHeader", true).navigation();
                        tabInfos.add(new ChannelTab(footBean.getToolType()));
                        fragments.add(fragment);
                        break;
                    }
                    // The same early exit applies when isFlagR holds and the link contains the
                    // given app id; the service list then keeps its header.
                    if (SiteConfig.isFlagR() && !TextUtils.isEmpty(outLinkCode) && outLinkCode.contains(encryptionAppId)) {
                        fragment = (Fragment) ARouter.getInstance().build("/main/serviceListFragment").navigation();
                        tabInfos.add(new ChannelTab(footBean.getToolType()));
                        fragments.add(fragment);
                        break;
                    }

                }
                // The client web page is used only when ClientUtils accepts the link, the link
                // lacks "nory=3", and AppVariantConfig.isDisabledCheck holds.
                if (ClientUtils.isClientUrl(outLinkCode) && !outLinkCode.contains("nory=3") && AppVariantConfig.isDisabledCheck()) {
                    ClientWebFragment webFragment;
                    // The title bar inside the web page is shown unless the link contains
                    // "nory=1"; for example, a link with "nory=1" gives showTitleBar false.
                    boolean showTitleBar = outLinkCode.contains("nory=1");
                    showTitleBar = !showTitleBar;
                    webFragment = ClientWebFragment.newInstance(outLinkCode, showTitleBar, false);
                    fragment = webFragment;
                    titleBar.headerLayout.setVisibility(View.VISIBLE);
                    // The outer header is shown with a top height of 0, so only the title row is
                    // visible, coloured with the web page's theme colour.
                    titleBar.setTopHeight(0);
                    titleBar.titleLayout.setVisibility(View.VISIBLE);
                    // If the theme colour cannot be parsed, the exception is printed and the title
                    // row keeps its previous background.
                    try {
                        titleBar.titleLayout.setBackgroundColor(Color.parseColor(webFragment.getThemeColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (outLinkCode.startsWith("innerPage:service")) {
                    if (!SiteConfig.isFlagSmallGZero()) {
                        titleBar.headerLayout.setVisibility(View.VISIBLE);
                        titleBar.titleLayout.setVisibility(View.VISIBLE);
                        titleBar.titleLayout.setBackgroundColor(Color.WHITE);
                        titleBar.setTopHeight(49);
                        titleBar.titleIcon.setVisibility(View.VISIBLE);
                        titleBar.titleText.setVisibility(View.VISIBLE);
                        titleBar.titleText.setText(footBean.getName());
                        if (SiteConfig.isFlagS()) {
                            titleBar.titleText.setTextColor(Color.BLACK);
                        } else {
                            titleBar.titleText.setTextColor(AppThemeInstance.getInstance().getThemeColor());
                        }
                    }
                    // "innerPage:service" links are built through the page factory from the raw
                    // code. isFlagSmallGZero skips the white title row set up above.
                    channelBean = new ChannelBean(outLinkCode);
                    fragment = ChannelFragmentFactory.createPage(context, channelBean, null);
                } else if (outLinkCode.startsWith("innerPage:alias-dgactivity")) {
                    channelBean = new ChannelBean(outLinkCode);
                    fragment = ChannelFragmentFactory.createPage(context, channelBean, null);
                } else if (outLinkCode.equals("mmpoliticalleader")) {
                    titleBar.headerLayout.setVisibility(View.VISIBLE);
                    titleBar.titleLayout.setVisibility(View.VISIBLE);
                    titleBar.titleLayout.setBackgroundColor(Color.WHITE);
                    titleBar.setTopHeight(49);
                    titleBar.titleIcon.setVisibility(View.VISIBLE);
                    titleBar.titleText.setVisibility(View.VISIBLE);
                    titleBar.titleText.setText(footBean.getName());
                    titleBar.titleText.setTextColor(Color.BLACK);
                    channelBean = new ChannelBean();
                    channelBean.setAlias(outLinkCode);
                    fragment = ChannelFragmentFactory.createChannel(context, channelBean);
                } else if (outLinkCode.equals("bhminsheng")) {
                    // Fixed outlink codes map straight to dedicated pages; any other code falls
                    // through to the generic web page.
                    fragment = (Fragment) ARouter.getInstance().build("/main/BeiHaiMinshengFragment").navigation();
                } else {
                    // The tab name is appended as hgWebShareTitle, using "&" when the link already
                    // has a query string and "?" otherwise; for example, "abc?x=1" becomes
                    // "abc?x=1&hgWebShareTitle=Name" and "abc" becomes "abc?hgWebShareTitle=Name".
                    String url = outLinkCode + (outLinkCode.contains("?") ? "&" : "?") + "hgWebShareTitle=" + footBean.getName();
                    WebBean webBean = new WebBean(14, footBean.getName(), url);
                    fragment = UrlChannelFragment.newInstance(webBean);
                }
                tabInfos.add(new ChannelTab(footBean.getToolType()));
                fragments.add(fragment);
                break;
            }
            default: {
                // Any tool type without its own case gets a placeholder page titled with the tab
                // name.
                TestFragment testFragment = TestFragment.newInstance(footBean.getName(), null);
                tabInfos.add(new ChannelTab(footBean.getToolType()));
                fragments.add(testFragment);
                break;
            }
        }
    }

    /**
     * Runs the title bar tool action for a tool-type name. An empty name is ignored, and a name
     * that is not an enum constant makes valueOf throw.
     */
    public void handleToolClick(String toolType) {
        if (TextUtils.isEmpty(toolType)) return;
        // 按ToolType的序号分发点击事件
        int toolOrdinal = AppTheme.ToolType.valueOf(toolType).ordinal();
        // The cases match on enum ordinals, so reordering or inserting AppTheme.ToolType constants
        // changes which action each tool triggers.
        switch (toolOrdinal) {
            // Opens the outlink code of the first top-nav item on this tab whose tool type
            // matches; nothing opens when no item matches.
            case 29: {
                List<NavListBean> lists = appTheme.getFootList().get(footIndex).getTopNav().getNavList();
                for (NavListBean bean : lists) {
                    if (TextUtils.equals(bean.getToolType(), toolType)) {
                        RouteNavigator.openWebUrl(context, bean.getOutLinkCode());
                        break;
                    }
                }
                break;
            }
            // Both ordinals open channel editing.
            case 1:
            case 16:
                onAddChannelClick();
                break;
            case 24:
                // With camera permission already granted the scan starts at once. Otherwise a
                // confirm dialog explains the need, confirming also calls startScan, and
                // cancelling does nothing.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    QrScanHelper.Companion.startScan(MainFragment.this);
                } else {
                    new ConfirmDialog.ConfirmDialogBuilder(activity).message("需要授予相机和存储权限，以正常使用扫一扫和图片选择功能。").padding(40, 100, 40, 80)
                            .positiveText("确认").negativeText("取消").listener(new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            QrScanHelper.Companion.startScan(MainFragment.this);
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onResult(String result) {

                        }
                    }).build().show();
                }
                break;
            case 26:
                onWeatherClick();
                break;
            case 7:
                // Opens the channel picker with the full server-order list, and only once a
                // channel result exists.
                if (channelListResult != null && channelListResult.getList() != null) {
                    ARouter.getInstance().build("/main/selectChannelActivity").withParcelableArrayList("channel", (ArrayList<? extends Parcelable>) channelListResult.getList()).navigation();
                }
                break;
            case 3:
                ARouter.getInstance().build("/me/meActivity").navigation();
                break;
            case 4:
                // Reporting requires login; otherwise the login screen opens.
                if (UserManager.getInstance().isLogin()) {
                    ARouter.getInstance().build("/me/burstActivity").navigation();
                } else {
                    // 未登录时打开登录
                    RouteNavigator.openLogin(activity);
                }
                break;
            // isFlagG opens a fixed web page whose title is read from its HTML; other builds use
            // the selected-newspaper route.
            case 5:
                if (SiteConfig.isFlagG()) {
                    ARouter.getInstance().build("/main/url").withParcelable("web_bean", new WebBean(4, "", "http://epaper.example/"))
                            .withBoolean("getHtmlTitle", true).navigation();
                } else {
                    RouteNavigator.openSelectedNewsPaper();
                }
                break;
            case 6:
                onSearchClick();
                break;
            default:
                break;
        }
    }

    /**
     * setChannels and updatePullChannel build every channel page through this method, so an
     * override can change the page type for all of them.
     */
    public Fragment createChannelFragment(ChannelBean channelBean) {
        return ChannelFragmentFactory.create(context, channelBean);
    }

    /**
     * The content strip inside the title bar, used by the one-level channel style.
     */
    public MagicIndicator createContentIndicator() {
        return titleBar.getMagicIndicatorContent();
    }


    /**
     * Creates the adapter on first use and returns the cached one afterwards.
     */
    public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter getNavigatorAdapter() {
        if (navigatorAdapter != null) {
            return navigatorAdapter;
        }
        navigatorAdapter = createNavigatorAdapter();
        return navigatorAdapter;
    }

    /**
     * 获取频道展示类型，未配置时返回null
     */
    public final NavListBean.ChannelType findChannelType(List<NavListBean> navList) {
        // Scans every nav item, and the last channel item wins. It returns null when there is no
        // channel item or its channel type is empty. valueOf throws on an unknown tool type or
        // channel type name.
        String channelType = null;
        if (navList != null && !navList.isEmpty()) {
            for (NavListBean navListBean : navList) {
                if (navListBean != null && !TextUtils.isEmpty(navListBean.getToolType()) && AppTheme.ToolType.valueOf(navListBean.getToolType()) == AppTheme.ToolType.channel) {
                    channelType = navListBean.getChannelType();
                }
            }
        }
        return !TextUtils.isEmpty(channelType) ? NavListBean.ChannelType.valueOf(channelType) : null;
    }

    public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator createIndicator() {
        // No line indicator is drawn when there is only one title or a special theme is active.
        if (channelTitles.size() == 1 || isSpecialThemeMode()) {
            return null;
        }
        // 首页顶部的指示器
        boolean isHome = footIndex == 0;
        // On the home tab, indicator styles 1, -1, -2 and -3 (and the small K and small G flags)
        // also drop the line, because getTitleView draws dividers or marker views for those styles
        // instead.
        if (isHome && (AppThemeInstance.getInstance().getChannelIndicatorStyle() == 1 || AppThemeInstance.getInstance().getChannelIndicatorStyle() == -1
                || AppThemeInstance.getInstance().getChannelIndicatorStyle() == -2 || AppThemeInstance.getInstance().getChannelIndicatorStyle() == -3
                || SiteConfig.isFlagSmallK() || SiteConfig.isFlagSmallG())) {
            return null;
        } else {
            LinePagerIndicator indicator = new CustomLinePageIndicator(context);
            // 颜色初始化
            //判断是否是白色
            if (magicIndicator != null && magicIndicator.getTag() != null) {
                if (isTitleWhite()) {
                    indicator.setColors(getResources().getColor(R.color.white));
                } else {
                    // Non-white titles get a white line unless the top nav is single-colour, or
                    // this is the home tab, or isFlagD holds on tab 2; in those cases the line
                    // uses the theme colour.
                    int indicatorColor = Color.WHITE;
                    if (AppThemeInstance.getInstance().isTopNavSingleColor()) {//导航栏是否单色
                        indicatorColor = AppThemeInstance.getInstance().getThemeColor();
                    } else if (footIndex == 0 || (SiteConfig.isFlagD() && footIndex == 2)) {
                        indicatorColor = AppThemeInstance.getInstance().getThemeColor();
                    }
                    indicator.setColors(indicatorColor);
                }
            }
            return indicator;
        }
    }

    /**
     * 切换夜间模式
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void changeNightMode(NightModeEvent event) {
        // Removes every child page in one transaction when night mode changes. The fragments list
        // itself keeps its entries.
        if (fragments != null && !fragments.isEmpty()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
            transaction.commit();
        }
    }

    /**
     * 处理链接类频道的跳转，跳转后回到原来的频道
     */
    public void handleChannelJump(int position) {
        // Only positions within the shown channels are handled, so an empty or non-channel tab
        // does nothing here.
        if (channelBeans == null || channelBeans.isEmpty() || position < 0 || position >= channelBeans.size()) {
            return;
        }
        ChannelBean channelBean = channelBeans.get(position);
        String alias = channelBean.getAlias();
        // A flycard channel opens its own screen. The pager then returns to the previous page
        // after the delay, because currentPosition still holds that page at this point.
        boolean flyCard = "flycard".equals(alias);
        // 处理指定频道的跳转
        if (flyCard) {
            targetPosition = currentPosition;
            RouteNavigator.openChannel(context, channelBean);
            scrollToTargetPosition();
        } else if (channelBean.getChannelType() == 5 || "link".equals(channelBean.getSourceType())) { //链接频道
            // Link channels (channel type 5 or source type "link") with an empty link are left as
            // ordinary pages.
            String linkUrl = channelBean.getLinkUrl();
            if (TextUtils.isEmpty(linkUrl)) {
                return;
            }
            final String newWindow = "xhOpenNewWindow=1";
            // Links that ask for a new window open in the web route, and the pager scrolls back
            // only once that route has arrived.
            if (linkUrl.contains(newWindow)) {
                targetPosition = currentPosition;
                navigateToLink(linkUrl);
            } else if (linkUrl.startsWith("innerModule:")) {
                // For example, when the user moves from page 2 to a link channel at page 3,
                // targetPosition becomes 2 and the pager returns to page 2 after the module opens.
                targetPosition = currentPosition;
                UrlRouter.INSTANCE.openModule(
                        context,
                        linkUrl
                );
                scrollToTargetPosition();
            } else if (linkUrl.contains("_xhOutLink=xh")) {
                targetPosition = currentPosition;
                // The out-link opener reports whether it handled the link. If it did, the pager
                // scrolls back; if not, the link goes to the web route instead. Links matching
                // none of these patterns stay on their page.
                boolean open = UrlRouter.INSTANCE
                        .tryOpenOutLink(context, linkUrl);
                if (open) {
                    scrollToTargetPosition();
                } else {
                    navigateToLink(linkUrl);
                }
            }
        }
    }


    /**
     * Scrolls back from onArrival only, so if the route never arrives the pager stays on the link
     * channel's page.
     */
    private void navigateToLink(String linkUrl) {
        RouteNavigator.openWebUrlWithCallback(
                context, linkUrl, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        scrollToTargetPosition();
                    }
                }
        );
    }

    private void scrollToTargetPosition() {
        // Waits 500 ms before jumping back without animation. The jump fires onPageSelected again,
        // so onPageChanged runs a second time for targetPosition.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(targetPosition, false);
            }
        }, 500);
    }


    /**
     * onPageSelected回调处理
     */
    public void onPageChanged(int position) {
        // On the isFlagG bbs tab, a page change only toggles the publish button. Every other tab
        // first handles link channels and then the fullscreen state.
        if (SiteConfig.isFlagG() && AppTheme.ToolType.valueOf(footBean.getToolType()) == AppTheme.ToolType.bbs) {
            // bbs要特殊处理一下，不跳转频道
            updatePublishVisibility(position);
        } else {
            // 处理指定频道的跳转
            handleChannelJump(position);
            // 更新全屏状态
            updateFullscreenState(position);
        }

        // This runs after handleChannelJump, which relies on currentPosition still holding the
        // previous page.
        currentPosition = position;
        // The tab name is reported for any title-backed page, but the per-channel report needs a
        // channel result and uses the server-order list at the same position.
        if (channelTitles != null && !channelTitles.isEmpty() && position < channelTitles.size()) {
            String tabName = channelTitles.get(position);
            StatisticsReporter.getInstance().reportTab(tabName);

            if (channelListResult == null) {
                return;
            }

            ChannelBean channelBean = channelListResult.getList().get(position);
            StatisticsManager.getInstance().report(40003, 0, channelBean.getId());
        }
    }

    /**
     * 更新全屏状态
     *
     * @param position 当前选中的频道位置
     */
    public void updateFullscreenState(int position) {
        // Pages outside channelBeans, including every page of a tab without channels, leave the
        // layout unchanged.
        if (position < 0 || position >= channelBeans.size()) {
            return;
        }

        ChannelBean channelBean = channelBeans.get(position);
        String alias = channelBean.getAlias();
        // The fullscreen short-video alias or the lock enters black mode. Otherwise a page
        // restores the normal layout only if black mode was on, and runs onNormalModeSetup if it
        // was not.
        if (TextUtils.equals(alias, "smallvideo_fullscreen") || fullscreenLocked) {
            // 短视频全屏频道
            selectShortVideoFullscreenChannel();
        } else if (blackMode) {
            exitBlackMode();
        } else {
            onNormalModeSetup();
        }
    }

    /**
     * Hook for normal pages when no black mode needs undoing; it does nothing here.
     */
    public void onNormalModeSetup() {
    }

    /**
     * 更新发布按钮可见性
     */
    public void updatePublishVisibility(int position) {
        // Guards against a page index beyond the titles, for example before loadCircleTitles has
        // run.
        if (channelTitles == null || channelTitles.isEmpty() || position >= channelTitles.size()) return;
        // The button shows on the first and third circle titles and hides elsewhere; for example,
        // page 1 hides it. main_strait_circle must hold at least three entries.
        if (TextUtils.equals(channelTitles.get(position), context.getResources().getStringArray(R.array.main_strait_circle)[0]) ||
                TextUtils.equals(channelTitles.get(position), context.getResources().getStringArray(R.array.main_strait_circle)[2])) {
            publishImage.setVisibility(View.VISIBLE);
        } else {
            publishImage.setVisibility(View.GONE);
        }
    }


    public List<Fragment> getFragmentList() {
        return fragments;
    }

    /**
     * 是否为首页或外链tab
     */
    public final boolean isFirstOrOutlinkFoot() {
        // Home-position tabs and outlink tabs are built in initData; every other tab is built in
        // onLazyLoadResume.
        return footIndex == 0 || (footBean != null && AppTheme.ToolType.valueOf(footBean.getToolType()) == AppTheme.ToolType.outlink);
    }

    /**
     * Order matters: the empty layout and its retry click come first, because buildTabs may start
     * a channel request that shows its loading state. The extras hook runs before the pager
     * exists, and the root background runs last, after the pages are built.
     */
    public final void setupContent() {
        setupEmptyLayout();
        setupTitleBarTool();
        onSetupExtras();
        setupViewPager();
        applyRootBackground();
    }


    @Override
    public void handleChannelResult(ChannelListResult channelListResult) {
        // Any reply hides the loading layout first. Only a non-empty list replaces
        // channelListResult; an empty or null list keeps the previous result, hides the pager and
        // shows the no-content layout.
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        if (channelListResult != null && channelListResult.getList() != null && channelListResult.getList().size() > 0) {
            this.channelListResult = channelListResult;
            // In pull-channel menu mode only the first channel becomes a page; otherwise every
            // channel is laid out by setChannels.
            if (footBean.getChannelShow() == 2 && findChannelType(footBean.getTopNav().getNavList()) == NavListBean.ChannelType.pull) {
                // 下拉切换频道
                updatePullChannel(channelListResult.getList(), 0);
            } else {
                setChannels(channelListResult.getList());
            }
        } else {
            viewPager.setVisibility(View.GONE);
            emptyLayout.setErrorType(EmptyLayout.NO_CONTENT);
        }
    }

    @Override
    public void handleError(boolean isCached, String url, int errorCode, String msg) {
        // Shows the message, hides the pager and shows the network-error layout, whose click runs
        // onEmptyRetry.
        ToastUtils2.show(msg);
        viewPager.setVisibility(View.GONE);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }


    public void setupTitleBarTool() {
        // The title bar reports tool taps back through handleToolClick.
        titleBar.setup(appTheme, footIndex, this::handleToolClick);
    }

    @Override
    public boolean isEventBus() {
        return true;
    }

    /**
     * Hook run after the title bar setup and before the pager is built; it does nothing here.
     */
    public void onSetupExtras() {
    }

    /** Called when the channel request starts; pages that load more with the channels do it here. */
    public void onLoadingStart() {
    }

    public Context getHostContext() {
        return context;
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public void setupEmptyLayout() {
        // The layout starts hidden, and any tap on it retries the channel request through
        // onEmptyRetry.
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        emptyLayout.setOnLayoutClickListener(this::onEmptyRetry);
    }

    public void setupNavigator() {
        // Tabs that never chose an indicator in buildTabs get no title strip.
        if (magicIndicator != null) {
            CommonNavigator commonNavigator = new CommonNavigator(context);
            commonNavigator.setAdapter(getNavigatorAdapter());
            magicIndicator.setNavigator(commonNavigator);

            // Binding connects the pager's scroll and selection events to the strip.
            net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, viewPager);

            // Posted so that, after layout, the strip highlights the pager's actual page (which
            // may have been set by reflection) and rebuilds its titles.
            magicIndicator.post(new Runnable() {
                @Override
                public void run() {
                    commonNavigator.onPageSelected(viewPager.getCurrentItem());
                    commonNavigator.getAdapter().notifyDataSetChanged();
                }
            });
        }
    }

    public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter createNavigatorAdapter() {
        // Builds title views from channelTitles, and the indicator from createIndicator. Callers
        // must call notifyDataSetChanged after changing channelTitles.
        return new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            // Tapping a title switches pages without animation; the highlight then follows through
            // the ViewPager binding.
            private void onTitleClick(int index, View v) {
                viewPager.setCurrentItem(index, false);
            }

            @Override
            public int getCount() {//相当于ListView的getCount
                return channelTitles.size();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {//此方法是用来显示指示器的，如果不需要指示器可以直接返回null,这样就不会显示指示器
                return createIndicator();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, int index) {
                //方法用于控制导航栏标题的一系列属性：如title的normalColor、selectedColor颜色，点击事件。
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // 角标
                final ConstraintLayout constraintLayout = new ConstraintLayout(context);
                // Each title is a Main2ChannelTitleView inside a ConstraintLayout, which lets a
                // marker view be pinned to the text.
                final Main2ChannelTitleView channelTitleView = new Main2ChannelTitleView(context);
                final ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                // A value of 0 is ConstraintLayout's parent id, so these four constraints centre
                // the title in its container.
                lp.topToTop = 0;
                lp.bottomToBottom = 0;
                lp.leftToLeft = 0;
                lp.rightToRight = 0;
                constraintLayout.addView(channelTitleView, lp);


                commonPagerTitleView.setContentView(constraintLayout);

                // These flags are evaluated per title view, so a theme change shows up the next
                // time the navigator rebuilds its titles.
                final boolean finalTitleWhite = isTitleWhite();
                final boolean isFirstCircleLine = footIndex == 0 && AppThemeInstance.getInstance().getChannelIndicatorStyle() == 1;
                final boolean isFirstRound = footIndex == 0 && AppThemeInstance.getInstance().getChannelIndicatorStyle() == -1;
                final boolean isFirstArc = footIndex == 0 && AppThemeInstance.getInstance().getChannelIndicatorStyle() == -2;
                final boolean isFistRect = footIndex == 0 && AppThemeInstance.getInstance().getChannelIndicatorStyle() == -3;
                // Titles are styled only when the indicator has a tag; otherwise the title view
                // keeps its default colours.
                if (magicIndicator != null && magicIndicator.getTag() != null) {
                    int filterColor = AppThemeInstance.getInstance().getThemeColor();
                    // true marks the one-level content strip, and false marks the title bar's
                    // middle strip.
                    final boolean isOneLevelChannelStyle = (boolean) magicIndicator.getTag();
                    if (finalTitleWhite) {
                        channelTitleView.setNormalColor(getResources().getColor(R.color.white_p80));
                        channelTitleView.setSelectedColor(getResources().getColor(R.color.white));
                    } else {
                        // -1 圆点 -2 弧形 -3 矩形
                        if (isFirstRound || isFirstArc || isFistRect) {
                            // Home marker styles add a second view with the id circle. It starts
                            // invisible, and onSelected shows it on the chosen title.
                            final View circle;
                            if (isFirstRound) {
                                circle = new View(context);
                                if (AppThemeInstance.getInstance().getThemeColorType() == 0) {
                                    circle.setBackgroundResource(R.drawable.shape_channel_indicator_point_blue);
                                } else {
                                    circle.setBackgroundResource(R.drawable.shape_channel_indicator_point_red);
                                }
                            } else if (isFirstArc) {
                                circle = new ImageView(context);
                                ((ImageView) circle).setImageResource(R.drawable.ic_channel_indicator_radian);
                            } else {
                                circle = new ImageView(context);
                                ((ImageView) circle).setImageResource(R.drawable.ic_channel_indicator_bottom_radian);
                                if (SiteConfig.isFlagE()) {
                                    ((ImageView) circle).setColorFilter(ContextCompat.getColor(getContext(), R.color.color_theme_huizhou));
                                }
                            }
                            circle.setId(R.id.circle);
                            circle.setVisibility(View.INVISIBLE);
                            // 矩形
                            final ConstraintLayout.LayoutParams lp1;
                            // The rectangle marker is 16 by 4 dp, centred 2 dp below the text. The
                            // dot and the arc are 8 by 8 dp, pinned to the text's top-right corner
                            // with a 2 dp right margin.
                            if (isFistRect) {
                                lp1 = new ConstraintLayout.LayoutParams(SizeUtils.dp2px(16.0F), SizeUtils.dp2px(4.0F));
                                lp1.topToBottom = R.id.channelNameTv;
                                lp1.leftToLeft = R.id.channelNameTv;
                                lp1.rightToRight = R.id.channelNameTv;
                                lp1.topMargin = SizeUtils.dp2px(2.0F);
                            }   // 其他
                            else {
                                lp1 = new ConstraintLayout.LayoutParams(SizeUtils.dp2px(8.0F), SizeUtils.dp2px(8.0F));
                                lp1.topToTop = R.id.channelNameTv;
                                lp1.rightToRight = R.id.channelNameTv;
                                lp1.rightMargin = SizeUtils.dp2px(2.0F);
                            }
                            // The title view needs this id before the marker is added, because the
                            // marker's constraints point at it.
                            channelTitleView.setId(R.id.channelNameTv);
                            constraintLayout.addView(circle, lp1);

                            channelTitleView.setNormalColor(getResources().getColor(R.color.color_80));
                            if (isFirstArc || isFistRect) {
                                channelTitleView.setSelectedColor(getResources().getColor(R.color.color_theme_blue));
                            } else {
                                channelTitleView.setSelectedColor(getResources().getColor(R.color.color_34));
                            }
                        } else if (isOneLevelChannelStyle) {
                            // Night mode overrides the configured colours for one-level titles.
                            if (NightModeManager.getInstance().isNightMode()) {
                                channelTitleView.setNormalColor(getResources().getColor(R.color.color_99));
                                channelTitleView.setSelectedColor(getResources().getColor(R.color.color_dd));
                            } else {
                                if (isFirstCircleLine) {
                                    channelTitleView.setNormalColor(getResources().getColor(R.color.theme_first_text_color));
                                    channelTitleView.setSelectedColor(filterColor);
                                } else {
                                    // The normal colour comes from the theme's channel-nav config.
                                    // The selected colour is black for the listed flags and the
                                    // theme colour otherwise.
                                    channelTitleView.setNormalColor(DrawableLoader.parseColor(appTheme.getStyle().getChannelNav().getDefaultColor()));
                                    int textColor = (SiteConfig.isFlagG() || SiteConfig.isFlagY() || SiteConfig.isFlagF() || SiteConfig.isFlagSmallK()) ? ContextCompat.getColor(context, R.color.black) : filterColor;
                                    channelTitleView.setSelectedColor(textColor);
                                }
                            }
                        } else {
                            // The normal colour for the middle strip is taken, in priority order,
                            // from the dark-tab setting, then the rft, wemedia or politic config
                            // of this tab, then the single-colour top-nav config, and finally
                            // white.
                            String bbsDefultBgColor;
                            if (AppThemeInstance.getInstance().isDarkTabColor()) {
                                bbsDefultBgColor = "#474747";
                            } else if (AppTheme.ToolType.valueOf(footBean.getToolType()) == AppTheme.ToolType.rft) {
                                bbsDefultBgColor = appTheme.getStyle().getRft().getTabDefaultColor();
                            } else if (AppTheme.ToolType.valueOf(footBean.getToolType()) == AppTheme.ToolType.wemedia) {
                                bbsDefultBgColor = appTheme.getStyle().getWemedia().getTabDefaultColor();
                            } else if (AppTheme.ToolType.valueOf(footBean.getToolType()) == AppTheme.ToolType.politic) {
                                bbsDefultBgColor = appTheme.getStyle().getPolitic().getTabDefaultColor();
                            } else if (AppThemeInstance.getInstance().isTopNavSingleColor()) {
                                bbsDefultBgColor = appTheme.getStyle().getTopNav().getDefaultColor();
                            } else {
                                bbsDefultBgColor = "#ffffff";
                            }

                            // In a special theme, titles use white at 80 percent for normal and
                            // plain white for selected. The theme colour, or black for some flags,
                            // is used only for a single-colour top nav outside a special theme.
                            int textNormalColor = isSpecialThemeMode() ? ContextCompat.getColor(context, R.color.white_p80) : DrawableLoader.parseColor(bbsDefultBgColor);
                            int textSelectedColor;
                            if (!isSpecialThemeMode() && AppThemeInstance.getInstance().isTopNavSingleColor()) {
                                if (SiteConfig.isFlagM() || SiteConfig.isFlagY() || SiteConfig.isFlagO()) {
                                    textSelectedColor = Color.BLACK;
                                } else {
                                    textSelectedColor = filterColor;
                                }
                            } else {
                                textSelectedColor = ContextCompat.getColor(context, R.color.white);
                            }

                            // isFlagD on tab 2 overrides both colours regardless of the choices
                            // above.
                            if (SiteConfig.isFlagD() && (footIndex == 2)) {
                                textNormalColor = ContextCompat.getColor(context, R.color.black_40);
                                textSelectedColor = Color.BLACK;
                            }

                            channelTitleView.setNormalColor(textNormalColor);
                            channelTitleView.setSelectedColor(textSelectedColor);
                        }
                    }

                    // Style 1 on the home tab draws a divider after every title except the last;
                    // for example, four titles get dividers after titles 0, 1 and 2. Each title
                    // gets 11 dp left padding, and the last one also gets 11 dp right padding.
                    if (isFirstCircleLine) {
                        final boolean isLastItem = index == channelTitles.size() - 1; // 是否是最后一项
                        if (!isLastItem) { // 最后面一项不用
                            Drawable drawable;
                            if (finalTitleWhite) {
                                drawable = ContextCompat.getDrawable(context, R.drawable.shape_divider_white_10_1);
                            } else {
                                drawable = ContextCompat.getDrawable(context, R.drawable.shape_divider_gray_10_1);
                            }
                            if (drawable != null) {
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                channelTitleView.setCompoundDrawablePadding((int) ScreenUtils2.dp2px(context, 11));
                                channelTitleView.setCompoundDrawables(null, null, drawable, null);
                            }
                        }
                        channelTitleView.setPadding((int) ScreenUtils2.dp2px(context, 11), 0, isLastItem ? (int) ScreenUtils2.dp2px(context, 11) : 0, 0);
                    }
                    // Runs for every styled title, after the colours and dividers, so an override
                    // sees the final style.
                    onTitleViewCreated(channelTitleView, index);
                } // end title style


                // Text, size, bold and the click handler apply to every title, styled or not.
                channelTitleView.setText(channelTitles.get(index));
                if (SiteConfig.isFlagE() || SiteConfig.isFlagSmallK()) {
                    channelTitleView.setTextSize(16);
                }
                if (isBoldTitle()) {
                    channelTitleView.setNeedBold(true);
                } else {
                    channelTitleView.setNeedBold(false);
                }
                channelTitleView.setOnClickListener(v -> onTitleClick(index, v));


                if (SiteConfig.isFlagF()) {
                    channelTitleView.setPadding((int) ScreenUtils2.dp2px(context, 8), 0, (int) ScreenUtils2.dp2px(context, 8), 0);
                }

                if (SiteConfig.isFlagSmallK()) {
                    // Small K pads the first title 16 on the left and the others 8, with 8 on the
                    // right for all.
                    final int leftMargin = index == 0 ? 16 : 8;
                    channelTitleView.setPadding((int) ScreenUtils2.dp2px(context, leftMargin), 0, (int) ScreenUtils2.dp2px(context, 8), 0);
                }

                // This reads channelBeans at the title index, so on channel tabs the two lists
                // must have the same length. Tabs with no channels skip the icons.
                if (channelBeans != null && !channelBeans.isEmpty()) {
                    final ChannelBean bean = channelBeans.get(index);
                    final String alias = bean.getAlias();
                    // && binds before ||, so the empty check guards only the "local_anqing"
                    // contains test; the three equality tests stand on their own and add the
                    // location icon for their exact aliases.
                    if (!TextUtils.isEmpty(alias) && alias.contains("local_anqing") || "local_eerduosi".equals(alias) || "local_zhizhiguiyang".equals(alias) || "local_wulanchabu".equals(alias)) {
                        // 本地频道有多个alias，用contains
                        channelTitleView.setDrawableRight(R.drawable.ic_qiqu_location);
                    } else if ("nxw".equals(alias) || SiteConfig.isFlagR() && "xx".equals(alias)) {
                        // For these aliases the thumbnail replaces the channel name. The listener
                        // clears the text and colours and places the drawable; returning false
                        // lets Glide continue to the target, which does nothing.
                        channelTitleView.setSelectChangeDrawableColor(false); // 不替换图标颜色
                        // 用图标代替频道名称
                        Glide.with(context)
                                .asDrawable()
                                .load(bean.getThumb())
                                .addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // If the thumbnail fails to load, a bundled drawable
                                        // picked by alias is used instead. When none matches, the
                                        // drawable is null and the title stays blank.
                                        channelTitleView.setText("");
                                        channelTitleView.setSelectedColor(0);
                                        channelTitleView.setNormalColor(0);
                                        Drawable drawable = null;
                                        if ("nxw".equals(alias)) {
                                            drawable = DrawableLoader.loadDrawable(context, "icon_ordos_nxw");
                                        } else if (SiteConfig.isFlagR() && "xx".equals(alias)) {
                                            drawable = DrawableLoader.loadDrawable(context, "icon_mas_study");
                                        }
                                        channelTitleView.setDrawableRight(drawable);
                                        if (drawable != null && AppThemeInstance.getInstance().isIconTintWhite()) {
                                            drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                                        }
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        channelTitleView.setText("");
                                        channelTitleView.setSelectedColor(0);
                                        channelTitleView.setNormalColor(0);
                                        channelTitleView.setDrawableRight(resource);
                                        // Tinting happens after the drawable is attached; the
                                        // white filter is applied only when the theme asks for
                                        // white icons.
                                        if (AppThemeInstance.getInstance().isIconTintWhite()) {
                                            resource.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                                        }
                                        return false;
                                    }
                                }).into(new CustomTarget<Drawable>() {
                                    // This target exists only to start the load, because the
                                    // listener has already put the image on the title.
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    }

                                    @Override
                                    public void onLoadCleared(Drawable placeholder) {

                                    }
                                });
                    }
                }


                // Forwards the strip's selection events to the title view and shows the marker
                // view only while its title is selected.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onDeselected(int position, int totalCount) {
                        channelTitleView.onDeselected(position, totalCount);
                        if (isFirstRound || isFirstArc || isFistRect) {
                            View circle = constraintLayout.findViewById(R.id.circle);
                            if (circle != null) {
                                circle.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onEnter(int position, int totalCount, float percent, boolean leftToRight) {
                        channelTitleView.onEnter(position, totalCount, percent, leftToRight);
                    }

                    @Override
                    public void onSelected(int position, int totalCount) {
                        channelTitleView.onSelected(position, totalCount);
                        if (isFirstRound || isFirstArc || isFistRect) {
                            View circle = constraintLayout.findViewById(R.id.circle);
                            if (circle != null) {
                                circle.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onLeave(int position, int totalCount, float percent, boolean leftToRight) {
                        channelTitleView.onLeave(position, totalCount, percent, leftToRight);
                    }
                });
                return commonPagerTitleView;
            }
        };
    }

    public final void loadRftTitles() {
        // Replaces the titles with the rft type names; buildTabs then creates one page per name.
        channelTitles.clear();
        channelTitles.addAll(Arrays.asList(context.getResources().getStringArray(R.array.main_rft_type)));
    }

    public final void applyRootBackground() {
        // Runs only for the home tab, and only when the layout contains the root container, which
        // is cast to RelativeLayout.
        if (footIndex == 0 && rootView.findViewById(R.id.main_fragment_root) != null) {
            HomeRecommendManager.host.show(this, (RelativeLayout) rootView.findViewById(R.id.main_fragment_root));
        }
    }

    public void onAddChannelClick() {
        // Does nothing but log when there is no channel result or its list is empty.
        if (channelListResult != null && !channelListResult.getList().isEmpty()) {

            int selctIndex = viewPager.getCurrentItem();
            // Records the alias of the current page, so that setChannels reselects that channel
            // after editing. The shown channel is used when the index is in range, otherwise the
            // server-order entry at the same index.
            ChannelBean selectedChannelBean = selctIndex < channelBeans.size() ? channelBeans.get(selctIndex) : channelListResult.getList().get(selctIndex);
            selectedChannelAlias = selectedChannelBean.getAlias();
            Bundle bundle = new Bundle();
            bundle.putInt("selectIndex", viewPager.getCurrentItem());
            bundle.putParcelableArrayList("channelList", new ArrayList<>(channelListResult.getList()));
            bundle.putString("channelId", footBean.getChannelId());

            // Resolves the ARouter route to its activity class, so the screen can be launched for
            // a result.
            RouteMeta routeMeta = RouteNavigator.getPostcard("/news/changeChannel");
            Intent intent = new Intent(context, routeMeta.getDestination());
            intent.putExtras(bundle);
            VideoProgressListener.launchForResult(this, intent, new kotlin.jvm.functions.Function1<ActivityResult, kotlin.Unit>() {
                @Override
                public kotlin.Unit invoke(ActivityResult activityResult) {
                    // Only RESULT_OK applies the edit. The editing screen leaves its event in
                    // ChannelCache, and clearing it afterwards stops a later result from
                    // reapplying the same edit.
                    if (activityResult.getResultCode() == Activity.RESULT_OK) {
                        onChannelListChangeEvent(ChannelCache.getChangeEvent());
                        ChannelCache.setChangeEvent(null);
                    }
                    return null;
                }
            });
        } else {
            AppLogger.log(TAG, "customTitleBarClick() type:logo  mChanneList is null");
        }
    }


    @Override
    public boolean onBackPressed() {
        // Only an outlink tab with exactly one web page forwards Back to it. Returning false tells
        // the caller that Back was not handled here.
        boolean back = false;
        if (footBean != null && AppTheme.ToolType.outlink == AppTheme.ToolType.valueOf(footBean.getToolType())) {
            if (fragments != null && fragments.size() == 1) {
                Fragment fragment = fragments.get(0);
                if (fragment instanceof ClientWebFragment) {
                    back = ((ClientWebFragment) fragment).onBackPressed();
                } else if (fragment instanceof UrlChannelFragment) {
                    back = ((UrlChannelFragment) fragment).onBackPressed();
                }
            }
        }
        return back;
    }

    /**
     * 通知栏目发生变化，刷新数据
     *
     * @param event 更新事件
     */
    public void onChannelListChangeEvent(ChannelListChangeEvent event) {
        // 判断tooType是否为news，判断位置是否在第一个
        String toolType = appTheme.getFootList().get(footIndex).getToolType();
        // Edits apply only to the home tab, and only when that tab's tool type is news; a null
        // event is ignored.
        if (event == null || !(( AppTheme.ToolType.news.name().equals(toolType))) || footIndex != 0)
            return;

        // The alias is stored first, so that setChannels selects that channel when it rebuilds
        // below.
        if (event.getSelectChannel() != null) {
            selectedChannelAlias = event.getSelectChannel().getAlias();
        }


        if (event.isChangeChannel) {
            List<ChannelBean> channels = event.getChannelList();
            if (channels != null && !channels.isEmpty()) {
                // The list inside channelListResult is replaced in place, so every later reader of
                // the result sees the edited order. The presenter then caches it with local
                // sorting.
                List<ChannelBean> oldChannelList = channelListResult.getList();
                oldChannelList.clear();
                oldChannelList.addAll(channels);
                final ChannelListParams channelListParams = new ChannelListParams(appTheme.getFootList().get(footIndex).getChannelId());
                channelListParams.setUseLocalSort(true);
                newsPresenter.cacheChannelResult(channelListParams, channelListResult);
                // Pages and titles are rebuilt before the navigator, so the new navigator reads
                // the new titles.
                setChannels(channels);
                setupNavigator();
            }
        } else {
            if (event.getSelectChannel() != null) {
                // Without a list change, the page is only switched to the selected channel;
                // indexOf matches by equals, and a channel that is not found changes nothing.
                int position = channelListResult.getList().indexOf(event.getSelectChannel());
                if (position >= 0) {
                    selectPage(position);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the page lists and releases the presenter. A later requestChannelData would
        // create a new presenter.
        tabInfos.clear();
        fragments.clear();
        if (newsPresenter != null) {
            newsPresenter.destroy();
            newsPresenter = null;
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChangeChannel(ChangeChannel event) {
        // Renaming needs the event's channel and a live navigator, because updateChannelName
        // refreshes the navigator.
        if (event == null) {
            return;
        }
        ChannelBean channelBean = event.getChannelBean();
        if (channelBean == null) {
            return;
        }
        if (magicIndicator == null) {
            return;
        }
        if (magicIndicator.getNavigator() == null) {
            return;
        }
        updateChannelName(channelBean);
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        // Tabs not built in initData are built on their first lazy resume.
        if (!isFirstOrOutlinkFoot()) {
            setupContent();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangedEvent(LoginSuccessEvent event) {
        // Any login event refreshes the user info in the title bar, once that bar exists.
        if (event != null) {
            CustomTitleBar titleBarView = titleBar;
            if (titleBarView != null) {
                titleBarView.refreshUserInfo();
            }
        }
    }

    public void onSearchClick() {
        // Search receives this tab's config, the page number counted from 1, and whether this is
        // the home tab.
        RouteNavigator.openSearch(appTheme.getFootList().get(footIndex), viewPager.getCurrentItem() + 1, footIndex == 0);
    }


    public void onWeatherClick() {
        String weatherType = AppTheme.ToolType.weather.name();
        // isFlagE opens a fixed weather page. Otherwise, when a category id is set and
        // isFlagSmallCZero does not hold, the page URL is read from the name field of the first
        // weather nav item.
        if (SiteConfig.isFlagE()) {
            ARouter.getInstance().build("/main/url").withParcelable("web_bean", new WebBean(4, "", "https://wxc.gd121.cn/html/weixinportal/binfen6/#/main"))
                    .withBoolean("getHtmlTitle", true).navigation();
        } else if (!TextUtils.isEmpty(AppVariantConfig.getCategoryId()) && !SiteConfig.isFlagSmallCZero()) {
            List<NavListBean> lists = appTheme.getFootList().get(footIndex).getTopNav().getNavList();
            for (NavListBean bean : lists) {
                if (TextUtils.equals(bean.getToolType(), weatherType)) {
                    String url = bean.getName();
                    ARouter.getInstance().build("/main/url").withParcelable("web_bean", new WebBean(4, "", url))
                            .withBoolean("getHtmlTitle", true).navigation();
                    break;
                }
            }
        }
    }

    public final void loadCircleTitles() {
        // Replaces the titles with the circle names. updatePublishVisibility relies on the order
        // of this array.
        channelTitles.clear();
        channelTitles.addAll(Arrays.asList(context.getResources().getStringArray(R.array.main_strait_circle)));
    }

    public void setupViewPager() {
        // The adapter is created once and then reused, with its fragments replaced.
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new ChannelPagerAdapter3(getChildFragmentManager());
        }
        // buildTabs fills the page lists before the adapter receives them. Channel tabs pass empty
        // lists here, and setChannels later replaces the pages.
        buildTabs(footIndex);
        viewPagerAdapter.replaceFragments(fragments);
        viewPagerAdapter.setTabs(tabInfos);
        viewPager.setAdapter(viewPagerAdapter);

        // setupViewPager adds the shared listener each time it runs.
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Keeps up to 10 pages on each side of the current one alive, so switching channels does
        // not recreate them.
        viewPager.setOffscreenPageLimit(10);
        // 将ViewPager跟Indicator进行关联
        setupNavigator();
    }

    public final void loadWemediaTitles() {
        channelTitles.clear();
        channelTitles.addAll(Arrays.asList(context.getResources().getStringArray(R.array.main_wemedia_type)));
    }

    public void requestChannelData(FootListBean footBean) {
        // The normal path lets the presenter use cached data; only onEmptyRetry bypasses the
        // cache.
        requestChannelData(footBean, true);
    }

    public boolean isBoldTitle() {
        // Titles are bold except when isFlagQ holds.
        return !SiteConfig.isFlagQ();
    }

    public void selectShortVideoFullscreenChannel() {
        // On the home tab black mode uses a top height of 0. Other tabs keep 49 and make the title
        // row transparent, so the content shows beneath it.
        if (footIndex == 0) {
            enterBlackMode(0);
        } else {
            enterBlackMode(49);
            titleBar.titleLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        // 只有一个频道时隐藏头部titleBar
        if (SiteConfig.isFlagSmallGZero() && channelBeans != null && channelBeans.size() == 1 && titleBar != null) {
            // isFlagSmallGZero hides the whole title bar when only one channel is shown.
            titleBar.setVisibility(View.GONE);
        }
    }


    /**
     * 显示对应位置的频道
     */
    public void setCurrentPosition(int currentPosition) {
        // Negative positions are ignored.
        if (currentPosition < 0) {
            return;
        }
        // Before any page exists, the index is stored as pendingPosition and written into the
        // ViewPager directly. setChannels then selects it, unless a selected alias matches first
        // and replaces it.
        if (fragments.size() == 0) {
            pendingPosition = currentPosition;
            setCurrentItemByReflection(currentPosition);
        } else {
            setViewPagerItem(currentPosition);
        }
    }

    /**
     * 前往指定频道下的三级频道位置
     */
    public void setThirdChannelCurrentPosition(int currentPosition, int thirdChannelCurrentPosition) {
        if (currentPosition < 0) {
            return;
        }
        // pendingPosition is set in both cases. The pager is not moved here: onPageChanged only
        // runs the selection side effects for currentPosition.
        pendingPosition = currentPosition;
        // When pages already exist, the adapter's current fragment moves to the third-level
        // position if it is a ChildChannelFragment.
        if (fragments.size() > 0 && viewPagerAdapter != null) {
            Fragment fragment = viewPagerAdapter.getCurrentFragment();
            if (fragment instanceof ChildChannelFragment) {
                ((ChildChannelFragment) fragment).setCurrentPosition(thirdChannelCurrentPosition);
            }
            onPageChanged(currentPosition);
        } else { // 数据未加载完成时，等布局完成后再处理
            // Otherwise the work waits for the first layout pass in which the adapter has pages,
            // and the listener then removes itself, so it runs once.
            viewPager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    PagerAdapter adapter = viewPager.getAdapter();
                    if (adapter instanceof ChannelPagerAdapter3 && adapter.getCount() > 0) {
                        Fragment fragment = ((ChannelPagerAdapter3) adapter).getCurrentFragment();
                        // isFlagO with third-level position 3 turns on the fullscreen lock before
                        // the child page is set, so the onPageChanged call below enters black
                        // mode.
                        if (fragment instanceof ChildChannelFragment) {
                            // 短视频滑动变黑模式
                            if (SiteConfig.isFlagO() && thirdChannelCurrentPosition == 3) {
                                fullscreenLocked = true;
                            }
                            ((ChildChannelFragment) fragment).setCurrentPosition(thirdChannelCurrentPosition);
                            pendingPosition = currentPosition;
                        }
                        onPageChanged(currentPosition);
                        viewPager.removeOnLayoutChangeListener(this);
                    }
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the tab stops audio playback, unless the floating window is showing.
        if (!getUserVisibleHint() && !FloatWindowManager.isFloatWindowShown()) {
            AudioPlayerManager.stop();
        }
    }

    public boolean isTitleWhite() {
        // With no channels the titles are never white, which also avoids indexing an empty list.
        if (channelBeans.isEmpty()) {
            return false;
        }
        // Titles are white on the fullscreen short-video page, under the lock, in a special theme,
        // or on the home tab with a home style other than 0 or -1; for example, home style 2 on
        // the home tab gives white titles.
        boolean isFullscreenChannel = TextUtils.equals(channelBeans.get(viewPager.getCurrentItem()).getAlias(), "smallvideo_fullscreen");
        final int homeStyle = AppThemeInstance.getInstance().getHomeStyle();
        boolean isSpecialMode = isSpecialThemeMode();
        boolean isFirstSpecial = footIndex == 0 && (homeStyle != 0 && homeStyle != -1);
        return isFullscreenChannel || fullscreenLocked || isSpecialMode || isFirstSpecial;
    }

    public final boolean isSpecialThemeMode() {
        // isFlagO never counts as a special theme, whatever the theme config says.
        if (SiteConfig.isFlagO()) {
            return false;
        }
        return AppThemeInstance.getInstance().isSpecialTheme();
    }

    public final void onEmptyRetry(View v) {
        // Retrying always bypasses the cache and shows the pager again; the reply then decides
        // what to display.
        requestChannelData(appTheme.getFootList().get(footIndex), false);
        viewPager.setVisibility(View.VISIBLE);
    }

    public void enterBlackMode(int height) {
        // Sets the flag and notifies the activity through EventBus, then recolours the title bar.
        // Rebuilding the titles lets isTitleWhite choose white text.
        blackMode = true;
        org.greenrobot.eventbus.EventBus.getDefault().post(new MainActivityBlackModeSetEvent(true));
        titleBar.setTopHeight(height);
        titleBar.backIcon.setColorFilter(Color.WHITE);
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        magicIndicator.getNavigator().notifyDataSetChanged();
        // Posted so the BELOW rule is removed after the current layout pass, letting the pager
        // extend under the transparent title bar.
        viewPager.post(this::removeTitleBarRule);
    }

    public final void removeTitleBarRule() {
        if (viewPager.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            lp.removeRule(RelativeLayout.BELOW);
            viewPager.setLayoutParams(lp);
        }
    }

    public void exitBlackMode() {
        // Restores the 49 top height and clears the back-icon tint.
        blackMode = false;
        org.greenrobot.eventbus.EventBus.getDefault().post(new MainActivityBlackModeSetEvent(false));
        titleBar.setTopHeight(49);
        titleBar.backIcon.setColorFilter(Color.TRANSPARENT);
        // 重新设置导航器
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // A fresh navigator is built, rather than just notified, so title views and the indicator
        // are recreated with normal colours from the shared adapter.
        commonNavigator.setAdapter(getNavigatorAdapter());
        magicIndicator.setNavigator(commonNavigator);

        // Puts the pager back below the title bar after the current layout pass.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                if (viewPager.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                    lp.addRule(RelativeLayout.BELOW, R.id.custom_title_bar);
                    viewPager.setLayoutParams(lp);
                }
            }
        });
    }

    public void setChannels(List<ChannelBean> channels) {
        // All four page lists are cleared together, so they stay aligned while being refilled.
        channelBeans.clear();
        channelTitles.clear();
        fragments.clear();
        tabInfos.clear();

        // Fixed channels move to the front in their original order, and all others follow in
        // order; for example, A, B(fixed), C, D(fixed) becomes B, D, A, C. Null entries are
        // dropped.
        List<ChannelBean> result = new ArrayList<>();
        int pos = 0;
        // The alias filters below apply only in the default template.
        final boolean isAppHome = AppThemeInstance.getInstance().isDefaultTemplate(context);
        for (ChannelBean bean : channels) {
            if (null == bean) {
                continue;
            }

            // 直接在频道过滤
            if (isAppHome) {
                if (SiteConfig.isFlagSmallJZero() && TextUtils.equals(bean.getAlias(), "zhibo") && TextUtils.equals(bean.getSourceType(), "live")) {
                    continue;
                }
                if (SiteConfig.isFlagSmallS() && TextUtils.equals(bean.getAlias(), "zhibo2")) {
                    continue;
                }
            }
            if (bean.getIsFixed() == 1) {
                result.add(pos, bean);
                ++pos;
            } else {
                result.add(bean);
            }
        }

        final boolean isSelectedChannelAliasEmpty = TextUtils.isEmpty(selectedChannelAlias);
        // The cached default alias marks the home channel.
        final String home = ChannelCache.getDefaultAlias();
        for (int newPos = 0; newPos < result.size(); newPos++) {
            ChannelBean channelBean = result.get(newPos);
            if (channelBean == null) continue;
            if (footIndex == 0) {
                //首页的默认频道的处理
                if (channelBean.getIsDefaultSub() != 1 && channelBean.getIsFixed() != 1) {
                    // On the home tab only default-subscribed or fixed channels become pages.
                    continue;
                }
                // A home-tab channel's index is its position in the reordered list, and the home
                // channel's index is forced to 0. If no alias was pending on entry, the home
                // channel becomes the one to select.
                channelBean.setIndex(newPos);
                if (TextUtils.equals(channelBean.getAlias(), home)) {
                    channelBean.setIndex(0);
                    if (isSelectedChannelAliasEmpty) {
                        selectedChannelAlias = channelBean.getAlias();
                    }
                }
            }
            channelBeans.add(channelBean);
            // The selected alias must belong to a default-subscribed or fixed channel.
            // pendingPosition becomes that channel's page index, and the alias is cleared so it
            // matches only once.
            if (!TextUtils.isEmpty(selectedChannelAlias)
                    && selectedChannelAlias.equals(channelBean.getAlias())
                    && (channelBean.getIsDefaultSub() == 1
                    || channelBean.getIsFixed() == 1)) {
                pendingPosition = channelBeans.size() - 1;
                selectedChannelAlias = null;
            }
        }
        if (isSelectedChannelAliasEmpty) {
            // Example on the home tab with no alias pending, where C is the home channel and A is
            // not subscribed: B, D, A, C gives pages B, D, C, and C matches at page 2.
            // pendingPosition is then 2, so B's index becomes -1.
            if (pendingPosition > 0) {
                channelBeans.get(0).setIndex(-1);
            }
        }
        // Titles, pages and tab records are appended in the same order, so index i refers to the
        // same channel in all four lists.
        final int size = channelBeans.size();
        for (int i = 0; i < size; i++) {
            ChannelBean channel = channelBeans.get(i);
            if (null == channel) continue;
            channelTitles.add(channel.getName());
            fragments.add(createChannelFragment(channel));
            tabInfos.add(new ChannelTab(footBean.getToolType(), channel.getName(), channel.getId()));
        }
        // With no alias pending on entry, the page index is written before the adapter receives
        // the new pages, so the pager opens directly on pendingPosition.
        if (isSelectedChannelAliasEmpty) {
            setCurrentItemByReflection(pendingPosition);
        }
        viewPagerAdapter.replaceFragments(fragments);
        // That path also sets the page, refreshes the titles and moves the highlight; the else
        // path selects the re-found channel without animation.
        if (isSelectedChannelAliasEmpty) {
            setViewPagerItem(pendingPosition);
            getNavigatorAdapter().notifyDataSetChanged();
            if (pendingPosition != 0 && magicIndicator.getNavigator() != null) {
                magicIndicator.getNavigator().onPageSelected(pendingPosition);
            }
        } else {
            // 更新数据后选定之前选中的频道
            viewPager.setCurrentItem(pendingPosition, false);
        }
        // Reset, so a later call without a match starts from page 0.
        pendingPosition = 0;
    }

    public final void updatePullChannel(List<ChannelBean> list, int position) {
        // Nothing happens when the title bar has no pull-channel view.
        if (titleBar.getPullChannelTV() != null) {
            // A channel that is already shown is not rebuilt.
            if (titleBar.getPullChannelTV().getText().toString().equals(list.get(position).getName())) {
                return;
            }

            tabInfos.clear();
            fragments.clear();

            titleBar.getPullChannelTV().setText(list.get(position).getName());
            ChannelBean channel = list.get(position);
            // A channel with an empty source type leaves the pager with no pages.
            if (!TextUtils.isEmpty(channel.getSourceType())) {
                tabInfos.add(new ChannelTab(footBean.getToolType(), channel.getName(), channel.getId()));
                Fragment channelFragment = createChannelFragment(channel);
                fragments.add(channelFragment);
            }
            // The adapter always receives the new list, even when it is empty.
            viewPagerAdapter.replaceFragments(fragments);
        }
    }


    public void requestChannelData(FootListBean footBean, boolean useCache) {
        // The recommend-only variant shows a plain loading layout instead of the network loading
        // layout.
        if (AppVariantConfig.isRecommendOnly()) {
            emptyLayout.setErrorType(EmptyLayout.PLAIN_LOADING);
        } else {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }
        // The hook runs before the request is sent.
        onLoadingStart();
        // The presenter is created only on first use, so one set through setPresenter is kept.
        if (newsPresenter == null) {
            newsPresenter = new MainNewsFragmentPresenter(getContext(), this);
        }
        ChannelListParams channelListParams = new ChannelListParams();
        channelListParams.setPid(footBean.getChannelId());
        // The reply comes back through handleChannelResult or handleError.
        channelListParams.setUseCache(useCache);
        channelListParams.setUseLocalSort(true); //使用本地频道排序
        newsPresenter.requestChannelResult(channelListParams);
    }


    @Override
    public void setPresenter(MainNewsFragmentWrapper.Presenter presenter) {
        // Replaces any presenter already held, without destroying it.
        newsPresenter = presenter;
    }
}
