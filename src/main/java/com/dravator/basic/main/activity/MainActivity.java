/*
 * Runs the app's main screen: a pager with one page per bottom tab, built from the site theme's
 * foot list, and a tab indicator with an optional centre image. The app-wide work also starts
 * here. Startup is a chain. initView2 binds views, clears stale login data, applies the cached
 * site info and builds the tabs. Timed posts then run push setup, sharing SDK setup, analytics,
 * the notification-permission request and the clipboard invite check, in that order. Intents,
 * EventBus subscribers and presenter callbacks share footList, blackModePositions and the view
 * fields, and use them to route pushes and links, award integral points, react to login changes,
 * show popups and switch the black bottom-bar mode.
 */
package com.dravator.basic.main.activity;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import permission.PermissionRequest2;

import ci.JsonUtils;

import app.address.AddressStore;
import app.address.MiniProgramLauncher;
import app.address.PageInfoFactory;
import app.address.PermissionHelper;
import app.address.RouteNavigator;
import app.address.ShareHelper2;
import app.address.StartupGuideDialog;
import app.address.StatusBarUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NotificationUtils;
import com.github.jdsjlzx.view.CustomRefreshHeader;
import com.igexin.sdk.PushManager;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.vector.update_app.UpdateAppManager;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.http.logic.ALogicService;
import com.dravator.basic.common.service.AliRtcService;
import com.dravator.basic.common.service.CollaborativeService;
import com.dravator.basic.common.service.PoliticsService;
import com.dravator.basic.common.service.ReporterConnectService;
import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.common.widget.NoScrollViewPager;
import com.dravator.basic.common.widget.SmartRefreshHeaderView;
import com.dravator.basic.core.CoreApplication;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.logic.news.PopNewsLogic;
import com.dravator.basic.dao.model.events.AddCountEvent;
import com.dravator.basic.dao.model.events.AddIntegralEvent;
import com.dravator.basic.dao.model.events.AppBackFromSystemSettingEvent;
import com.dravator.basic.dao.model.events.FloatEvent;
import com.dravator.basic.dao.model.events.FollowListChangeEvent;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.events.MainActivityBlackModeSetEvent;
import com.dravator.basic.dao.model.events.MediaCheckEvent;
import com.dravator.basic.dao.model.events.NightModeEvent;
import com.dravator.basic.dao.model.events.PopEvent;
import com.dravator.basic.dao.model.events.RefreshEvent;
import com.dravator.basic.dao.model.events.VideoShareEvent;
import com.dravator.basic.dao.model.events.WDXCCheckLoginEvent;
import com.dravator.basic.dao.model.notification.PushBean;
import com.dravator.basic.dao.model.notification.PushCustomBean;
import com.dravator.basic.dao.model.others.NotifyMessage;
import com.dravator.basic.dao.model.others.OpenAppBean;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.params.main.PopNewsParams;
import com.dravator.basic.dao.model.params.news.AddIntegralParam;
import com.dravator.basic.dao.model.params.news.AddReadCountParams;
import com.dravator.basic.dao.model.params.news.AddShareCountParams;
import com.dravator.basic.dao.model.params.user.UserInfoParams;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;
import com.dravator.basic.dao.model.response.news.AddIntegralResponse;
import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.dao.model.response.user.BindRankModilarConfig;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.presenter.main.MainActivityPresenter;
import com.dravator.basic.dao.wrapper.main.MainActivityWrapper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.fragment.MainBeiHaiFragment;
import com.dravator.basic.main.fragment.MainCanKaoFragment;
import com.dravator.basic.main.fragment.MainFragment;
import com.dravator.basic.main.fragment.MainHuiZhouFragment;
import com.dravator.basic.main.fragment.MainYiWuFragment;
import com.dravator.basic.main.fragment.ReadNewsFragment;
import com.dravator.basic.main.fragment.SecondFloorFragment;
import com.dravator.basic.main.utils.UpdateAppUtil;
import com.dravator.client.ClientUtils;

import app.micro.MicroAppManager;

import statistics.NotifyStatistics;

import app.report.ReportManager;

import security.EmulatorDetector;
import gl.HomeRecommendManager;
import gl.OnlineTimeTracker;

import app.common.StatisticsReporter;
import gn.UserIdProvider;

import go.DelayedTaskRunner;

import hl.BindingStreetDialog;
import hl.ElderGuildDialog;

import statistics.StatisticsManager;

import dialog.ConfirmDialog;

import com.vector.update_app.UpdateCallback;

import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import user.UserManager;

import app.common.AppLogger;
import app.common.AppUtils;
import app.common.AssetUtils;
import app.common.DeviceUtils;
import app.common.FeatureSwitch;
import app.common.LaunchTracer;
import app.common.LoginStateReporter;
import app.common.MetaDataUtils;
import app.common.NightModeManager;
import app.common.ToastHelper;
import app.common.WeChatApiHolder;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import app.data.LocalDataManager;

import org.greenrobot.eventbus.ThreadMode;

import kotlin.Unit;

import push.UserTagManager;

import events.OpenStatisticEvent;

import vh.LoginNotAuthEvent;

import app.api.ConfigApi;

import api.UrlRouter;

import app.integral.AppVariantConfig;
import app.integral.ConfigResponseTransformer;
import app.integral.IconLoader;
import app.integral.IntegralHelper;
import app.integral.SiteConfig;
import app.integral.SiteInfoHelper;
import app.integral.CoinState;

import io.reactivex.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.home.MainTabAdapter;
import app.home.MainTabPagerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import audio.AudioPlayerManager;

import io.reactivex.disposables.Disposable;

/**
 * 主页
 */
@Route(path = "/main/main")
public class MainActivity extends BaseActivity<MainActivityPresenter> implements MainActivityWrapper.View {
    /**
     * Wall-clock milliseconds recorded in onCreate. onDestroy passes this to reportAppDuration, so
     * the value reported there is measured from the start of onCreate.
     */
    public long createTime;
    /**
     * 底部导航切换监听器
     */
    public final MainTabAdapter.TabClickListener navigatorListener = new FootNavItemListener(this);

    /**
     * 底部栏数据
     */
    public final List<FootListBean> footList = new ArrayList<>();
    /**
     * 是否是首次进入
     */
    public static boolean isFirstEnterApp;

    /**
     * Found in bindViews. updateFootLayout chooses which acr views are visible.
     * onKeyboardVisibilityChanged and setMagicIndicatorMainVisibility hide them and use the view
     * tag 100 as a marker to restore them later.
     */
    public NoScrollViewPager viewPagerMain;
    public MagicIndicator magicIndicator;
    public ImageView acrImage;
    public ImageView acrEerduosiImage;
    public View acrShadowEerduosi;
    public View acrShadow;

    /**
     * Taken from AppThemeInstance in initView. Its hasUpdate flag is used up by checkAppUpdate,
     * which requests app config once and then clears the flag.
     */
    public AppTheme appTheme;
    public MainTabAdapter navigatorAdapter;
    public MainTabPagerAdapter mainPagerAdapter;
    /**
     * Created in initView2, but checkInviteScheme and handleAddIntegral create it again when it is
     * null, so neither depends on initView2 having run first.
     */
    public LocalDataManager siteInfoManager;

    /**
     * Only non-null when SiteConfig.isFlagSmallGZero() is true. unregisterLoginReceiver checks the
     * same flag and the null before unregistering.
     */
    public BroadcastReceiver loginExpiredReceiver;
    /**
     * Time of the back press that showed the exit toast. onBackPressed closes the screen only if
     * the next press comes within 2000 ms of it.
     */
    public long lastBackPressTime;
    /**
     * Set to true when an update check starts. While it stays true, later calls to checkAppUpdate
     * take the else branch and only refresh app config.
     */
    public boolean updateChecking = false;

    // 记录黑色模式的position
    public final HashSet<Integer> blackModePositions = new HashSet<>();

    /**
     * 定时检查登录状态的 handler
     */
    public Handler handler = new Handler();
    /**
     * Built once, on the first WDXCCheckLoginEvent. Later events re-post the same instance after
     * removing it, so at most one check is pending at a time.
     */
    public Runnable wdxcCheckRunnable;

