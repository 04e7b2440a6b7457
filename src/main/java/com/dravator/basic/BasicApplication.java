/*
 * Extends the application startup with product-specific wiring. onCreate runs the superclass
 * startup first. In the main process only, it then pre-initializes Umeng, tracks foreground and
 * background transitions, loads a web font on a worker thread and applies the night mode. After
 * that, in every process, it looks up optional services through ARouter and starts them.
 * agreeSensitiveCheckSDK re-runs most of these service inits, which return early until
 * isDisableSensitiveApi reads true.
 */
package com.dravator.basic;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import app.address.WebFontManager;
import app.address.ForegroundTracker;
import app.address.AddressStore;

import appmonitor.AppForegroundMonitor;

import appstate.AppStateManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.umeng.commonsdk.UMConfigure;
import com.dravator.basic.common.service.CollaborativeService;
import com.dravator.basic.common.service.EsscService;
import com.dravator.basic.common.service.FunnyLifeService;
import com.dravator.basic.common.service.QIYUKFService;
import com.dravator.basic.common.service.TrafficService;
import com.dravator.basic.common.service.WiiauthService;
import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.core.CoreApplication;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.events.AppBackFromSystemSettingEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import app.common.AppUtils;
import app.common.MetaDataUtils;
import util.thread.NamedThreadFactory;
import app.common.NightModeManager;
import app.common.ScreenUtils2;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager;

import videocache.VideoCacheFactory;

import app.integral.SiteConfig;
import app.integral.AppVariantConfig;

public class BasicApplication extends CoreApplication {

    @Override
    public void agreeSensitiveCheckSDK() {
        // The superclass inits run first. Each init below repeats the isDisableSensitiveApi check
        // itself, so calling this while the flag is false starts nothing here.
        super.agreeSensitiveCheckSDK();
        initQYKF();
        initWiiAuth();
        initSmFunnyLife();
        initTraffic();
        initEssc();
    }

    @Override
    public void initVideoPlayer() {
        // The superclass sets its player and cache managers first. The flagE branch comes after it
        // so that the Exo managers replace those defaults.
        super.initVideoPlayer();
        // flagE 视频使用exoplayer
        if (SiteConfig.isFlagE()) {
            PlayerFactory.setPlayManager(Exo2PlayerManager.class);
            VideoCacheFactory.setCacheManager(ExoPlayerCacheManager.class);
        }
    }

    @Override
    public void registerActivityCallbacks() {
        // When the background hint is disabled, the superclass registration is skipped entirely.
        if (AppVariantConfig.isBackgroundHintEnabled()) {
            super.registerActivityCallbacks();
        }
    }

    public void initQYKF() {
        if (!isDisableSensitiveApi())
            return;
        QIYUKFService service = ARouter.getInstance().navigation(QIYUKFService.class);
        if (service != null) {
            service.init(this);
            service.setup();
        }
    }

    public void initSmFunnyLife() {
        if (!isDisableSensitiveApi())
            return;
        FunnyLifeService service = ARouter.getInstance().navigation(FunnyLifeService.class);
        if (service != null) {
            service.initFunnyLife(this, MetaDataUtils.getMetaDataValue("WECHAT_APPID"), MetaDataUtils.getMetaDataValue("AMAP_API_KEY"));
        }
    }

    public void initTraffic() {
        if (!isDisableSensitiveApi())
            return;
        TrafficService service = ARouter.getInstance().navigation(TrafficService.class);
        if (service != null) {
            service.setup();
        }
    }

    public void initWiiAuth() {
        if (!isDisableSensitiveApi())
            return;
        WiiauthService service = ARouter.getInstance().navigation(WiiauthService.class);
        if (service != null) {
            service.init(this);
            service.initAuth(this);
        }
    }

    @Override
    public boolean isDisableSensitiveApi() {
        // The key includes the version name. For example, version 2.1.0 reads
        // FIRST_INSTALL_PRIVACY2.1.0, so each new version name reads its own key.
        return SPUtils.getBoolean(this, "FIRST_INSTALL_PRIVACY" + AppUtils.getAppVersionName(this));
    }


    public final void preCreate() {
    }

