/*
 * Sets up the application process and holds the playback and navigation state that screens share
 * through the static instance. onCreate publishes the object as the static instance first, so code
 * reached from the later steps through instance() already gets this object. It then registers one
 * activity tracker and runs, in order, the scan host setup, site-specific services, notification
 * channels and the daily analytics cache clear. Service setup runs again from
 * agreeSensitiveCheckSDK. removeMsg resets most of the shared playback fields in one call.
 */
package com.dravator.basic.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.provider.Settings;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.service.XuanChengService;
import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.dao.model.response.news.RadioTelevisionBean;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.client.ClientUtils;

import app.integral.AppVariantConfig;
import config.DeviceInfo;
import app.integral.SiteConfig;

import java.util.Date;

import lifecycle.ActivityTracker;

import session.ECardInfoRequest;

import statistics.StatisticsManager;

import app.address.AddressStore;
import app.address.AnalyticsThrottle;

public class CoreApplication extends BaseApplication {
    /**
     * Null until onCreate runs; getGsInstance and instance both return this same field.
     */
    public static CoreApplication app;
    public String contentId;
    public long currentPosition;
    public String currentLiveId;
    public RTFLiveBean rtfLiveBean;
    public RadioTelevisionBean radioTelevisionBean;
    public VodProgramBean vodProgramBean;
    public int mainPageSelectPos;
    public int rftOutLiveSelectPos;
    public ActivityTracker lifecycleCallbacks;

    public boolean systemSettingPageBackForStatistic;

    public static void setGsInstance(CoreApplication app) {
        CoreApplication.app = app;
    }

    public static CoreApplication getGsInstance() {
        return app;
    }