    /**
     * 获取元素
     */
    private void initView() {

        // 使用自定义样式的下拉刷新样式
        CustomRefreshHeader.refreshAnimRes = R.drawable.anim_refresh;

        appTheme = AppThemeInstance.getInstance().getAppTheme();
        // 单通道模式
        if(SiteConfig.isFlagSmallKZero()){
            // Single-channel sites add one more entry, read from the singleChannel.json asset.
            // This local list is the theme's own list, so the entry is filtered below and copied
            // into the field footList by addAll. A missing asset, empty text or JSON that fails to
            // parse adds nothing.
            List<FootListBean> footList = appTheme.getFootList();
            if (footList != null) {
                String indexJson = AssetUtils.readText(this, "singleChannel.json");
                if (!TextUtils.isEmpty(indexJson)) {
                    FootListBean footListBean = JsonUtils.fromJson(indexJson, FootListBean.class);
                    if (footListBean != null) {
                        footList.add(footListBean);
                    }
                }
            }
        }

        // Entries are removed through the iterator from the theme's own list, so later readers of
        // appTheme.getFootList() also see the filtered list. Filtering only happens on open-market
        // channels or when system security protection is enabled.
        Iterator<FootListBean> iterator = appTheme.getFootList().iterator();
        if (AppThemeInstance.getInstance().isSystemSecurityProtectionEnabled() || AppThemeInstance.getInstance().isOpenMarketChannel(activity)) {
            while (iterator.hasNext()) {
                FootListBean footListBean = iterator.next();
                if (footListBean != null) {
                    // The two inner blocks never both run for one entry: this one needs protection
                    // off, the one below needs it on. So remove is called at most once per entry.
                    // ToolType.valueOf throws IllegalArgumentException if getToolType() is not the
                    // exact name of an enum constant.
                    if (AppThemeInstance.getInstance().isOpenMarketChannel(activity) && !AppThemeInstance.getInstance().isSystemSecurityProtectionEnabled()){
                        if (AppTheme.ToolType.valueOf(footListBean.getToolType()) == AppTheme.ToolType.outlink) {
                            if (ClientUtils.isClientUrl(footListBean.getOutLinkCode())) {
                                iterator.remove();
                            } else if (SiteConfig.isFlagSmallGZero() && !TextUtils.isEmpty(footListBean.getOutLinkCode()) && footListBean.getOutLinkCode().startsWith("innerPage:service")) {
                                iterator.remove();
                            } else if (SiteConfig.isFlagSmallJZero()) {
                                String outLinkCode = footListBean.getOutLinkCode();
                                if (!TextUtils.isEmpty(outLinkCode) && (outLinkCode.contains("h5-smart-information") || outLinkCode.contains("h5/fuwu"))) {
                                    iterator.remove();
                                }
                            } else if (SiteConfig.isFlagE() && !TextUtils.isEmpty(footListBean.getOutLinkCode()) && footListBean.getOutLinkCode().contains("huishenghuo")) {
                                iterator.remove();
                            } else if (SiteConfig.isFlagK() && !TextUtils.isEmpty(footListBean.getOutLinkCode()) && (footListBean.getOutLinkCode().contains("cloud-application-o2o-user-h5") || footListBean.getOutLinkCode().contains("bhminsheng"))) {
                                iterator.remove();
                            } else if (SiteConfig.isFlagSmallHZero() && !TextUtils.isEmpty(footListBean.getOutLinkCode()) && footListBean.getOutLinkCode().contains("https://zwfw.nmg.gov.cn/?record=istrue")) {
                                iterator.remove();
                            }
                        }
                    }
                    // With security protection on, every personal and outlink entry is dropped,
                    // whatever its link code, so only the other tool types stay as tabs.
                    if (AppThemeInstance.getInstance().isSystemSecurityProtectionEnabled()) {
                        if (AppTheme.ToolType.valueOf(footListBean.getToolType()) == AppTheme.ToolType.personal) {
                            iterator.remove();
                        } else if (AppTheme.ToolType.valueOf(footListBean.getToolType()) == AppTheme.ToolType.outlink) {
                            iterator.remove();
                        }
                    }
                }
            }
        }

        // Copies the filtered entries into footList. Everything below reads this copy, including
        // the pager adapter and the tab-click listener.
        footList.addAll(appTheme.getFootList());
        // 设置刷新背景色
        EmptyLayout.themeColor = ColorUtils.int2ArgbString(AppThemeInstance.getInstance().getThemeColorResId());

        // Builds the tab navigator before the pager has an adapter. ViewPagerHelper.bind only
        // links page-change callbacks from the pager to the indicator, so the adapter can be set
        // afterwards.
        updateFootLayout();

        // One page per footList entry. Tabs, pages and footList indexes must stay aligned, which
        // is why nothing is removed from footList after this point.
        mainPagerAdapter = new MainTabPagerAdapter(getSupportFragmentManager(), footList);
        if (viewPagerMain != null) {
            viewPagerMain.setAdapter(mainPagerAdapter);
        }
        viewPagerMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Marks the selected tab's channel name as located in AddressStore. onResume
                // repeats this for the current page after resetting the store.
                String channel = footList.get(position).getName();
                AddressStore.getInstance().setChannelLocated(channel, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 创建界面0.8秒后执行
        scheduleStartupTasks();

        setupLinkHandler();

        // When the app variant hides the foot nav, the indicator is hidden through
        // setMagicIndicatorMainVisibility, which also hides acrImage and tags it 100. No keyboard
        // listener is registered in that case, so opening or closing the keyboard never shows the
        // bar again.
        if (AppVariantConfig.isFootNavHidden()) {
            setMagicIndicatorMainVisibility(View.GONE);
        } else {
            registerKeyboardListener();
        }
    }

    /**
     * Finds the pager, the indicator and the four acr views in the given root view. initView2
     * passes floatView. Flag-E sites also get the indicator background loaded from the
     * icon_foot_nav.png image. Views missing from the layout stay null, and later code null-checks
     * most of them.
     */
    private void bindViews(View view) {
        viewPagerMain = view.findViewById(R.id.view_pager_main);
        magicIndicator = view.findViewById(R.id.magic_indicator_main);
        acrImage = view.findViewById(R.id.view_acr);
        acrEerduosiImage = view.findViewById(R.id.view_acr_eerduosi);
        acrShadowEerduosi = view.findViewById(R.id.view_acr_shadow_eerduosi);
        acrShadow = view.findViewById(R.id.view_acr_shadow);
        //init icon
        if (SiteConfig.isFlagE()) {
            IconLoader.loadBackground(magicIndicator, "icon_foot_nav.png");
        }
    }

    /** 根据站点配置更新底部栏 acr 的尺寸、间距及可见性。 */
    private void updateFootLayout() {
        // The centre image is shown only when the theme's footAcr is 1 and the channel is not an
        // open-market one. isCompactFootLayout is tested first, so a site matching both tests gets
        // the compact sizes. dp2px converts to pixels for the screen density: at density 3, 37 dp
        // becomes 111 px.
        if (appTheme.getFootAcr() == 1 && !AppThemeInstance.getInstance().isOpenMarketChannel(context)) {
            if(isCompactFootLayout()){
                if (acrImage != null){
                    //重新计算尺寸
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) acrImage.getLayoutParams();
                    if(SiteConfig.isFlagK()){
                        lp.width = SizeUtils.dp2px(47);
                        lp.height = SizeUtils.dp2px(35);
                        lp.bottomMargin = SizeUtils.dp2px(7);
                    } else {
                        lp.width = SizeUtils.dp2px(37);
                        lp.height = SizeUtils.dp2px(37);
                        lp.bottomMargin = SizeUtils.dp2px(6);
                    }
                    acrImage.setLayoutParams(lp);

                    //设置布局结束之后设置背景
                    acrImage.setBackgroundResource(R.color.trans);

                    acrImage.setVisibility(View.VISIBLE);
                }
            } else if (isSpecialFootLayout()) {
                if (acrEerduosiImage != null){
                    // Flag-E sites show the shadow view instead of acrEerduosiImage. Either one,
                    // once visible, is hidden and restored by onKeyboardVisibilityChanged.
                    if (SiteConfig.isFlagE()) {
                        acrShadowEerduosi.setVisibility(View.VISIBLE);
                    } else {
                        acrEerduosiImage.setVisibility(View.VISIBLE);
                    }
                }
                //调整底部导航的高度为45dp
                if(magicIndicator != null){
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) magicIndicator.getLayoutParams();
                    lp.height = SizeUtils.dp2px(45);
                    magicIndicator.setLayoutParams(lp);
                }

                if(acrImage != null){
                    //重新计算尺寸
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) acrImage.getLayoutParams();
                    lp.width = SizeUtils.dp2px(48);
                    lp.height = SizeUtils.dp2px(48);
                    // Flag-small-F sites drop the 8 dp bottom margin, so the 48 dp image sits on
                    // the bottom edge of its parent.
                    lp.bottomMargin = SiteConfig.isFlagSmallF() ? 0 : SizeUtils.dp2px(8);
                    acrImage.setLayoutParams(lp);

                    //设置布局结束之后设置背景
                    acrImage.setBackgroundResource(R.color.trans);

                    acrImage.setVisibility(View.VISIBLE);
                }

            } else {
                if(acrImage != null) {
                    acrImage.setVisibility(View.VISIBLE);
                }
                if(acrShadow != null) {
                    acrShadow.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Sites without a centre image hide both the image and its shadow, so the indicator's
            // tabs are laid out without it.
            if(acrImage != null) {
                acrImage.setVisibility(View.GONE);
            }
            if(acrShadow != null) {
                acrShadow.setVisibility(View.GONE);
            }
        }

        // When either view is missing, navigatorAdapter stays null and no tabs are bound.
        // onSubscribeUpdateCountEvent checks for that. Adjust mode makes the tabs share the
        // indicator's width instead of scrolling.
        if (acrImage != null && magicIndicator != null) {
            CommonNavigator commonNavigator = new CommonNavigator(this);
            commonNavigator.setAdjustMode(true);
            navigatorAdapter = new MainTabAdapter(appTheme, acrImage, navigatorListener);
            commonNavigator.setAdapter(navigatorAdapter);
            magicIndicator.setNavigator(commonNavigator);
            ViewPagerHelper.bind(magicIndicator, viewPagerMain);
        }
    }

    /**
     * On Android 13 and later, the answer is whether the POST_NOTIFICATIONS runtime permission is
     * granted. From Android 8 it asks NotificationManager, and a missing service counts as
     * disabled. Older versions use the compat helper.
     */
    public static boolean areNotificationsEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            return notificationManager != null && notificationManager.areNotificationsEnabled();
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * The two checks are independent. A rooted emulator gets the root toast after 1 s and the
     * emulator toast after 3 s. Nothing is shown if viewPagerMain was not bound.
     */
    public final void checkRootAndEmulator() {
        if (com.blankj.utilcode.util.DeviceUtils.isDeviceRooted()) {
            if (null != viewPagerMain) {
                viewPagerMain.postDelayed(this::showRootWarning, 1000);
            }
        }
        if (EmulatorDetector.isEmulator(this)) {
            if (null != viewPagerMain) {
                viewPagerMain.postDelayed(this::showEmulatorWarning, 3000);
            }
        }
    }

    /**
     * Skipped on open-market channels. Otherwise the presenter loads the popup JSON. Results come
     * back through handlePopNews, or through handleError with the PopNewsLogic code. forceReftesh
     * is passed on unchanged.
     */
    public final void loadPopupConfig(String popupConfigUrl, boolean forceReftesh) {
        if (AppThemeInstance.getInstance().isOpenMarketChannel(context)) {
            return;
        }
        PopNewsParams params = new PopNewsParams();
        params.setJsonUrl(popupConfigUrl);
        if (presenter != null) {
            presenter.requestPopupsNews(params, forceReftesh);
        }
    }

    /**
     * Passes this activity to DelayedTaskRunner with a 500 ms delay. It is the last step of
     * runDeferredInit.
     */
    public final void scheduleDeferredWork() {
        DelayedTaskRunner.schedule(this, 500);
    }

    /**
     * Runs before anything else in initView2 reads user state. On always-visible variants, a
     * logged-in user who is not verified has the saved user info cleared. On flag-small-G-zero
     * sites, the same happens on first entry when the app's version name equals the string checked
     * below.
     */
    public final void clearStaleLoginState() {
        if (AppVariantConfig.isAlwaysVisible() && UserManager.getInstance().isLogin() && !UserManager.getInstance().isVerified()) {
            UserManager.getInstance().saveUserInfo(null);
        }
        if (SiteConfig.isFlagSmallGZero()) {
            if ("2.2.9".equals(com.blankj.utilcode.util.AppUtils.getAppVersionName())) {
                if (isFirstEnterApp) {
                    // 将数据全部清空
                    UserManager.getInstance().saveUserInfo(null);
                }
            }
        }
    }

    /**
     * Starts at most one update check while updateChecking is true. The dialog theme colour is
     * color_22 when the theme is authorised or in mode three; otherwise it is the site theme
     * colour. After the check, or straight away when it is skipped, app config is requested once
     * if appTheme.hasUpdate is set.
     */
    public final void checkAppUpdate(String versionJsonPath) {
        if (!TextUtils.isEmpty(versionJsonPath) && !updateChecking) {
            updateChecking = true;
            new UpdateAppManager.Builder()
                    .setActivity(this)
                    .setHttpManager(new UpdateAppUtil())
                    .setUpdateUrl(versionJsonPath)
                    .setThemeColor((AppThemeInstance.getInstance().isAuthorized() || AppThemeInstance.getInstance().isModeThree()) ? ContextCompat.getColor(context, R.color.color_22) : AppThemeInstance.getInstance().getThemeColorResId())
                    .hideDialogOnDownloading()
                    .setUpdateDialogFragmentListener(updateAppBean -> {
                        // When isConstraint() is true, this listener returns without refreshing
                        // app config.
                        if (updateAppBean.isConstraint()) return;

                        if (presenter == null) {
                            return;
                        }

                        // Clearing hasUpdate right after the request means this listener and
                        // onAfter below never both request config for the same update.
                        if (appTheme.hasUpdate) {
                            presenter.requestAppConfig();
                            appTheme.hasUpdate = false;
                        }
                    })
                    .build().checkNewApp(new UpdateCallback() {
                        @Override
                        public void onAfter() {
                            super.onAfter();
                            if (presenter == null) {
                                return;
                            }
                            if (appTheme.hasUpdate) {
                                presenter.requestAppConfig();
                                appTheme.hasUpdate = false;
                            }
                        }
                    });
        } else {
            // Reached with an empty path, or while updateChecking is already true. Any pending
            // hasUpdate still triggers one config request here.
            if (appTheme.hasUpdate) {
                presenter.requestAppConfig();
                appTheme.hasUpdate = false;
            }
        }
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }

