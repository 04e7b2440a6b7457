/*
 * Holds application-wide startup and activity bookkeeping. onCreate sets the static instance,
 * registers the lifecycle manager and runs the common inits in every process. Player, web view,
 * crash, status-layout, refresh and scanner setup run only in the main process. Sensitive inits
 * check isDisableSensitiveApi, which returns false here, so they stay inert unless a subclass
 * overrides it; agreeSensitiveCheckSDK re-runs them for that case. Open activities are kept in two
 * parallel lists, instances and simple class names, maintained by addActivity and removeActivity.
 */
package com.dravator.basic.common.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import scanner.ImageScanner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.WebView;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.dravator.basic.common.service.ScanService;
import com.dravator.basic.common.utils.X5Initializer;
import com.dravator.basic.common.widget.SmartRefreshClassicsFooter;
import com.dravator.basic.common.widget.SmartRefreshHeaderView;
import com.dravator.basic.common.widget.empty.XYErrorCallback;
import com.dravator.basic.common.widget.empty.XYNoDataCallback;
import com.dravator.basic.common.widget.empty.XYNoNetWorkCallback;
import com.dravator.basic.common.widget.empty.XYProgressCallback;
import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.base.AppLifecycleTracker;
import com.dravator.xinhuasdk.smartrefresh.footer.XHClassicsFooter;
import com.dravator.xinhuasdk.utils.HToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.common.AppUtils;
import app.common.MetaDataUtils;
import app.common.ScreenUtils2;
import app.common.StatisticsReporter;
import app.common.ToastUtils2;
import app.common.LogUtil2;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import lifecycle.ActivityLifecycleManager;

import statistics.StatisticsManager;

import videocache.VideoCacheFactory;
import videocache.VideoProxyCacheManager;

import com.shuyu.gsyvideoplayer.utils.Debuger;

/**
 * 描述及功能用途：ApplicationBase
 */
public class BaseApplication extends Application {

    public static BaseApplication instance;
    /**
     * Ordered by addActivity, so the last element is treated as the top activity. activityNames
     * holds the matching simple names, duplicates included.
     */
    public List<Activity> activities = new LinkedList<>();
    public List<String> activityNames = new ArrayList<>();
    public ActivityLifecycleManager activityLifecycleManager;