    @Override
    public void onCreate() {
        preCreate();
        super.onCreate();

        // Only the main process gets analytics pre-init, foreground tracking, the font load and
        // night mode. Other processes go straight to the service inits.
        if (isMainProcess(ScreenUtils2.getProcessName(getApplicationContext()))) {
            preInitUmeng();

            initActivityCallbacks();
            initAppAsync();

            // Theme modes one and two force day mode and also store night mode off. Other themes
            // follow the stored night-mode setting.
            if ( AppThemeInstance.getInstance().isModeOneOrTwo()) {
                NightModeManager.getInstance().setNightMode(false);
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            } else {
                //日夜间模式
                AppCompatDelegate.setDefaultNightMode(NightModeManager.getInstance().isNightMode() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
            }
        }

        // These run in every process. The inits defined in this class, except initCollaborative,
        // return early unless isDisableSensitiveApi is true. They can also run again through
        // agreeSensitiveCheckSDK.
        initCollaborative();
        initQYKF();
        initWiiAuth();
        initSmFunnyLife();
        initTraffic();
        initOneLogin();
        initEssc();

        initHooWeb();
    }

    @Override
    public void onLowMemory() {
        // Both the traffic callback and the superclass handling run only while the flag is true.
        if (isDisableSensitiveApi()) {
            TrafficService service = ARouter.getInstance().navigation(TrafficService.class);
            if (service != null) {
                service.onLowMemory();
            }
            super.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // Unlike onLowMemory, this forwards the trim level whatever the flag says.
        TrafficService service = ARouter.getInstance().navigation(TrafficService.class);
        if (service != null) {
            service.onTrimMemory(level);
        }
        super.onTrimMemory(level);
    }

    public final void preInitUmeng() {
        UMConfigure.preInit(this, MetaDataUtils.getMetaDataValue("UMENG_APPKEY"), MetaDataUtils.getMetaDataValue("UMENG_CHANNEL"));
    }

    public final void initAppAsync() {
        // 字体路径不为空时在异步线程中初始化
        if (!TextUtils.isEmpty(WebFontManager.getInstance().getFontAssetPath())) {
            // A single-thread executor named app-init is created only when a font path is set. It
            // runs runAppInit once, keeping font loading off the main thread.
            ScheduledThreadPoolExecutor appInitExecute = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("app-init"));
            appInitExecute.execute(this::runAppInit);
        }
    }

    public final void initActivityCallbacks() {
        ForegroundTracker.init(this);
        ForegroundTracker.getInstance().addListener(new ForegroundTracker.ForegroundListener() {
            @Override
            public void onBecameForeground(Activity visibleActivity) {
                AppStateManager.getInstance().onForeground();
                AppForegroundMonitor.getInstance().onForeground();
                AddressStore.getInstance().onForeground();
                // 从系统设置页面返回时发送通知
                if (SiteConfig.isFlagE() || SiteConfig.isFlagSmallK()) {
                    // The system-setting flag is cleared before posting, so one return from
                    // settings yields a single AppBackFromSystemSettingEvent.
                    if (CoreApplication.instance().isSystemSettingPageBackForStatistic()) {
                        CoreApplication.instance().setSystemSettingPageBackForStatistic(false);
                        EventBus.getDefault().post(new AppBackFromSystemSettingEvent());
                    }
                }
            }

            @Override
            public void onBecameBackground(Activity lastVisibleActivity) {
                // 处理进入后台
                AppStateManager.getInstance().onBackground();
                AppForegroundMonitor.getInstance().onBackground();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Any activity pause marks the address store inactive.
                AddressStore.getInstance().setActive(false);
            }
        });
    }

    public final void initCollaborative() {
        CollaborativeService collaborativeService = ARouter.getInstance().navigation(CollaborativeService.class);
        if (collaborativeService != null) {
            collaborativeService.init(this);
        }
    }

    public final void initEssc() {
        // The authenticated flag is reset on every call, before the guard, so it is cleared even
        // when the service is not started.
        SPUtils.putBoolean(this, "XcESSCIsAuthenticated", false);
        if (!isDisableSensitiveApi())
            return;
        EsscService service = ARouter.getInstance().navigation(EsscService.class);
        if (service != null) {
            service.initEssc(this);
        }
    }

    public final void runAppInit() {
        WebFontManager.getInstance().applyMonospaceFont(this, WebFontManager.getInstance().getFontAssetPath());
    }

}