    public static CoreApplication instance() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setGsInstance(this);
        // The null check means one tracker is registered per application object; onTerminate
        // unregisters that same tracker.
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new ActivityTracker();
            //注册activity生命周期监听
            registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        initScanHost();
        initServices();
        createNotificationChannels();
        initAnalyticsCache();
    }

    public final void createNotificationChannels() {
        // 创建消息通道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // NotificationChannel exists only from API 26 (O), so older devices get no channel.
            // Calling this again with the id "message" does not create a second channel.
            NotificationChannel channel = new NotificationChannel("message",
                    "消息通知", NotificationManager.IMPORTANCE_HIGH);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.enableVibration(true);
            // The pattern is in milliseconds, alternating off and on: wait 200, vibrate 200, wait
            // 200, vibrate 200.
            channel.setVibrationPattern(new long[]{200, 200, 200, 200});
            channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        // The separate IM channel is created only when all three hold: IM is enabled for the site,
        // the ROM is Huawei, and the API level is 26 or higher.
        if (SiteConfig.isImEnabled() && RomUtils.isHuawei() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel channel = new NotificationChannel("im_channel", "im通道", NotificationManager.IMPORTANCE_HIGH);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[] { 200, 200, 200, 200 });
            channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Called from onCreate and again from agreeSensitiveCheckSDK, so the body can run twice in one
     * process if ProcessUtils.isMainProcess() holds both times.
     */
    public final void initServices() {
        // Any process other than the main one returns at once, so secondary processes set up no
        // site services.
        if (!ProcessUtils.isMainProcess()) return;
        if (SiteConfig.isXuanChengSite()) {
            // The ECardInfoRequest is registered with RetrofitManager before the service lookup,
            // and it is registered even if the lookup below finds nothing.
            RetrofitManager.getInstance().register(new ECardInfoRequest());
            // ARouter may return null when no implementation is routed for this interface, which
            // is why the result is checked before use.
            XuanChengService xuanCheng = ARouter.getInstance().navigation(XuanChengService.class);
            if (null != xuanCheng) {
                xuanCheng.init(this);
                // The sensitive SDKs are started only when isDisableSensitiveApi() returns true at
                // the time of this call.
                if (isDisableSensitiveApi()) {
                    xuanCheng.initSensitiveSdks(this);
                }
            }
        }
    }

    @Override
    public void initX5() {
        // The base X5 setup runs only when resetQbSdkIfNeeded returns true; otherwise X5 is not
        // initialised from here.
        if (AppVariantConfig.resetQbSdkIfNeeded(this)) {
            super.initX5();
        }
    }

    @Override
    public void initAnalyticsOther() {
        if (isDisableSensitiveApi()) {
            // The "mobile_id" statistics parameter is set only when isDisableSensitiveApi() is
            // true, so the device id is not read otherwise.
            StatisticsManager.getInstance().setParam("mobile_id", DeviceInfo.getDeviceId());
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (lifecycleCallbacks != null) {
            unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    @Override
    public void agreeSensitiveCheckSDK() {
        // The base consent handling runs first, and service setup follows it.
        super.agreeSensitiveCheckSDK();
        initServices();
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    public final void initScanHost() {
        ClientUtils.setScan020Host(AppVariantConfig.getCommunityDomain());
    }

    /**
     * The three beans are replaced with new empty instances rather than null, so their getters
     * still return objects afterwards. currentLiveId and mainPageSelectPos are left unchanged.
     */
    public void removeMsg() {
        contentId = "";
        currentPosition = 0;
        rtfLiveBean = new RTFLiveBean();
        radioTelevisionBean = new RadioTelevisionBean();
        vodProgramBean = new VodProgramBean();
        rftOutLiveSelectPos = 0;

    }

    public String getCurrentLiveId() {
        return currentLiveId;
    }

    public void setCurrentLiveId(String currentLiveId) {
        this.currentLiveId = currentLiveId;
    }

    public RTFLiveBean getRtfLiveBean() {
        return rtfLiveBean;
    }

    public void setRtfLiveBean(RTFLiveBean rtfLiveBean) {
        this.rtfLiveBean = rtfLiveBean;
    }

    /**
     * 获取视听外播直播选择的位置
     */
    public int getRftOutLiveSelectPos() {
        return rftOutLiveSelectPos;
    }

    public void setRftOutLiveSelectPos(int rftOutLiveSelectPos) {
        this.rftOutLiveSelectPos = rftOutLiveSelectPos;
    }

    public RadioTelevisionBean getRadioTelevisionBean() {
        return radioTelevisionBean;
    }

    public void setRadioTelevisionBean(RadioTelevisionBean radioTelevisionBean) {
        this.radioTelevisionBean = radioTelevisionBean;
    }

    public VodProgramBean getVodProgramBean() {
        return vodProgramBean;
    }

    public void setVodProgramBean(VodProgramBean vodProgramBean) {
        this.vodProgramBean = vodProgramBean;
    }

    public int getMainPageSelectPos() {
        return mainPageSelectPos;
    }

    public void setMainPageSelectPos(int mainPageSelectPos) {
        this.mainPageSelectPos = mainPageSelectPos;
    }

    public boolean isSystemSettingPageBackForStatistic() {
        return systemSettingPageBackForStatistic;
    }

    public void setSystemSettingPageBackForStatistic(boolean systemSettingPageBackForStatistic) {
        this.systemSettingPageBackForStatistic = systemSettingPageBackForStatistic;
    }

    /**
     * 已有缓存记录时清除统计缓存并记录清除时间
     */
    public final void initAnalyticsCache() {

        // When analytics is disabled, nothing is read or written.
        if (!AddressStore.isAnalyticsEnabled()) {
            return;
        }
        // This holds the time in milliseconds of the last clear, as stored below under the same
        // key.
        long clearTime = SPUtils.getLong(this, "AnalyticsCacheKey");
        // This limits the clear to once per calendar day. For example, if the cache was cleared at
        // 09:00 and the app restarts at 18:00 the same day, it returns here. On the next day's
        // launch it clears the cache and stores the new time.
        if (TimeUtils.isToday(clearTime)) {
            return;
        }
        AnalyticsThrottle.clearCache();
        SPUtils.putLong(this, "AnalyticsCacheKey", new Date().getTime());
    }

}