    public boolean mediaDetailNewsListData;
    public boolean roundImg = false;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        startup.ContextInstaller.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is assigned only after super.onCreate, so instance() returns null before this
        // point.
        instance = this;
        registerActivityLifecycleCallbacks(activityLifecycleManager = new ActivityLifecycleManager());
        LogUtil2.init();
        AppUtils.init(this);
        screen.ScreenAdapter.init(this);
        ToastUtils2.init(this);
        HToast.init(this); //toast工具类的初始化操作
        new prefs.AppPreferences().init(this);
        // ARouter is initialized before the main-process block and before subclasses run, since
        // these later steps look services up through it.
        initARouter();
        initUtilCode();
        // The steps above run in every process. The block below runs only where the given process
        // name equals the current one.
        if (isMainProcess(ScreenUtils2.getProcessName(getApplicationContext()))) {
            registerActivityCallbacks();
            initX5();
            initVideoPlayer();
            initCrashReport();
            initStatusLayout();
            initSmartRefresh();
            initAnalytics();

            initMK();
            initStatistic();

            // QR decoding for ImageScanner goes through scanBitmap to the ScanService found
            // through ARouter.
            ImageScanner.setDecoder(this::scanBitmap);
        }


    }

    public void agreeSensitiveCheckSDK() {
        // Each step repeats its own isDisableSensitiveApi check, so this takes effect only once a
        // subclass makes that check return true.
        initX5();
        initOneLogin();
        initCrashReport();
        initMK();
        initStatistic();
        initHooWeb();
        initAnalytics();
        initUtilCode();
    }


    /**
     * 注册回调
     */
    public void registerActivityCallbacks() {
        AppLifecycleTracker.init(this);
        AppLifecycleTracker.getInstance().addListener(new AppLifecycleTracker.Listener() {
            @Override
            public void onForeground(Activity activity) {
            }

            @Override
            public void onBackground(Activity activity) {
                // The hint shows only while at least one activity is tracked. The app name is
                // formatted into background_status_hint.
                if (!listActivities(BaseApplication.this).isEmpty()) {
                    ToastUtils2.show(BaseApplication.this.getString(R.string.background_status_hint, BaseApplication.this.getString(com.dravator.basic.common.R.string.app_name)));
                }

            }
        });
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
        activityNames.add(activity.getClass().getSimpleName());
    }

    public void removeActivity(Activity activity) {
        // remove(String) drops only the first matching name. For example, two tracked instances of
        // one class give two names, and removing one instance leaves one name.
        activities.remove(activity);
        if (activityNames.contains(activity.getClass().getSimpleName()))
            activityNames.remove(activity.getClass().getSimpleName());
    }

    public void removeActivityByName(Class clazz) {
        // i-- offsets the left shift after a removal. For example, [A, B, A] with A finishes and
        // removes index 0 and rechecks index 0 (B). It then removes the A now at index 1, leaving
        // [B].
        for (int i = 0; i < activities.size(); i++) {
            if (TextUtils.equals(activities.get(i).getClass().getSimpleName(), clazz.getSimpleName())) {
                activities.get(i).finish();
                activities.remove(i);
                i--;
            }
        }
        if (activityNames.contains(clazz.getSimpleName()))
            activityNames.remove(clazz.getSimpleName());
    }

    /**
     * 获取当前最顶层的activity
     */
    public Activity getActivityLast() {
        // Returns null when nothing is tracked; otherwise returns the most recently added
        // activity.
        if (activities.isEmpty())
            return null;
        else
            return activities.get(activities.size() - 1);
    }

    public List<Activity> getActivityList() {
        return activities;
    }

    public void exitAllActivity() {
        // Every tracked activity is finished before System.exit(0) ends the process, so code after
        // this call does not run.
        for (Activity activity : activities) {
            activity.finish();
        }
        activityNames.clear();
        System.exit(0);
    }

    /**
     * 检查该Activity是否存在
     */
    public boolean isContains(Class activityClazz) {
        try {
            for (Activity activity : activities) {
                // Compares fully qualified names, ignoring case. Any exception during iteration
                // yields false.
                if (activity.getClass().getName().equalsIgnoreCase(activityClazz.getName()))
                    return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 检查该Activity是否存在
     */
    public boolean isContains(String activityClazz) {
        try {
            for (Activity activity : activities) {
                // Suffix match on the fully qualified name, so MainActivity also matches
                // com.example.OtherMainActivity. Pass a package-qualified name to narrow the
                // match.
                if (activity.getClass().getName().endsWith(activityClazz))
                    return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static List listActivities(BaseApplication application) {
        return application.activities;
    }

    public ActivityLifecycleManager getActivityLifecycleManager() {
        return activityLifecycleManager;
    }

    public static BaseApplication instance() {
        return instance;
    }

    public void initARouter() {
        com.alibaba.android.arouter.routes.RouteTables.register();
        ARouter.init(BaseApplication.this);
    }

    public final void initUtilCode() {
        if (isDisableSensitiveApi()) {
            // Runs only when the flag is true. agreeSensitiveCheckSDK calls it again so it can
            // start later.
            Utils.init((Application) getApplicationContext());
        }
    }

    /**
     * 初始化视频播放
     */
    public void initVideoPlayer() {
        // Subclasses may replace these managers by setting others after calling super.
        PlayerFactory.setPlayManager(IjkPlayerManager.class);
        VideoCacheFactory.setCacheManager(VideoProxyCacheManager.class);
        Debuger.setDebug(true);
        IjkPlayerManager.setLogLevel(8);
    }

    /**
     * 初始化x5浏览器
     */
    public void initX5() {
        if (isDisableSensitiveApi()) {
            X5Initializer.INSTANCE.initTbsCore(this);
        }
    }

    public void initOneLogin() {
        isDisableSensitiveApi();
    }

    public void initHooWeb() {
        isDisableSensitiveApi();
    }

    /**
     * 初始化bugly
     */
    public void initCrashReport() {
        if (isDisableSensitiveApi()) {
            //设置deviceId及设备型号
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
            // Attaches the device ID and model to crash reports. The callback below adds X5 web
            // view crash information under x5crashInfo.
            strategy.setDeviceID(DeviceConfig.getDeviceIdForGeneral(this));
            strategy.setDeviceModel(Build.MODEL);
            strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {

                @Override
                public Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                              String errorMessage, String errorStack) {
                    Map<String, String> userDatas = new LinkedHashMap<>();
                    userDatas.put("x5crashInfo", WebView.getCrashExtraMessage(BaseApplication.this.getApplicationContext()));
                    return userDatas;
                }

                @Override
                public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType,
                                                               String errorMessage, String errorStack) {
                    try {
                        return "Extra data.".getBytes("UTF-8");
                    } catch (Exception e) {
                        return null;
                    }
                }
            });
            //初始化，设置是否调试以及策略
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID",
                    false, strategy);
        }
    }

    /**
     * Returns false here, so every gated init in this class does nothing unless a subclass
     * overrides this.
     */
    public boolean isDisableSensitiveApi() {
        return false;
    }

    /**
     * 初始化刷新头以及底部
     */
    public final void initSmartRefresh() {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> createRefreshHeader(context, layout));
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> createRefreshFooter(context, layout));
        // The global header and footer creators apply to every SmartRefreshLayout built
        // afterwards, and the footer uses a finish duration of zero. The footer's static
        // no-more-data text comes from this app's string resources.
        XHClassicsFooter.REFRESH_FOOTER_NOTHING = getString(com.dravator.basic.common.R.string.smart_footer_nothing);
    }


    public void initStatistic() {
        if (isDisableSensitiveApi()) {
            StatisticsReporter.getInstance().init(this);
        }
    }

    /**
     * 初始化数据统计
     */
    public void initAnalytics() {
        if (!TextUtils.isEmpty("") && isDisableSensitiveApi()) {
            StatisticsManager.getInstance().init(this, "", "", false, 10000L, true, false);
            StatisticsManager.getInstance().start();
            StatisticsManager.getInstance().setCommonProperty("$app_channel", MetaDataUtils.getMetaDataValue("UMENG_CHANNEL"));
            initAnalyticsOther();
        }
    }

    /**
     * 初始化数据统计(其他内容)
     */
    public void initAnalyticsOther() {

    }

    public void initMK() {
        isDisableSensitiveApi();
    }


    public final String scanBitmap(Bitmap bitmap) {
        // Each call looks up ScanService through ARouter and returns its decoded QR text for the
        // bitmap.
        return ARouter.getInstance().navigation(ScanService.class).decodeQrCode(this, bitmap);
    }


    public static RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        return new SmartRefreshHeaderView(context);
    }

    public static RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        return new SmartRefreshClassicsFooter(context).setFinishDuration(0);
    }

    /**
     * Callers pass the process name from ScreenUtils2. Returns true when that name equals the
     * current process name reported by ProcessUtils.
     */
    public boolean isMainProcess(String packageName) {
        //判断当前进程是不是主进程
        return TextUtils.equals(packageName, com.blankj.utilcode.util.ProcessUtils.getCurrentProcessName());
    }

    /**
     * 注册全局状态布局
     */
    public final void initStatusLayout() {
        // Registers the loading, empty, error and no-network views globally in one builder commit.
        statuslayout.StatusLayoutManager.newBuilder()
                .addLoadingCallback(new XYProgressCallback())
                .addEmptyCallback(new XYNoDataCallback())
                .addErrorCallback(new XYErrorCallback())
                .addNoNetworkCallback(new XYNoNetWorkCallback())
                .setStatusMode(4)
                .commit();
    }

    public boolean isMediaDetailNewsListData() {
        return mediaDetailNewsListData;
    }

    public void setMediaDetailNewsListData(boolean mediaDetailNewsListData) {
        this.mediaDetailNewsListData = mediaDetailNewsListData;
    }

    public String iconName;

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public boolean isRoundImg() {
        return roundImg;
    }

    public void setRoundImg(boolean roundImg) {
        this.roundImg = roundImg;
    }
}