    /**
     * Only page 0 can have the second floor. Returns true only when that page's fragment is a
     * SecondFloorFragment in the TwoLevel refresh state, and it has just been told to close.
     * onBackPressed and handleNavigationIntent rely on that result.
     */
    public final boolean collapseSecondFloor() {       // 首页二楼
        if (viewPagerMain.getCurrentItem() == 0) { // 首位置
            MainFragment fragment = (MainFragment) mainPagerAdapter.getFragment(viewPagerMain.getCurrentItem());
            if (fragment instanceof SecondFloorFragment) {
                SecondFloorFragment secondFloorFragment = (SecondFloorFragment) fragment;
                if (secondFloorFragment.getRefreshLayoutState() == RefreshState.TwoLevel) {//二楼展开状态
                    secondFloorFragment.finishTwoLevel();//收起二楼
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.activity_main;
    }

    /**
     * Second link of the startup chain: 100 ms after runDeferredInit, it calls initThirdPartySdk.
     * If viewPagerMain is null, the rest of the chain never runs.
     */
    public final void scheduleThirdPartyInit() {
        if (null != viewPagerMain) {
            viewPagerMain.postDelayed(this::initThirdPartySdk, 100);
        }
    }

    @Override
    public String getStatusBarColor() {
        return null;
    }

    /**
     * Third link: 100 ms after the sharing SDK is set up, it calls initServices, again only if
     * viewPagerMain is bound.
     */
    public final void scheduleServicesInit() {
        if (null != viewPagerMain) {
            viewPagerMain.postDelayed(this::initServices, 100);
        }
    }

    /**
     * 检查剪贴板中的邀请码。
     */
    public final void scheduleInviteCheck() {
        // Only flag-small-G-zero and flag-small-P-zero sites read the clipboard. Reached from
        // onNotificationPermissionResult at startup and from onNewIntent.
        if (SiteConfig.isFlagSmallGZero() || SiteConfig.isFlagSmallPZero()) {
            // 延迟1秒检查邀请码
            floatView.postDelayed(this::checkInviteScheme, 1000);
        }
    }

    /**
     * Entry point for screen setup. Order matters: views must be bound before loadSiteInfoAndInit
     * builds the tabs, and clearStaleLoginState must run before the login checks below and before
     * isFirstEnterApp is reset.
     */
    @Override
    public void initView2() {
        LaunchTracer.mark("首页显示");
        // 绑定UI
        bindViews(floatView);
        StatusBarUtils.setDarkStatusIcons(this);
        siteInfoManager = new LocalDataManager(context);

        clearStaleLoginState();
        // Applies the cached site info, builds the tabs and pager, then passes the same cached
        // result to handleSiteInfoResult for popups and the update check.
        loadSiteInfoAndInit();

        // setOpenApp is requested once per process. The static flag is cleared first, so a
        // re-created activity does not report again.
        if (isFirstEnterApp) {
            isFirstEnterApp = false;
            if (presenter != null) {
                presenter.setOpenApp();
            }
        }
        if (presenter != null) {
            presenter.userLocalData(false);
        }

        // 设置用户id标签
        if (UserManager.getInstance().isLogin()) {
            // Tags the push account with the user id for logged-in users. syncUserIdTag keeps the
            // tag current after later login changes.
            UserTagManager.getInstance().setTag("user_id", "" + UserManager.getInstance().getUserId());
        }

        // 处理推送
        handlePushIntent();

        // The dialog shows on sub-brand variants while the stored flag is true; the default is
        // true when nothing is saved. Flag-small-F sites skip it.
        if (AppVariantConfig.isSubBrandEnabled() && SPUtils.getBooleanOrDefault(context, "KEY_SHOW_ELDER_GUILD_DIALOG", true)) {
            if (!SiteConfig.isFlagSmallF()) {
                new ElderGuildDialog(this).show();
            }
        }

        // AddressStore is initialised here and again in every onResume.
        AddressStore.init(this);
    }

    /**
     * 处理外部传入位置信息
     *
     * @param intent
     */
    public final void handleNavigationIntent(Intent intent) {
        // Moves to the tab given in the extras, then optionally to a second-level and third-level
        // channel inside it. An intent without extras does nothing. The pager and adapter must
        // already exist, so this only works after initView.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            // 跳转到指定页面
            if (bundle.containsKey("first_navigation_position") && viewPagerMain != null && mainPagerAdapter != null) {
                int position = bundle.getInt("first_navigation_position");
                StatusBarUtils.setDarkStatusIcons(this);// 首页状态重置
                // Out-of-range positions are ignored. With 5 tabs, position 4 is used and position
                // 5 or -1 does nothing beyond resetting the status-bar icons above.
                if (position >= 0 && position < mainPagerAdapter.getCount()) {
                    if (SiteConfig.isFlagSmallO()) { // 首页二楼
                        collapseSecondFloor();
                    }
                    viewPagerMain.setCurrentItem(position);

                    // 二级导航栏目跳转
                    int secondPosition;
                    // The second-level index is passed on unchecked. Only MainFragment also
                    // accepts a third-level index; the Hui Zhou and Bei Hai fragments take just
                    // the second.
                    if (bundle.containsKey("second_navigation")) {
                        secondPosition = bundle.getInt("second_navigation");
                        Fragment fragment = mainPagerAdapter.getFragment(position);
                        if (fragment instanceof MainFragment) {
                            MainFragment mainFragment = (MainFragment) fragment;
                            mainFragment.setCurrentPosition(secondPosition);
                            if (bundle.containsKey("third_navigation")) {
                                int thirdNavPosition = bundle.getInt("third_navigation");
                                mainFragment.setThirdChannelCurrentPosition(secondPosition, thirdNavPosition);
                            }
                        } else if (fragment instanceof MainHuiZhouFragment) {
                            ((MainHuiZhouFragment) fragment).setCurrentPosition(secondPosition);
                        } else if (fragment instanceof MainBeiHaiFragment) {
                            ((MainBeiHaiFragment) fragment).setCurrentPosition(secondPosition);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean isTranslucentStatus() {
        return true;
    }

    /** 处理 Intent 中携带的推送消息并跳转到对应服务。 */

    public final void handlePushIntent() {
        // Reads the PushMessage extra as JSON. If it is absent or empty, the notification and
        // scheme handling in handleNotifyIntent runs instead. If the JSON fails to parse or has no
        // custom part, nothing happens. Each branch looks up its service through ARouter and skips
        // the push when the lookup returns null.
        String message = getIntent().getStringExtra("PushMessage");
        if (!TextUtils.isEmpty(message)) {
            PushBean pushBean = JsonUtils.fromJson(message, PushBean.class);
            if (pushBean == null) {
                return;
            }
            PushCustomBean custom = pushBean.getCustom();
            if (custom == null) {
                return;
            }
            // RTC pushes go to PoliticsService on flag-G sites, and only when a login token
            // exists. Other sites use AliRtcService. The checks run in the order shown, so a push
            // that is both an RTC push and a reporter connection takes the RTC branch.
            if (custom.isXWMRTCPush()) {
                if (SiteConfig.isFlagG()) {
                    if (TextUtils.isEmpty(UserManager.getInstance().getToken())) {
                        return;
                    }
                    PoliticsService politicsService = ARouter.getInstance().navigation(PoliticsService.class);
                    if (politicsService != null) {
                        runOnUiThread(() -> startPoliticsCall(politicsService, message));
                    }
                } else {
                    AliRtcService xyService = ARouter.getInstance().navigation(AliRtcService.class);
                    if (null != xyService) {
                        runOnUiThread(() -> startAliRtcCall(xyService, message));
                    }
                }
            } else if (custom.isReporterConnection()) {
                ReporterConnectService reporterConnectService = ARouter.getInstance()
                        .navigation(ReporterConnectService.class);
                if (null != reporterConnectService) {
                    runOnUiThread(() -> startReporterConnect(reporterConnectService, custom, pushBean));
                }
            } else if (custom.getPushType() == 302) {
                // Push type 302 hands the whole message to the collaborative service.
                CollaborativeService collaborativeService = ARouter.getInstance()
                        .navigation(CollaborativeService.class);
                if (null != collaborativeService) {
                    runOnUiThread(() -> startCollaborativeCall(collaborativeService, message));
                }
            } else if (custom.getPushType() == 301) {
                // Push type 301 only sends the collaborative service a state notification, without
                // the message.
                CollaborativeService collaborativeService = ARouter.getInstance()
                        .navigation(CollaborativeService.class);
                if (null != collaborativeService) {
                    runOnUiThread(() -> notifyCollaborativeState(collaborativeService));
                }
            }
        } else {
            handleNotifyIntent();
        }
    }

    /**
     * Sends state 3 to the collaborative service. Only called for push type 301.
     */
    public static void notifyCollaborativeState(CollaborativeService collaborativeService) {
        collaborativeService.notifyState(3);
    }

    /** 安排启动阶段的后续任务（SDK初始化、权限检查等）。 */

    public final void scheduleStartupTasks() {
        /*
         * 等待界面绘制之后再处理耗时的方法，
         * 如果立即处理，会影响到Activity的绘制
         */
        getWindow().getDecorView().postDelayed(() -> {
            runDeferredInit();
        }, 800);
    }

    /**
     * Runs 800 ms after initView, posted on the decor view, so the first frame is drawn before
     * this work starts. It also starts the 100 ms chain that sets up the sharing SDK, analytics
     * and notification permission.
     */
    public final void runDeferredInit() {
        initPush();
        // Raises the pager's kept-alive page count to 5 on each side of the current page only when
        // it is below 2, so a higher limit set elsewhere is kept.
        if (viewPagerMain != null && viewPagerMain.getOffscreenPageLimit() < 2) {
            viewPagerMain.setOffscreenPageLimit(5);
        }
        scheduleThirdPartyInit();
        checkRootAndEmulator();
        scheduleDeferredWork();
    }

    @Override
    public boolean isImmersiveEnabled() {
        // Immersive mode is on if the base class enables it or the FeatureSwitch singleton is
        // enabled.
        return super.isImmersiveEnabled() || FeatureSwitch.getInstance().isEnabled();
    }

    /** 初始化推送服务。 */

    public final void initPush() {
        // 个推初始化SDK
        PushManager.getInstance().initialize(this);
        // The push SDK is always initialised. When the stored PUSH_SWITCH flag is true, push is
        // turned off; when it is false or missing, push is turned on.
        if (SPUtils.getBoolean(AppUtils.getAppContext(), "PUSH_SWITCH")) {
            PushManager.getInstance().turnOffPush(this);
        } else {
            PushManager.getInstance().turnOnPush(this);
        }
        PushManager.getInstance().setScenePush(this, true);
        // 打开个性化推送
        PushManager.getInstance().setIndividuationPush(this, true);
        PushManager.getInstance().setLinkMerge(this, true);
    }

    /** 初始化统计与数据采集模块。 */

    public final void initAnalytics() {
        // Sets up the statistics reporter and gives it a user-id provider that is called when
        // reports are made, so it always returns the current user. initAppStatistics then uploads
        // app info.
        StatisticsReporter.getInstance().init(getApplication());
        // 设置用户ID，用于统计上报
        StatisticsReporter.getInstance().setUserIdProvider(new UserIdProvider() {
            @Override
            public String getUserId() {
                // Flag-U sites report the user info's M2O id; others report the user id. An empty
                // or null id is sent as an empty string, never null.
                String userId;
                if (SiteConfig.isFlagU()) {
                    userId = UserManager.getInstance().getUserInfo().getM2oId();
                } else {
                    userId = UserManager.getInstance().getUserId();
                }
                if (TextUtils.isEmpty(userId)) {
                    userId = "";
                }
                return userId;
            }
        });
        initAppStatistics();
    }

    /** 初始化 Umeng 分享 SDK 及各平台配置。 */

    public final void initUmengShare() {
        // Initialises the Umeng SDK with the app key and channel from manifest meta-data, then
        // registers each share platform. QQ and Weibo need both a key and a secret. WeChat is
        // registered with its app id even without a secret. The file-provider authority is the
        // package name plus ".fileProvider" and is set for all three platforms, whatever keys
        // exist.
        UMConfigure.setLogEnabled(false);
        String fileProviderAuthority = getPackageName() + ".fileProvider";
        UMConfigure.init(this, MetaDataUtils.getMetaDataValue("UMENG_APPKEY"),
                MetaDataUtils.getMetaDataValue("UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE,
                "");
        String sharekeyQQ = MetaDataUtils.getMetaDataValue("QQ_APPID");
        String secretQQ = MetaDataUtils.getMetaDataValue("QQ_APPKEY");
        if (!TextUtils.isEmpty(sharekeyQQ) && !TextUtils.isEmpty(secretQQ)) {
            Tencent.setIsPermissionGranted(true);
            PlatformConfig.setQQZone(sharekeyQQ, secretQQ);
        }
        PlatformConfig.setQQFileProvider(fileProviderAuthority);
        // 微信
        String sharekeyWX = MetaDataUtils.getMetaDataValue("WECHAT_APPID");
        String secretWX = MetaDataUtils.getMetaDataValue("WECHAT_APPKEY");
        // With an app id but no secret, the WeChat API object is still created and registered, but
        // PlatformConfig gets no WeChat entry.
        if (!TextUtils.isEmpty(sharekeyWX)) {
            registerWeixin(sharekeyWX);
            if (!TextUtils.isEmpty(secretWX)) {
                PlatformConfig.setWeixin(sharekeyWX, secretWX);
            }
        }
        PlatformConfig.setWXFileProvider(fileProviderAuthority);
        String sharekeyWB = MetaDataUtils.getMetaDataValue("WEIBO_APPKEY");
        String secretWB = MetaDataUtils.getMetaDataValue("WEIBO_APPSECRET");
        if (!TextUtils.isEmpty(sharekeyWB) && !TextUtils.isEmpty(secretWB)) {
            // 新浪微博
            PlatformConfig.setSinaWeibo(sharekeyWB, secretWB, MetaDataUtils.getMetaDataValue("WEIBO_REDIRECTURL"));
        }
        PlatformConfig.setSinaFileProvider(fileProviderAuthority);
    }

    /**
     * Asks the presenter for the current user's info. The result arrives in handleUserInfo, which
     * saves it and posts a user-UI reload event.
     */
    public final void loadUserInfo() {
        UserInfoParams params = new UserInfoParams();
        params.userId = UserManager.getInstance().getUserId();
        presenter.userInfo(params);
    }

    /**
     * 注册微信
     */
    public final void registerWeixin(String appId) {
        // Creates the WeChat API with signature checking on, keeps it in WeChatApiHolder for other
        // screens, and registers the app id through the stored instance.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), appId, true);
        WeChatApiHolder.getInstance().setApi(iwxapi);
        WeChatApiHolder.getInstance().getApi().registerApp(appId);
    }

    /**
     * 判断是否是特殊框架
     *
     * @return
     */
    public final boolean isSpecialFootLayout() {
        // Sites matched here get the 45 dp indicator, the 48 dp centre image and the extra image
        // or shadow in updateFootLayout. handleBlackMode then colours tab holder 2 instead of the
        // centre image.
        return SiteConfig.isFlagS() || SiteConfig.isFlagSmallE() || SiteConfig.isFlagE() || SiteConfig.isFlagSmallF();
    }

    /**
     * 判断是否要对底部框架进行调整
     *
     * @return
     */
    public final boolean isCompactFootLayout() {
        // Sites matched here get the smaller centre image in updateFootLayout: 47x35 dp for flag
        // K, 37x37 dp for the rest.
        return SiteConfig.isFlagU() || SiteConfig.isFlagSmallGZero() || SiteConfig.isFlagSmallAZero() || SiteConfig.isFlagK();
    }

    /**
     * 监听软键盘显示变化
     */
    public final void registerKeyboardListener() {
        // The listener is registered on this activity's window. onKeyboardVisibilityChanged hides
        // the bottom bar while the soft keyboard is open.
        KeyboardUtils.registerSoftInputChangedListener(MainActivity.this, this::onKeyboardVisibilityChanged);
    }

    @Override
    public boolean isEventBus() {
        return true;
    }

    public final void showRootWarning() {
        ToastHelper.showToast(getString(R.string.root_warm));
    }

    public final void showEmulatorWarning() {
        ToastHelper.showToast(getString(R.string.emulator_warm));
    }

    /**
     * 初始化第三方分享，然后安排其他服务初始化
     */
    public final void initThirdPartySdk() {
        // Sets up sharing first and then schedules initServices, so analytics and the permission
        // request start about 100 ms later.
        initUmengShare();
        scheduleServicesInit();
    }

    /**
     * The granted or denied value is not used. Either result starts the delayed clipboard invite
     * check.
     */
    public final void onNotificationPermissionResult(Boolean isPermission) throws Exception {
        scheduleInviteCheck();
    }

    /**
     * 初始化第三方服务
     */
    public final void initServices() {
        // Logged-in users post two AddIntegralEvent instances on the default bus, which
        // addIntegral in this class receives, and the crash reporter gets their id. If
        // notifications are off, Android 13 or later asks for the permission. Otherwise a one-time
        // guide dialog is shown.
        initAnalytics();
        if (UserManager.getInstance().isLogin()) {
            EventBus.getDefault().post(new AddIntegralEvent("", 0, 8));
            EventBus.getDefault().post(new AddIntegralEvent("", 0, 12));
            // 设置appCrash报告的userId
            CrashReport.setUserId(UserManager.getInstance().getUserId());
        }

        // 判断通知是否打开
        if (!areNotificationsEnabled(context)) {
            // 如果是Android 13及以上，走系统弹窗申请权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    !PermissionHelper.shouldShowRationale(this, Manifest.permission.POST_NOTIFICATIONS) &&
                    !isFinishing() && !isDestroyed()) {
                // The system prompt is used only when no rationale is needed and the activity is
                // still alive. The result is delivered on the main thread to
                // onNotificationPermissionResult.
                new PermissionRequest2(this)
                        .request(Manifest.permission.POST_NOTIFICATIONS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onNotificationPermissionResult);
            } else {
                // 只判断本地是否提示过
                boolean isGuide = SPUtils.getBoolean(context, "KEY_IS_GUIDE_OPEN_NOTIFICATION");
                // The flag is saved before the dialog is shown, so the guide appears at most once
                // per install, even if the user leaves without choosing.
                if (!isGuide) {
                    SPUtils.putBoolean(context, "KEY_IS_GUIDE_OPEN_NOTIFICATION", true);
                    showNotificationGuideDialog();
                }
            }
        }
    }

    /**
     * 检测剪贴板是否有邀请码信息
     */
    public final void checkInviteScheme() {
        // Opens the invite page only for clipboard text containing "xymm-", and only if no
        // clipboard text was saved before. The text is saved after navigating, so every later
        // check stops at the saved-text test until that value is cleared.
        String clipboardText = com.blankj.utilcode.util.ClipboardUtils.getText().toString();
        if (TextUtils.isEmpty(clipboardText)) {
            return;
        }
        if (!clipboardText.contains("xymm-")) {
            return;
        }
        if (siteInfoManager == null) {
            siteInfoManager = new LocalDataManager(context);
        }
        String old = siteInfoManager.getClipboardText();
        if (!TextUtils.isEmpty(old)) {
            return;
        }
        ARouter.getInstance().build("/main/url").withParcelable("web_bean", new WebBean(18, "邀请好友", "https://media.example/h5/InvitePage/index.html#/")).withBoolean("getHtmlTitle", false).navigation();
        siteInfoManager.saveClipboardText(clipboardText);
    }

    /**
     * 添加积分事件
     *
     * @param addIntegralEvent 添加积分匹配事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addIntegral(final AddIntegralEvent addIntegralEvent) {
        // && binds tighter than ||, so this reads as (flag U and logged in) or verified. A
        // verified user always earns points; an unverified one earns them only on flag-U sites
        // while logged in.
        boolean isAppendIntegral = SiteConfig.isFlagU() && UserManager.getInstance().isLogin() || UserManager.getInstance().isVerified();

        if (!isAppendIntegral) {
            return;
        }
        if (addIntegralEvent != null && presenter != null) {
            AddIntegralParam addIntegralParam = new AddIntegralParam();
            addIntegralParam.setUserId(UserManager.getInstance().getUserId());
            // Each option type maps to a server code. Most codes also send the event id as the
            // content id. Every request goes through the presenter, and its result comes back in
            // handleAddIntegral.
            switch (addIntegralEvent.getOptionType()) {
                case 8:
                    addIntegralParam.setCode("login");
                    presenter.addIntegral(addIntegralParam);
                    break;
                case 12:
                    addIntegralParam.setCode("login_continuous");
                    presenter.addIntegral(addIntegralParam);
                    break;
                case 0:
                    int type = addIntegralEvent.getType();
                    // On flag-U sites, content types 4, 7, 13, 14 and 22 to 27 count as video
                    // views (hzVideo). Every other read, and every read on other sites, uses the
                    // "read" code. For example, type 23 on a flag-U site gives hzVideo with the
                    // event id.
                    if (SiteConfig.isFlagU() && (type == 4
                            || type == 7
                            || type == 13
                            || type == 14
                            || type == 22
                            || type == 23
                            || type == 25
                            || type == 24
                            || type == 27
                            || type == 26)
                    ) {
                        addIntegralParam.setCode("hzVideo");
                        addIntegralParam.setContentId(addIntegralEvent.getId());
                        presenter.addIntegral(addIntegralParam);
                    } else {
                        addIntegralParam.setCode("read");
                        addIntegralParam.setContentId(addIntegralEvent.getId());
                        presenter.addIntegral(addIntegralParam);
                    }
                    break;
                case 1:
                    addIntegralParam.setCode("share");
                    addIntegralParam.setContentId(addIntegralEvent.getId());
                    presenter.addIntegral(addIntegralParam);
                    break;
                case 9:
                    addIntegralParam.setCode("fqa");
                    presenter.addIntegral(addIntegralParam);
                    break;
                case 10:
                    addIntegralParam.setCode("cqa");
                    presenter.addIntegral(addIntegralParam);
                    break;
                case 100:
                    addIntegralParam.setCode("follow");
                    addIntegralParam.setContentId(addIntegralEvent.getId());
                    presenter.addIntegral(addIntegralParam);
                    break;
                case 3:
                    addIntegralParam.setCode("comment");
                    addIntegralParam.setContentId(addIntegralEvent.getId());
                    presenter.addIntegral(addIntegralParam);
                    break;
                case 2:
                    addIntegralParam.setCode("praise");
                    addIntegralParam.setContentId(addIntegralEvent.getId());
                    presenter.addIntegral(addIntegralParam);
                    break;
                case 13:
                    addIntegralParam.setCode("fingerprint");
                    presenter.addIntegral(addIntegralParam);
                    break;
                case 11:
                    addIntegralParam.setCode("register");
                    // For registration, the user id is replaced by the event's id instead of the
                    // logged-in user's id set above.
                    addIntegralParam.setUserId(addIntegralEvent.getId());
                    presenter.addIntegral(addIntegralParam);
                    break;
                case 15:
                    // Flag-K sites record online time by reporting the day_online_time event and
                    // resetting the tracker locally, with no request to the server. Other sites
                    // request keepOnLine, and handleAddIntegral resets the tracker when the
                    // reply's power is 0.
                    if (SiteConfig.isFlagK()) {
                        IntegralHelper.reportEvent("day_online_time", null);
                        OnlineTimeTracker.getInstance().reset();// 先将状态重置完毕
                    } else {
                        addIntegralParam.setCode("keepOnLine");
                        presenter.addIntegral(addIntegralParam);
                    }
                    break;
                case 16:
                    addIntegralParam.setCode("hzCollect");
                    addIntegralParam.setContentId(addIntegralEvent.getId());
                    presenter.addIntegral(addIntegralParam);
                    break;
                case 14:
                    addIntegralParam.setCode("ppup");
                    presenter.addIntegral(addIntegralParam);
                    break;
                case 17:
                    addIntegralParam.setCode("inviteCode");
                    presenter.addIntegral(addIntegralParam);
                    break;
                // Type 200 passes the code carried by the event straight through.
                case 200:
                    addIntegralParam.setCode(addIntegralEvent.getCode());
                    presenter.addIntegral(addIntegralParam);
                    break;
                case 101:
                    addIntegralParam.setCode("hzVideo");
                    addIntegralParam.setContentId(addIntegralEvent.getId());
                    presenter.addIntegral(addIntegralParam);
                    break;
                case 7:
                    addIntegralParam.setCode("politics");
                    presenter.addIntegral(addIntegralParam);
                    break;
                case 4:
                    addIntegralParam.setCode("vote");
                    addIntegralParam.setContentId(addIntegralEvent.getId());
                    presenter.addIntegral(addIntegralParam);
                    break;
                case 5:
                    addIntegralParam.setCode("entry");
                    addIntegralParam.setContentId(addIntegralEvent.getId());
                    presenter.addIntegral(addIntegralParam);
                    break;
                case 6:
                    addIntegralParam.setCode("survey");
                    addIntegralParam.setContentId(addIntegralEvent.getId());
                    presenter.addIntegral(addIntegralParam);
                    break;
                // Unknown option types send no request, but the statistics report after the switch
                // still runs for them.
                default:
                    break;
            }
            // 统计动作上报
            StatisticsManager.getInstance().reportIntegralAction(addIntegralEvent.getType(),
                    addIntegralEvent.getOptionType(), addIntegralEvent.getId());
        }
    }

    /**
     * 切换夜间模式时重建界面
     *
     * @param result 数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeNightMode(NightModeEvent result) {
        // Recreating the activity runs the whole startup chain again under the new theme.
        recreate();
    }

    /**
     * Works on the WebView cookie store from the com.tencent.smtt package. It keeps cookies
     * accepted, then removes session cookies and all stored cookies.
     */
    public void clearCookies(Context context) {
        // 清除 WebView 中缓存的 cookies
        CookieSyncManager.createInstance(this.context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
    }

    /**
     * Kept as a static nested class holding only a WeakReference, so the tab adapter never keeps a
     * destroyed activity alive. Taps arriving after the activity has been collected are ignored.
     */
    public static class FootNavItemListener implements MainTabAdapter.TabClickListener {

        // 使用弱引用优化内存使用
        public final WeakReference<MainActivity> activityRef;

        public FootNavItemListener(MainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onTabClick(int pos) {
            MainActivity activity = activityRef.get();
            if (activity == null) return;

            List<FootListBean> localFootList = activity.footList;
            // Clamps the tapped index into footList's range: with 5 tabs, -3 becomes 0 and 7
            // becomes 4.
            pos = pos < 0 ? 0 : Math.min(pos, localFootList.size() - 1);

            // The clamped index is stored app-wide and then used to read the entry, report the tab
            // name to both statistics services and select the page.
            CoreApplication.getGsInstance().setMainPageSelectPos(pos);
            FootListBean footListBean = localFootList.get(pos);

            // 上报栏目信息
            StatisticsReporter.getInstance().reportTabClick(footListBean.getName());
            StatisticsManager.getInstance().reportTabClick(footListBean.getName());

            // 处理外链
            if (AppTheme.ToolType.outlink == AppTheme.ToolType.valueOf(footListBean.getToolType())) {
                // Outlink tabs may open something else instead of switching pages. Each matching
                // case below returns early, skipping the refresh, status-bar and black-mode steps
                // further down.
                String outLinkCode = footListBean.getOutLinkCode();
                // On flag-small-G-zero sites the service tab is shown in place and always forces
                // the normal (non-black) bar.
                if (SiteConfig.isFlagSmallGZero() && TextUtils.equals(outLinkCode, "innerPage:service")) {
                    activity.viewPagerMain.setCurrentItem(pos);
                    activity.handleBlackMode(new MainActivityBlackModeSetEvent(false));
                    return;
                }

                // On flag-small-F open-market channels, the link checked here opens the service
                // screen with the given enter and exit animations instead of the tab page.
                if (SiteConfig.isFlagSmallF() && AppThemeInstance.getInstance().isOpenMarketChannel(activity) && !TextUtils.isEmpty(outLinkCode) && outLinkCode.contains("https://hall.example/wgt/__UNI__PLACEHOLDER_3.wgt")) {
                    ARouter.getInstance().build("/main/activity/ServiceActivity")
                            .withBoolean("isAnimation", true)
                            .withTransition(R.anim.activity_open, R.anim.activity_un_anim)
                            .navigation();
                    return;
                }

                // Links with these markers go through UrlRouter. If it returns false, the tap
                // falls through and switches to the tab's page as usual.
                if (!TextUtils.isEmpty(outLinkCode) && (outLinkCode.contains("_xhOutLink=xh") || outLinkCode.contains("xhOpenNewWindow=1") || outLinkCode.contains("openMini://"))) {
                    // 使用路由，支持外链打开小程序
                    if (UrlRouter.INSTANCE.open(activity.context, outLinkCode)) {
                        return;
                    }
                }
            }

            // Livehood and wish tabs always open their mini program and never select a pager page.
            if (AppTheme.ToolType.livehood == AppTheme.ToolType.valueOf(footListBean.getToolType())) {
                // 通过小程序工具打开
                MiniProgramLauncher.INSTANCE.open(activity, "__UNI__PLACEHOLDER_1");
                return;
            }

            if (AppTheme.ToolType.wish == AppTheme.ToolType.valueOf(footListBean.getToolType())) {
                MiniProgramLauncher.INSTANCE.open(activity, "__UNI__PLACEHOLDER_2");
                return;
            }

            // Tapping the tab already shown posts a RefreshEvent instead of switching. On
            // flag-small-D sites, moving to tab 0 also resets the Yi Wu fragment's channel
            // position.
            if (activity.viewPagerMain.getCurrentItem() == pos) {
                EventBus.getDefault().post(new RefreshEvent());
            } else {
                activity.viewPagerMain.setCurrentItem(pos);
                if (SiteConfig.isFlagSmallD()) {
                    if (pos == 0) {
                        Fragment fragment = activity.mainPagerAdapter.getFragment(pos);
                        if (fragment instanceof MainYiWuFragment) {
                            ((MainYiWuFragment) fragment).resetChannelPosition();
                        }
                    }
                }
            }
            // A Can Kao news fragment sets its own status-bar mode. Every other page gets light
            // icons in night mode and dark icons otherwise.
            if (AppTheme.ToolType.news == AppTheme.ToolType.valueOf(footListBean.getToolType())) {
                Fragment fragment = activity.mainPagerAdapter.getFragment(pos);
                if (fragment instanceof MainCanKaoFragment) {
                    ((MainCanKaoFragment) fragment).setStatusMode();
                } else {
                    if (NightModeManager.getInstance().isNightMode()) {
                        StatusBarUtils.setLightStatusIcons(activity);// 状态栏图标 - 白色
                    } else {
                        StatusBarUtils.setDarkStatusIcons(activity);// 状态栏图标 - 黑色
                    }
                }
            } else {
                if (NightModeManager.getInstance().isNightMode()) {
                    StatusBarUtils.setLightStatusIcons(activity);// 状态栏图标 - 白色
                } else {
                    StatusBarUtils.setDarkStatusIcons(activity);// 状态栏图标 - 黑色
                }
            }

            // 黑态切换
            HashSet<Integer> blackModePositions = activity.blackModePositions;
            // Re-applies black mode per page. With {2} stored, tapping tab 0 calls
            // handleBlackMode(false), which removes only the new current page 0, so 2 stays.
            // Tapping tab 2 again turns black on. Nothing happens while the set is empty.
            if (!blackModePositions.isEmpty()) {
                if (blackModePositions.contains(pos)) {
                    activity.handleBlackMode(new MainActivityBlackModeSetEvent(true));
                } else {
                    activity.handleBlackMode(new MainActivityBlackModeSetEvent(false));
                }
            }
        }
    }

    /**
     * 启动政务视频
     *
     * @param politicsService
     */
    public final void startPoliticsCall(PoliticsService politicsService, String message) {
        // Passes this activity and the raw push JSON to the politics service.
        politicsService.handlePush(this, message);
    }

    /**
     * 启动阿里Rtc
     *
     * @param rtcService 阿里RTC服务
     * @param message    推送接收消息内容
     */
    public final void startAliRtcCall(AliRtcService rtcService, String message) {
        // Hands the raw push JSON to the RTC service along with the activity reference.
        rtcService.handlePush(activity, message);
    }

    /**
     * 启动记者连线
     *
     * @param reporterConnectService 连线服务
     * @param custom                 推送自定义内容
     * @param pushBean               推送MessageBean
     */
    public final void startReporterConnect(ReporterConnectService reporterConnectService,
                                      PushCustomBean custom, PushBean pushBean) {
        // Starts a reporter call from the push's custom id, connection id and phone, with the push
        // title. The last argument is always false here.
        reporterConnectService.startConnect(activity, custom.getId(), custom.getConnectionId(),
                custom.getPhone(), pushBean.getTitle(), false);
    }

    /**
     * Decodes only the part before the first '?', because getQueryParameter has already decoded
     * the value once. A value of "a%2Fb?c=%20" becomes "a/b?c=%20". Returns null when redirect_url
     * is absent or decoding throws.
     */
    public String getDecodedRedirectUrl(Uri uri) {
        String encodedRedirectUrl = uri.getQueryParameter("redirect_url");
        if (encodedRedirectUrl != null) {
            try {
                // 只在第一个 ? 处分割
                int index = encodedRedirectUrl.indexOf('?');
                if (index != -1) {
                    String urlPart1 = encodedRedirectUrl.substring(0, index);
                    String urlPart2 = encodedRedirectUrl.substring(index + 1);
                    // 解码第一部分
                    String decodedPart1 = URLDecoder.decode(urlPart1, StandardCharsets.UTF_8.name());
                    // 重新拼接回完整 URL
                    return decodedPart1 + "?" + urlPart2;
                } else {
                    // 如果没有分隔符，直接解码整个字符串
                    return URLDecoder.decode(encodedRedirectUrl, StandardCharsets.UTF_8.name());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 启动协同办公
     */
    public final void startCollaborativeCall(CollaborativeService collaborativeService, String message) {
        // Passes the raw push JSON for push type 302 to the collaborative service.
        collaborativeService.handlePush(activity, message);
    }

    /**
     * 处理添加积分的返回结果
     *
     * @param response 网络加载返回的解析数据
     */
    @Override
    public void handleAddIntegral(AddIntegralResponse response) {
        // Saves the reply locally, then adds the awarded points to the cached user's total and
        // saves it. For example, 120 plus 5 becomes 125, and the toast reads "增加5分". Zero-point
        // replies update nothing visible.
        if (siteInfoManager == null) {
            siteInfoManager = new LocalDataManager(context);
        }
        siteInfoManager.saveAddIntegral(response);
        UserInfoBean userInfoBean = UserManager.getInstance().getUserInfo();
        userInfoBean.setIntegral(userInfoBean.getIntegral() + response.getIntegral());
        UserManager.getInstance().saveUserInfo(userInfoBean);
        if (response.getIntegral() > 0) {
            ToastHelper.showScoreToast("增加" + response.getIntegral() + "分");
        }
        // A keepOnLine reply with power 0 resets the online-time tracker, so counting for the next
        // award starts over.
        if (TextUtils.equals("keepOnLine", response.getCode())) {
            if (response.getPower() == 0) {
                OnlineTimeTracker.getInstance().reset();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBlackMode(MainActivityBlackModeSetEvent result) {
        // Updates the tab adapter, then re-selects the current page on the next message loop so
        // the indicator redraws its tabs in the new mode.
        navigatorAdapter.setActive(result.isMainActivityBlackMode());
        magicIndicator.post(new Runnable() {
            @Override
            public void run() {
                magicIndicator.onPageSelected(viewPagerMain.getCurrentItem());
            }
        });
        // Black mode records the current page, and the normal mode removes it, so onTabClick can
        // restore each page's mode later. Special layouts colour tab holder 2; others swap
        // acrImage's background drawable. The extra image is tinted only while it is visible.
        if (result.isMainActivityBlackMode()) {
            blackModePositions.add(viewPagerMain.getCurrentItem());
            magicIndicator.setBackgroundResource(R.color.color_22);
            if (isSpecialFootLayout()) {
                navigatorAdapter.getHolder(2).rootView.setBackgroundResource(R.color.color_22);
            } else {
                acrImage.setBackgroundResource(R.drawable.shape_foot_acr_bg_black);
            }
            if (acrEerduosiImage.getVisibility() == View.VISIBLE) {
                Drawable background = acrEerduosiImage.getBackground();
                if (background != null) {
                    background.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.color_22), PorterDuff.Mode.SRC_ATOP);
                }
            }
            StatusBarUtils.setNavigationBarColor(this, ContextCompat.getColor(MainActivity.this, R.color.color_22));
            StatusBarUtils.setStatusBarFlagOff(this);
            StatusBarUtils.setLightStatusIcons(this);// 状态栏图标 - 白色
        } else {
            blackModePositions.remove(viewPagerMain.getCurrentItem());
            magicIndicator.setBackgroundResource(R.color.login_register_bg);
            if (isSpecialFootLayout()) {
                navigatorAdapter.getHolder(2).rootView.setBackgroundResource(R.color.login_register_bg);
            } else {
                acrImage.setBackgroundResource(R.drawable.shape_foot_acr_bg);
            }
            if (acrEerduosiImage.getVisibility() == View.VISIBLE) {
                Drawable background = acrEerduosiImage.getBackground();
                if (background != null) {
                    background.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_ATOP);
                }
            }
            StatusBarUtils.setNavigationBarColor(this, ContextCompat.getColor(MainActivity.this, R.color.color_ef));
            StatusBarUtils.setStatusBarFlagOn(this);
            StatusBarUtils.setDarkStatusIcons(this);
        }
    }

    @Override
    public void handleError(boolean showError, String code, int errorCode, String msg) {
        // Only popup-load errors are handled. Error code 0 posts an empty popup event after 300
        // ms, code 1 posts an empty sticky float event, and other codes post neither. The update
        // check then runs in every case, so a failed popup does not skip it.
        if (PopNewsLogic.class.getName().equals(code)) {
            if (footList.size() > 0) {
                if (errorCode == 0) {
                    floatView.postDelayed(() -> postEmptyPopEvent(), 300);
                } else if (errorCode == 1) {
                    EventBus.getDefault().postSticky(new FloatEvent(null));
                }
            }

            String versionJsonPath = AppThemeInstance.getInstance().getVersionJsonPath();
            if (!TextUtils.isEmpty(versionJsonPath)) {
                checkAppUpdate(versionJsonPath);
            }
        }
    }

    @Override
    public void handlePopNews(final PopDataBean popDataBean) {
        // A bean with neither float title nor float URL is treated as a popup: the update check
        // runs and the popup event follows 300 ms later. Otherwise the bean is sent as a sticky
        // float event. Sticky events reach subscribers registered after posting, and both only
        // post when there is at least one tab.
        if (popDataBean == null) {
            return;
        }
        if (TextUtils.isEmpty(popDataBean.getFloatTitle()) && TextUtils.isEmpty(popDataBean.getFloatUrl())) {
            // 额外加入版本检测
            String versionJsonPath = AppThemeInstance.getInstance().getVersionJsonPath();

            if (!TextUtils.isEmpty(versionJsonPath)) {
                checkAppUpdate(versionJsonPath);
            }

            if (footList.size() > 0) {
                floatView.postDelayed(() -> postPopupEvent(popDataBean), 300);
            }
        } else {
            if (footList.size() > 0) {
                EventBus.getDefault().postSticky(new FloatEvent(popDataBean));
            }
        }
    }

    /**
     * Posts a sticky PopEvent carrying null, the same event postEmptyPopEventOnStart sends.
     */
    public static void postEmptyPopEvent() {
        EventBus.getDefault().postSticky(new PopEvent(null));
    }

    /**
     * Posts the popup as a sticky event, so a subscriber registered after this call still receives
     * it.
     */
    public static void postPopupEvent(PopDataBean popDataBean) {
        EventBus.getDefault().postSticky(new PopEvent(popDataBean));
    }

    @Override
    public void handleSiteInfoResult(RequestSiteInfoResult result) {
        // Called from loadSiteInfoAndInit with the cached site info. A popup path loads the
        // popups, and the update check then runs from handlePopNews or handleError. Without a
        // path, an empty popup event is posted and the update check runs here. The float path is
        // loaded separately with a forced refresh.
        if (result == null) {
            return;
        }
        if (!TextUtils.isEmpty(result.getEjectJsonPath())) {
            loadPopupConfig(result.getEjectJsonPath(), false);
        } else {
            floatView.postDelayed(() -> postEmptyPopEventOnStart(), 300);

            String versionJsonPath = result.getVersionJsonPath();
            if (!TextUtils.isEmpty(versionJsonPath)) {
                checkAppUpdate(versionJsonPath);
            }
        }

        //单独刷新小窗口的内容
        if (!TextUtils.isEmpty(result.getFloatJsonPath())) {
            loadPopupConfig(result.getFloatJsonPath(), true);
        } else {
            EventBus.getDefault().postSticky(new FloatEvent(null));
        }

        if (SiteConfig.isFlagSmallE()) {
            showBindingStreetDialog();
        }

        // Prefetches the theme's micro apps 3 s after the pager's next message loop, keeping that
        // work away from the first drawing of the screen.
        if (viewPagerMain != null) {
            viewPagerMain.post(new Runnable() {
                @Override
                public void run() {
                    if (viewPagerMain != null) {
                        viewPagerMain.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MicroAppManager.INSTANCE.prefetchApps(getApplicationContext(), AppThemeInstance.getInstance().getMicroAppList());
                            }
                        }, 3000);
                    }
                }
            });
        }
    }

    @Override
    public void handleUserFollowList() {
        // Posts FollowListChangeEvent 100 ms later on the pager's queue. Nothing is posted if the
        // pager is not bound.
        if (viewPagerMain != null) {
            viewPagerMain.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new FollowListChangeEvent());
                }
            }, 100);
        }
    }

    @Override
    public void handleUserInfo(UserInfoBean userInfoBean) {
        // RELOAD_USER_UI is a different type from the RELOAD_USER_INFO that refreshUserInfo reacts
        // to, so saving here does not trigger another fetch.
        UserManager.getInstance().saveUserInfo(userInfoBean);
        EventBus.getDefault().post(new MediaCheckEvent(MediaCheckEvent.RELOAD_USER_UI));
    }

    /**
     * 定时检查指定页面是否打开，打开时校验用户登录
     *
     * @param event 检查登录事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWDXCCheckLogin(WDXCCheckLoginEvent event) {
        // Flag-small-G-zero sites only. After a delay, the runnable looks at the running
        // activities, and if the named ESSC activity is among them it opens the login-check route
        // once. Each new event first removes the pending run, so repeated events push the check
        // back instead of stacking.
        if (SiteConfig.isFlagSmallGZero()) {
            if (wdxcCheckRunnable == null) {
                wdxcCheckRunnable = new Runnable() {
                    @Override
                    public void run() {
                        List<Activity> activityList = com.blankj.utilcode.util.ActivityUtils.getActivityList();
                        if (!activityList.isEmpty()) {
                            for (Activity item : activityList) {
                                if (item.getLocalClassName()
                                        .equals("hc.mhis.paic.com.essclibrary.activity.ESSCMainActivity")) {
                                    RouteNavigator.navigate("/me/CHECK_USER_LOGIN");
                                    return;
                                }
                            }
                        }
                    }
                };
            } else {
                handler.removeCallbacks(wdxcCheckRunnable);
            }
            String appName = getString(R.string.app_name);
            String testAppName = getString(R.string.wdxc_test);
            // If the app name matches the test name resource, the check runs after 300000 ms (5
            // minutes); otherwise after 86400000 ms (24 hours).
            if (appName != null && testAppName != null && appName.equals(testAppName)) {
                handler.postDelayed(wdxcCheckRunnable, 300000L);
            } else {
                handler.postDelayed(wdxcCheckRunnable, 86400000L);
            }
        }
    }

    @Override
    public void handleWebStyle(boolean isWebStyle) {
    }

    public static void postEmptyPopEventOnStart() {
        EventBus.getDefault().postSticky(new PopEvent(null));
    }

    /**
     * 处理通知消息或外部 scheme 跳转
     */
    public final void handleNotifyIntent() {
        // A NotifyMessage extra takes priority over any scheme URI. The schemeUri extra is used
        // first, and the intent's data string only when it is empty. The cancellation extra is
        // read before setIntent(null) can clear the intent, and it resets to tab 0 whichever
        // branch ran.
        NotifyMessage notifyMessage = getIntent().getParcelableExtra("NotifyMessage");
        boolean cancellation = getIntent().getBooleanExtra("cancellation", false);
        String schemeUri = getIntent().getStringExtra("schemeUri");
        if (TextUtils.isEmpty(schemeUri)) {
            schemeUri = getIntent().getDataString();
        }
        if (notifyMessage != null) {
            RouteNavigator.openNotifyMessage(context, notifyMessage);
            setIntent(null);
            NotifyStatistics.reportNotifyClick(true, notifyMessage.getId(), notifyMessage.getTitle());
            StatisticsReporter.getInstance().reportNotificationOpen(notifyMessage.getId(), notifyMessage.getTitle());
        } else if (!TextUtils.isEmpty(schemeUri)) {
            try {
                Uri uri = Uri.parse(schemeUri);
                String host = uri.getHost();
                // A URI without a host is turned into an OpenAppBean from its query. A
                // video-conference bean with a meeting id joins the meeting; any other bean,
                // including null, goes to RouteNavigator.openApp.
                if (TextUtils.isEmpty(host)) {
                    OpenAppBean openAppBean = JsonUtils.fromUri(uri, OpenAppBean.class);
                    if (openAppBean != null && openAppBean.getIsVideoConfer() == 1 && !TextUtils.isEmpty(openAppBean.getMeetingId())) {
                        CollaborativeService collaborativeService = ARouter.getInstance()
                                .navigation(CollaborativeService.class);
                        if (collaborativeService != null) {
                            collaborativeService.joinMeeting(context, openAppBean.getMeetingId());
                        }
                    } else {
                        RouteNavigator.openApp(context, openAppBean);
                    }
                } else if (TextUtils.equals(host, "news.example")) {
                    // For the news host, only the newsapp scheme with the /webview path is
                    // handled: its url parameter is decoded again and opened. Any exception in
                    // this block is printed and ignored.
                    if (TextUtils.equals(uri.getScheme(), "newsapp") && TextUtils.equals(uri.getPath(), "/webview")) {
                        String url = URLDecoder.decode(uri.getQueryParameter("url"), "UTF-8");
                        RouteNavigator.openUrl(activity, url);
                    }
                } else if (TextUtils.equals(host, "h5")) {
                    // The h5 host opens the redirect_url parameter decoded by
                    // getDecodedRedirectUrl.
                    String decodedRedirectUrl = getDecodedRedirectUrl(uri);
                    RouteNavigator.openUrl(activity, decodedRedirectUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (cancellation) {
            magicIndicator.onPageSelected(0);
            viewPagerMain.setCurrentItem(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI so the share and login flows it started can finish.
        // Request code 57 with RESULT_OK then opens the profile editing screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 57) {
            //修改个人资料界面
            RouteNavigator.navigate("/me/ModifyInfoActivity");
        }
    }

    //复写系统方法，在这里设置点击两次返回退出应用

    @Override
    public void onBackPressed() {
        // The audio player gets the first chance to use the back press. Then the current epaper or
        // outlink tab's fragment may use it. Any exception there, such as a failed cast, is logged
        // and the press continues to the second-floor and exit checks.
        if (AudioPlayerManager.handleBackPressed(MainActivity.this))
            return;
        try {
            // The tool type comes from footList at the pager's current index. That index lines up
            // with footList because both come from the same filtered list.
            String toolType = footList.get(viewPagerMain.getCurrentItem())
                    .getToolType();
            if (toolType.equalsIgnoreCase(AppTheme.ToolType.epaper.toString())) {
                MainFragment fragment = (MainFragment) mainPagerAdapter
                        .getFragment(viewPagerMain
                                .getCurrentItem());
                ReadNewsFragment chooseFragment = (ReadNewsFragment) fragment
                        .getFragmentList().get(0);
                if (chooseFragment.onBackPressed())
                    return;

            } else if (toolType.equalsIgnoreCase(AppTheme.ToolType.outlink.toString())) {
                MainFragment mainFragment = (MainFragment) mainPagerAdapter.getFragment(viewPagerMain.getCurrentItem());
                if (mainFragment.onBackPressed()) {
                    return;
                }
            }
        } catch (Exception e) {
            // Reached, for example, when the current page's fragment is not a MainFragment or its
            // first child is not a ReadNewsFragment.
            AppLogger.error(e.getMessage());
        }
        //判断二楼是否展开，展开进行收起处理
        if (SiteConfig.isFlagSmallO() && collapseSecondFloor()) {
            return;
        }
        // Two presses within 2000 ms close the screen. A press at t=0 shows the toast; a second
        // one at t=1500 stops audio, clears the site-info flag and finishes; a second one at
        // t=2500 only shows the toast again.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            ToastHelper.showToastRes(R.string.main_string_exit);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            ListAudioPlayer audioPlayer = AudioPlayerManager.getInstance().getPlayer();
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
            AudioPlayerManager.stopAll();
            AppThemeInstance.getInstance().setHasSiteInfo(false);
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The startup guide dialog and the login-expired receiver are set up before the base class
        // calls initView2 through its own lifecycle, and createTime marks the start used for the
        // duration report.
        super.onCreate(savedInstanceState);
        // App启动时间
        createTime = System.currentTimeMillis();
        StartupGuideDialog startupGuideDialog = new StartupGuideDialog(this);
        startupGuideDialog.start();

        registerLoginExpiredReceiver();
        StatusBarUtils.setNavigationBarColor(this, Color.WHITE);
    }

    @Override
    public void onDestroy() {
        // 注销登录过期广播监听
        unregisterLoginReceiver();
        // The reports and the flush run before super.onDestroy, while the activity is still
        // usable. Afterwards audio is released, the logic service is stopped, and the theme is
        // re-initialised unless the aging-version flag is set.
        PageInfoFactory.reportStart();
        StatisticsManager.getInstance().reportAppDuration(createTime);// 埋点上报
        ReportManager.getInstance().flush();
        super.onDestroy();
        AudioPlayerManager.release();
        AppUtils.getAppContext().stopService(new Intent(this, ALogicService.class));
        AppThemeInstance.getInstance().setHasSiteInfo(false);
        if (!SPUtils.getBooleanOrDefault(context, "KEY_AGING_VERSION", false)) {
            AppThemeInstance.getInstance().init();
        }
        // 销毁Activity
        Class activityClz = RouteNavigator.getDestinationClass("/xiaoyu/XyCallActivity");
        // Removes any open call activity found at the /xiaoyu/XyCallActivity route, so it does not
        // outlive the main screen.
        if (null != activityClz && null != BaseApplication.instance()) {
            BaseApplication.instance().removeActivityByName(activityClz);
        }

        // Removes the pending login check. If no WDXC event ever arrived the runnable is still
        // null.
        handler.removeCallbacks(wdxcCheckRunnable);
    }

    /**
     * 添加浏览量事件
     *
     * @param addCountEvent 添加浏览量匹配事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddCountEvent addCountEvent) {
        // Option type 0 requests a read-count increase and 1 a share-count increase, both with the
        // event's id and its type as a string. Other types are ignored, as are all events when the
        // presenter is null.
        if (addCountEvent != null) {
            switch (addCountEvent.getOptionType()) {
                case 0:
                    AddReadCountParams addReadCountParams = new AddReadCountParams();
                    addReadCountParams.setId(addCountEvent.getId());
                    addReadCountParams.setType(String.valueOf(addCountEvent.getType()));
                    if (presenter != null) {
                        presenter.addReadCount(addReadCountParams);
                    }
                    break;
                case 1:
                    AddShareCountParams addShareCountParams = new AddShareCountParams();
                    addShareCountParams.setId(addCountEvent.getId());
                    addShareCountParams.setType(String.valueOf(addCountEvent.getType()));
                    if (presenter != null) {
                        presenter.addShareCount(addShareCountParams);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 更新用户登录数据
     *
     * @param loginSuccessEvent 登录成功数据变更事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangedEvent(LoginSuccessEvent loginSuccessEvent) {
        // Also runs for the LoginSuccessEvent(null) posted on logout, because the event object
        // itself is not null. It reloads local user data, restarts the tracker, then updates the
        // crash, statistics and push tags. The final branch resets the tracker and reports logout
        // when nobody is logged in.
        if (loginSuccessEvent != null) {
            if (presenter != null) {
                presenter.userLocalData(true);
            }
            OnlineTimeTracker.getInstance().restart();
        }

        // 设置appCrash报告的userId
        CrashReport.setUserId(UserManager.getInstance().getUserId());
        StatisticsManager.getInstance().setUserId(UserManager.getInstance().getUserId());
        syncUserIdTag();
        openNotificationStatistic(null);
        userPerDayLoginStatistic();
        if (!UserManager.getInstance().isLogin()) {
            OnlineTimeTracker.getInstance().reset();// 未登录,重置
            LoginStateReporter.getInstance().onLogout();
        } else {
            LoginStateReporter.getInstance().onLogin(context);
        }
    }

    /**
     * 同步用户id标签
     */
    public static void syncUserIdTag() {
        // Removes the user_id push tag when there is no user id, so a logged-out device stops
        // being tagged with the old user.
        if (TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            UserTagManager.getInstance().removeTag("user_id");
        } else {
            UserTagManager.getInstance().setTag("user_id", "" + UserManager.getInstance().getUserId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginNotAuthEvent(LoginNotAuthEvent loginTimeOutEvent) {
        // Same logout steps as the login-expired broadcast: warn, clear WebView cookies, clear the
        // saved user, post LoginSuccessEvent(null) so subscribers refresh, then open login.
        LogUtils.e("onLoginNotAuthEvent");
        ToastHelper.showWarnToast("登录已过期，请重新登录！");
        clearCookies(activity);
        UserManager.getInstance().saveUserInfo(null);
        EventBus.getDefault().post(new LoginSuccessEvent(null));
        RouteNavigator.openLogin(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because handlePushIntent and handleNotifyIntent read
        // getIntent() and would otherwise see the old extras.
        setIntent(intent);
        handleNavigationIntent(intent);
        handlePushIntent();
        scheduleInviteCheck();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The refresh headers' static theme colour is reset on pause and resume, so it holds the
        // current site colour whenever this screen shows.
        SmartRefreshHeaderView.themeColor = CustomRefreshHeader.themeColor = AppThemeInstance.getInstance().getThemeColorResId();
        HomeRecommendManager.INSTANCE.onPause();
    }

    @Override
    public void onResume() {
        // Resets AddressStore and marks the current tab's channel as located before
        // super.onResume. It relies on footList having an entry at the pager's current index.
        if (viewPagerMain != null) {
            int currPosition = viewPagerMain.getCurrentItem();
            String channel = footList.get(currPosition).getName();
            AddressStore.getInstance().reset();
            AddressStore.getInstance().setChannelLocated(channel, true);
        }
        super.onResume();

        SmartRefreshHeaderView.themeColor = CustomRefreshHeader.themeColor = AppThemeInstance.getInstance().getThemeColorResId();

        HomeRecommendManager.INSTANCE.onResume();
        AddressStore.init(this);
    }

    /**
     * 更新底部导航的角标
     *
     * @param coinEvent 数量更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeUpdateCountEvent(CoinState.CoinEvent coinEvent) {
        // Shows the coin count as the tab badge. Ignored until updateFootLayout has created the
        // adapter.
        if (coinEvent != null) {
            if (navigatorAdapter != null) {
                navigatorAdapter.setBadgeText(coinEvent.getCoins());
            }
        }
    }

    /**
     * 打开APP推送统计
     *
     * @param event 系统设置返回事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openNotificationStatistic(AppBackFromSystemSettingEvent event) {
        // Reports the open_app_push event whenever notifications are enabled. Also called
        // directly, with null, from login changes and initAppStatistics.
        if (NotificationUtils.areNotificationsEnabled()) {
            IntegralHelper.reportEvent("open_app_push", null);
        }
    }

    /**
     * 打开统计
     *
     * @param openStatisticEvent 打开数据sdk事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openStatistic(OpenStatisticEvent openStatisticEvent) {
        // Forwards the event to the presenter's openStatistic call.
        if (presenter != null) {
            presenter.openStatistic();
        }
    }

    /**
     * 显示通知引导对话框
     */
    public final void showNotificationGuideDialog() {
        // Confirm opens the system notification settings. Cancel does nothing. The dialog cannot
        // be dismissed by back or an outside tap, so one of the two buttons must be pressed.
        new ConfirmDialog.ConfirmDialogBuilder(activity)
                .setTitle("开启推送")
                .setTitleSize(18)
                .setTitlePadding(0, 40, 0, 20)
                .setCancelText("忽略")
                .setCancelTextSize(15)
                .setCancelTextColor(R.color.black)
                .setConfirmText("立即开启")
                .setConfirmTextSize(15)
                .setCornerRadius(4)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setConfirmTextColor(R.color.black)
                .setContent("第一时间了解最新资讯")
                .setContentSize(14)
                .setContentPadding(0, 10, 0, 50)
                .setContentColor(ContextCompat.getColor(context, R.color.gray))
                .setListener(new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        // 跳转系统设置中的通知管理页
                        RouteNavigator.openNotificationSettings(context);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onInput(String type) {

                    }
                }).build().showDialog();
    }

    /**
     * 设置消息数据回调，在根布局上展示
     */
    public final void setupLinkHandler() {
        // Registered only when the variant enables link messages. Each list the manager delivers
        // is shown on the floatView root.
        if (AppVariantConfig.isLinkMessageEnabled()) {
            HomeRecommendManager.INSTANCE.setOnDataListener(list -> showLinkMessages(list));
        }
    }

    public final Unit showLinkMessages(List list) {
        // Shows the messages on floatView cast to ViewGroup, so floatView must be a ViewGroup. The
        // null return is discarded by the lambda in setupLinkHandler.
        HomeRecommendManager.INSTANCE.showMessages(context, (ViewGroup) floatView, list);
        return null;
    }

    /**
     * 用户登录状态刷新,用户信息保持最新
     *
     * @param mediaCheckEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(MediaCheckEvent mediaCheckEvent) {
        // Refetches user info only for logged-in users and only for the RELOAD_USER_INFO event
        // type.
        if (UserManager.getInstance().isLogin()) {
            if (mediaCheckEvent.getType() == MediaCheckEvent.RELOAD_USER_INFO) {
                loadUserInfo();
            }
        }
    }

    /**
     * 初始化APP统计信息
     */
    public final void initAppStatistics() {
        // Reports an install when the device id plus serial differs from the stored install_flag
        // value and a user is logged in. The value is not written here, so later starts repeat the
        // report until it is stored.
        StatisticsReporter.getInstance().uploadAppInfo();
        PageInfoFactory.resetAndReport();
        String deviceNo = DeviceUtils.getDeviceId(context) + DeviceUtils.getDeviceSerial(context);
        NotifyStatistics.setChannel(MetaDataUtils.getMetaDataValue("UMENG_CHANNEL"));
        String cacDeviceNo = SPUtils.getString(context, "install_flag");
        if (!TextUtils.equals(cacDeviceNo, deviceNo) && UserManager.getInstance().isLogin()) {
            PageInfoFactory.reportInstall();
        }
        openNotificationStatistic(null);
        userPerDayLoginStatistic();
    }

    /**
     * 设置主页 indicator 是否显示
     *
     * @param visiable
     */
    public void setMagicIndicatorMainVisibility(int visiable) {
        // Hiding also hides a visible acrImage and tags it 100. Showing restores acrImage only
        // when that tag is present, and then returns.
        magicIndicator.setVisibility(visiable);
        if (visiable == View.VISIBLE) {
            if (acrImage != null && acrImage.getTag() != null) {
                if (((int) acrImage.getTag()) == 100) {
                    acrImage.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }

        if (visiable == View.GONE) {
            if (acrImage != null && acrImage.getVisibility() == View.VISIBLE) {
                acrImage.setVisibility(View.GONE);
                acrImage.setTag(100);
            }
        }

    }

    /**
     * 监听键盘相关事件，处理输入时，底部acr图片切换问题
     *
     * @param visible
     */
    public final void onKeyboardVisibilityChanged(int visible) {
        // The value is the soft-input height, so 0 means the keyboard is closed. Opening it hides
        // every visible acr view and tags it 100. Closing shows the indicator and any view
        // carrying that tag, so views that were hidden before the keyboard opened stay hidden.
        if (visible == 0) {
            if (magicIndicator != null) {
                magicIndicator.setVisibility(View.VISIBLE);
            }
            if (acrImage != null && acrImage.getTag() != null) {
                if (((int) acrImage.getTag()) == 100) {
                    acrImage.setVisibility(View.VISIBLE);
                }
            }
            if (acrEerduosiImage != null && acrEerduosiImage.getTag() != null) {
                if (((int) acrEerduosiImage.getTag()) == 100) {
                    acrEerduosiImage.setVisibility(View.VISIBLE);
                }
            }
            if (acrShadow != null && acrShadow.getTag() != null) {
                if (((int) acrShadow.getTag()) == 100) {
                    acrShadow.setVisibility(View.VISIBLE);
                }
            }
            if (acrShadowEerduosi != null && acrShadowEerduosi.getTag() != null) {
                if (((int) acrShadowEerduosi.getTag()) == 100) {
                    acrShadowEerduosi.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (magicIndicator != null) {
                magicIndicator.setVisibility(View.GONE);
            }
            if (acrImage != null && acrImage.getVisibility() == View.VISIBLE) {
                acrImage.setVisibility(View.GONE);
                acrImage.setTag(100);
            }
            if (acrEerduosiImage != null && acrEerduosiImage.getVisibility() == View.VISIBLE) {
                acrEerduosiImage.setVisibility(View.GONE);
                acrEerduosiImage.setTag(100);
            }
            if (acrShadow != null && acrShadow.getVisibility() == View.VISIBLE) {
                acrShadow.setVisibility(View.GONE);
                acrShadow.setTag(100);
            }
            if (acrShadowEerduosi != null && acrShadowEerduosi.getVisibility() == View.VISIBLE) {
                acrShadowEerduosi.setVisibility(View.GONE);
                acrShadowEerduosi.setTag(100);
            }
        }
    }

    /**
     * 取消登录状态广播接收器
     */
    public final void unregisterLoginReceiver() {
        // Uses the same flag check as registration, so it never unregisters a receiver that was
        // not registered.
        if (SiteConfig.isFlagSmallGZero()) {
            if (loginExpiredReceiver != null) {
                unregisterReceiver(loginExpiredReceiver);
            }
        }
    }

    /**
     * 注册登录状态广播接收器
     */
    public final void registerLoginExpiredReceiver() {
        if (SiteConfig.isFlagSmallGZero()) {
            // 接收登录过期广播
            loginExpiredReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // 处理登录过期的逻辑
                    String message = intent.getStringExtra("LOGIN_EXPIRED_MESSAGE");
                    if (message != null && message.equals("LOGIN_EXPIRED")) {
                        // 显示登录过期的提示信息
                        ToastHelper.showWarnToast("登录已过期，请重新登录！");
                        clearCookies(activity);

                        UserManager.getInstance().saveUserInfo(null);
                        EventBus.getDefault().post(new LoginSuccessEvent(null));
                        // 跳转到登录页面
                        RouteNavigator.openLogin(activity);
                    }
                }
            };
            IntentFilter filter = new IntentFilter("com.dravator.basic.LOGIN_EXPIRED");
            // On Android 13 and later the receiver is registered as not exported, so only this
            // app's own broadcasts reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(loginExpiredReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(loginExpiredReceiver, filter);
            }
        }
    }

    /**
     * 登录用户的每日登录统计
     */
    public void userPerDayLoginStatistic() {
        // Reports the user_login event for logged-in users only. It is called at startup and after
        // every login change.
        if (UserManager.getInstance().isLogin()) {
            IntegralHelper.reportEvent("user_login", null);
        }
    }

    /**
     * 获取SiteInfo数据并初始化
     */
    public final void loadSiteInfoAndInit() {
        // Reads the cached site info. It is applied to the app theme only if no site info has been
        // applied yet. The same result is then handed to handleSiteInfoResult after initView has
        // built the tabs.
        final RequestSiteInfoResult siteInfoResult = siteInfoManager.getSiteInfo();

        if (!AppThemeInstance.getInstance().isHasSiteInfo()) {
            SiteInfoHelper.applySiteInfo(this, siteInfoResult);
        }
        // 初始化视图
        initView();

        // 处理站点信息
        handleSiteInfoResult(siteInfoResult);
    }

    /**
     * 显示绑定街道弹框
     */
    public final void showBindingStreetDialog() {

        // Shown while the stored flag is true (the default). The config is fetched on the IO
        // scheduler and read on the main thread. The dialog appears only when the config is
        // enabled (value 1) and has a cover image. Errors are ignored.
        if (SPUtils.getBoolean(activity, "KEY_SHOW_BINDING_STREET_GUILD_DIALOG", true)) {
            RetrofitManager.getInstance().create(ConfigApi.class).getBindRankConfig("https://app.example/json/yw-template.json")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(ConfigResponseTransformer.create(activity))
                    .subscribe(new Observer<BindRankModilarConfig>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                        @Override
                        public void onNext(BindRankModilarConfig config) {
                            if (config != null && config.getEnabled() == 1) {
                                if (!TextUtils.isEmpty(config.getCoverLayerImage())) {
                                    String coverLayerImage = config.getCoverLayerImage();
                                    new BindingStreetDialog(MainActivity.this, coverLayerImage).show();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public void setPresenter(MainActivityWrapper.Presenter presenter) {
        // The presenter is stored as MainActivityPresenter, so a presenter of any other type would
        // throw ClassCastException here.
        this.presenter = (MainActivityPresenter) presenter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoShareEvent videoShareEvent) {
        if (videoShareEvent != null) {
            int eventType = videoShareEvent.getType();
            // Only type 101 opens the share dialog, built from the event's article bean. The false
            // argument is passed to the share helper unchanged.
            if (eventType == 101) {
                ShareInfo shareInfo = ShareInfo.getShareInfo(videoShareEvent.getBean().getArticleBean());
                ShareHelper2.getInstance().showShareDialogWithFontBar(activity, shareInfo, false);
            }
        }
    }

}
