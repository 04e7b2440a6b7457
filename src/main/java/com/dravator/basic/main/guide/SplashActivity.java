/*
 * Runs the launch screen. Startup is gated on an emulator check, a package signature check and a
 * per-version privacy consent; it then loads site settings and decides whether to show a cached
 * video or picture advert before routing to the guide, main or another entry route. Control flows
 * through callbacks: requestSiteInfo's result either routes at once, hands push or deep-link data
 * on, or calls requestSplashAd, whose main-thread result reaches handleAppAd and the show methods.
 * The countdown's onFinish, video completion, the skip button and ad clicks all end in
 * navigateToNextPage, which the skipped flag can silence. Fields such as remainingMillis,
 * mediaPlayer, skipText and holdTimes are read and written by these callbacks and by the pause and
 * restart handlers.
 */
package com.dravator.basic.main.guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.address.RouteNavigator;
import app.address.SplashLoader;
import app.address.StatusBarUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.service.MkService;
import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.notification.PushBean;
import com.dravator.basic.dao.model.notification.PushCustomBean;
import com.dravator.basic.dao.model.others.NotifyMessage;
import com.dravator.basic.dao.model.params.main.RequestSplashADParam;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;
import com.dravator.basic.dao.model.response.main.SplashADBean;
import com.dravator.basic.dao.model.response.main.SplashADResult;
import com.dravator.basic.main.R;
import com.dravator.basic.main.ThemeUtils;
import com.dravator.basic.main.activity.MainActivity;
import com.dravator.carousel.ScrollableViewPager;
import com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerDecoration;

import app.micro.MicroAppManager;

import ui.ContentConfirmPopup;

import security.EmulatorDetector;

import privacy.PrivacyDialog;
import privacy.PrivacyPopup;

import crypto.HashUtils;

import json.JsonUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import common.AppInfo;
import appstate.AppStateManager;
import app.common.AppUtils;
import app.common.DrawableLoader;
import app.common.FeatureSwitch;
import app.common.FileDownloader;
import app.common.FileUtils;
import app.common.LogUtil2;
import app.common.ToastUtils2;

import app.data.LocalDataManager;

import home.IndicatorAdapter;

import app.integral.AdvertManager;
import app.integral.AppVariantConfig;
import app.address.DateUtils2;
import app.integral.SiteConfig;
import app.integral.SiteInfoHelper;
import integral.StartupHelper;

import kotlin.jvm.functions.Function1;

import statistics.StatisticsManager;

import navigation.NavigationCallback;

/**
 * 欢迎页
 */
@Route(path = "/main/SplashActivity")
public class SplashActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Fallback display time in milliseconds for a single picture ad whose hold time is zero or
     * negative.
     */
    public static final long AD_TIME = 5000;
    public ViewStub viewStub;
    public VideoView videoView;
    public TextView skipText;
    /**
     * Time left on the ad countdown. onTick keeps it current so onRestart can resume from it, and
     * the show paths set it before startCountDown pads it by one second.
     */
    public long remainingMillis = AD_TIME;
    /**
     * Flipped by each tap on voiceControl. It starts false while the ad video is prepared at
     * volume zero, so the first tap turns the sound on.
     */
    public boolean muted;
    public ImageView voiceControl;
    /**
     * Set when either video is prepared. onRestart uses a non-null value to choose resuming the
     * video over restarting the countdown.
     */
    public MediaPlayer mediaPlayer;
    public ScrollableViewPager viewPager;
    /**
     * Index of the pager page that pageAdvancer moves to; it only grows.
     */
    public int pageIndex = 0;
    /**
     * Per-picture display time in seconds, in pager order, filled by showPhotoAd with 2 for any
     * picture without a positive hold time.
     */
    public final ArrayList<Integer> holdTimes = new ArrayList<>();
    public SkipCountDownTimer countDownTimer;
    /**
     * Deep link from the intent, or a wrapped ad link, handed to the main route as the schemeUri
     * extra.
     */
    public String schemeUri;
    /**
     * Raw push JSON, kept only for special pushes and passed on as the PushMessage extra.
     */
    public String pushMessage;
    /**
     * Built from a non-special push in handleIntentData and passed on as the NotifyMessage extra.
     */
    public NotifyMessage notifyMessage;
    /**
     * Layout inflated from the view stub. Once it is set, later handleAppAd calls reuse it instead
     * of inflating again.
     */
    public View adView;
    /**
     * Taken from the ad result. When false, the skip label shows only the seconds and taps on it
     * are ignored.
     */
    public boolean supportSkip = true;
    /**
     * Once true, navigateToNextPage returns at once. It is set when a push is dropped because the
     * matching page is already open.
     */
    public boolean skipped = false;
    public SplashADResult adResult;
    /**
     * Zero until the first of the two start-video steps reports in; see setAdProcessingNode.
     */
    public int processingNode = 0;
    public PrivacyPopup privacyPopup;
    public int videoPosition;
    /**
     * Both formats take whole seconds left. The plain one is used when skipping is off, so it
     * shows only the count.
     */
    public final String skipFormat = " 跳过 %d s ";
    public final String skipFormatPlain = "   %d s   ";
    /**
     * Pictures backing the pager, kept so that a click on page i opens item i of this list.
     */
    private List<SplashADBean> pagerPictures;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a forbidden emulator only a confirm popup appears, its right button exits the
        // process, and none of the startup below runs.
        if (SiteConfig.isEmulatorForbidden() && EmulatorDetector.isEmulator(this)) {
            ContentConfirmPopup popup = new ContentConfirmPopup(this, "禁止在模拟器上使用", getString(R.string.sure), new ContentConfirmPopup.ContentButtonListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    System.exit(0);
                }
            });
            popup.showPopupWindow();
            return;
        }
        // A launcher start of an instance that is not its task's root means the app already has a
        // task. In that case an open call screen is brought forward and this instance closes
        // without starting the app.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                navigateToXyCall();
                finish();
                return;
            }
        }
        StatusBarUtils.setStatusBarDarkMode(this);
        // A failed signature check shows a toast naming the app and closes the screen; otherwise
        // startup continues.
        if (!checkPackageSignature()) {
            ToastUtils2.show(getString(R.string.package_sign_error, getString(R.string.app_name)));
            finish();
        } else {
            startApp();
        }
    }

    /**
     * 校验安装包签名，期望签名为空时不校验
     */
    private boolean checkPackageSignature() {
        String packageSignature = "";
        // Only a non-empty expected value triggers the check. The check hashes the first signing
        // certificate's character form with HashUtils and compares the result; missing package
        // info counts as a failure.
        if (!TextUtils.isEmpty(packageSignature)) {
            try {
                String signature = HashUtils.hash(getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toCharsString());
                return signature.equals(packageSignature);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }


    /**
     * Reveals the video background only when the first frame renders. The layout is held weakly,
     * so the call does nothing once it is gone; the listener returns true for every info event.
     */
    private static class AdVideoInfoListener implements MediaPlayer.OnInfoListener {
        private final WeakReference<RelativeLayout> weakBg;

        private AdVideoInfoListener(SplashActivity context, RelativeLayout bg) {
            weakBg = new WeakReference<>(bg);
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                RelativeLayout bg = weakBg.get();
                if (bg != null) {
                    bg.setVisibility(View.VISIBLE);
                }
            }
            return true;
        }
    }


    /**
     * 开启倒计时
     */
    private void startCountDown() {
        // Any running timer is cancelled first, so only one timer updates skipText and navigates.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Pads one second so the label starts at the full count. For example, a 15000 ms video
        // arrives as 14000 from onVideoPreparedWithLayout and runs as a 15000 ms timer, while a
        // default 5000 ms picture runs for 6000 ms.
        remainingMillis += 1000;
        if (skipText != null) {
            if (supportSkip) {
                skipText.setText(String.format(skipFormat, (remainingMillis / 1000)));
            } else {
                skipText.setText(String.format(skipFormatPlain, (remainingMillis / 1000)));
            }
        }
        countDownTimer = new SkipCountDownTimer(remainingMillis, 1000);
        countDownTimer.start();
    }

    public class SkipCountDownTimer extends CountDownTimer {

        public SkipCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Keeping remainingMillis current lets a pause followed by onRestart restart from what
            // is left.
            remainingMillis = millisUntilFinished;
            if (skipText != null) {
                if (supportSkip) {
                    skipText.setText(String.format(skipFormat, Math.round(millisUntilFinished / 1000L)));
                } else {
                    skipText.setText(String.format(skipFormatPlain, Math.round(millisUntilFinished / 1000L)));
                }
            }
        }

        @Override
        public void onFinish() {
            if (skipText != null) {
                if (supportSkip) {
                    skipText.setText(String.format(skipFormat, 0));
                } else {
                    skipText.setText(String.format(skipFormatPlain, 0));
                }
            }
            // Reaching zero routes onward just like the skip button, but without the supportSkip
            // check.
            navigateToNextPage();
        }
    }

    public final void playStartVideo() {
        // Start clip for the type T variant, played from a bundled path. Completion or error calls
        // setAdProcessingNode(2) instead of navigating, so the ad request waits for both the clip
        // and the site info.
        setContentView(R.layout.activity_splash);
        viewStub = findViewById(R.id.view_stub);
        viewStub.setLayoutResource(R.layout.layout_splash_start_video);
        View startVideoView = viewStub.inflate();
        videoView = startVideoView.findViewById(R.id.player);
        videoView.setBackgroundColor(Color.TRANSPARENT);
        // Places the video surface above the window so the clip is drawn over the layout.
        videoView.setZOrderOnTop(true);
        videoView.setOnCompletionListener(this::onVideoCompleted);
        videoView.setOnPreparedListener(this::onVideoPrepared);
        videoView.setOnErrorListener(this::onVideoError);
        videoView.setVideoPath(DrawableLoader.getStartVideoPath(this));
        videoView.start();
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void showVideoAd(SplashADBean bean, View adView) {
        // Stops any picture countdown before the video takes over.
        cancelCountDown();
        videoView = adView.findViewById(R.id.player);
        skipText = adView.findViewById(R.id.tv_skip);
        RelativeLayout bg = adView.findViewById(R.id.rl_video_bg);
        voiceControl = adView.findViewById(R.id.voice_control);
        skipText.setOnClickListener(this);
        voiceControl.setOnClickListener(this);
        FrameLayout.LayoutParams voiceLp = (FrameLayout.LayoutParams) voiceControl.getLayoutParams();
        // Moves the voice and skip controls below the status bar by adding its height to their top
        // margins.
        voiceLp.topMargin += StatusBarUtils.getStatusBarHeight(this);
        voiceControl.setLayoutParams(voiceLp);
        FrameLayout.LayoutParams tvLp = (FrameLayout.LayoutParams) skipText.getLayoutParams();
        tvLp.topMargin += StatusBarUtils.getStatusBarHeight(this);
        skipText.setLayoutParams(tvLp);
        videoView.setBackgroundColor(Color.TRANSPARENT);
        videoView.setOnCompletionListener(new VideoCompletionListener());
        // Preparation mutes the ad, sizes the countdown to the clip and hooks the background
        // reveal.
        videoView.setOnPreparedListener(mediaPlayer -> onVideoPreparedWithLayout(bg, mediaPlayer));
        // A playback error routes onward immediately, with no retry.
        videoView.setOnErrorListener(this::onVideoErrorSkip);
        if (supportSkip) {
            skipText.setText("\t跳过\t");
        } else {
            skipText.setText("");
        }
        bg.setAnimation(createFadeInAnimation());
        // The file name is derived from the ad path inside the ad directory. handleAppAd calls
        // this only after isVideoCached has found the file ready.
        File videoFile = new File(FileUtils.getAdDir(), FileDownloader.getFileName(bean.getPath()));
        videoView.setVideoPath(videoFile.getAbsolutePath());
        // Any touch on the video opens the ad link.
        videoView.setOnTouchListener((view, event) -> onVideoTouch(bean, view, event));
        videoView.start();
        // An impression is counted as soon as playback starts.
        AdvertManager.getInstance().recordShow(bean.getAdvertBean());
    }

    public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // A finished ad video routes onward even if the countdown still has time left.
            navigateToNextPage();
        }
    }


    public final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * @param adBean 打开广告链接
     */
    public final void openAdUrl(SplashADBean adBean) {
        // The statistics event and click are recorded even when there is no URL; only the
        // navigation needs one.
        if (adBean == null) return;
        StatisticsManager.getInstance().recordEvent(40000, 0, adBean.getId());
        AdvertManager.getInstance().recordClick(adBean.getAdvertBean());
        String url = adBean.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The link is percent-encoded and set as the redirect_url query parameter of the built
        // URI. That URI is stored in schemeUri for the main route.
        try {
            url = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            //ignore
        }
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https").authority("h5").appendQueryParameter("redirect_url", url);
        schemeUri = builder.build().toString();
        navigateWhenMainReady();
    }

    /**
     * 判断广告有效时间
     */
    public final boolean isWithinAdTime(String starttime, String endtime) {
        // Both bounds must hold and an empty bound is open; the comparisons are strict, so the
        // exact start instant fails. Times use the yyyy-MM-dd HH:mm:ss pattern in the device time
        // zone, and a parse error leaves the result false, rejecting the ad.
        boolean afterStart = false;
        boolean beforeEnd = false;
        try {
            Date now = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (TextUtils.isEmpty(starttime)) {
                afterStart = true;
            } else {
                Date date = dateFormat.parse(starttime);
                if (now.after(date)) {
                    afterStart = true;
                }
            }
            if (TextUtils.isEmpty(endtime)) {
                beforeEnd = true;
            } else {
                Date date = dateFormat.parse(endtime);
                if (now.before(date)) {
                    beforeEnd = true;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return afterStart && beforeEnd;
    }

    /**
     * @return 淡入效果 AlphaAnimation对象
     */
    public final AlphaAnimation createFadeInAnimation() {
        // A 300 ms fade from transparent; fillAfter keeps the final opaque state.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300L);
        alphaAnimation.setFillAfter(true);
        return alphaAnimation;
    }

    public final void showPrivacyDialog() {
        new PrivacyDialog(this).setCallback(new PrivacyDialog.Callback() {
            @Override
            public void onAgree() {
                // Writes the same per-version consent key as showPrivacyPopup and reruns startApp,
                // which then takes the consented branch.
                BaseApplication.instance().agreeSensitiveCheckSDK();
                SPUtils.putBoolean(SplashActivity.this, "FIRST_INSTALL_PRIVACY" + AppUtils.getAppVersionName(SplashActivity.this), true);
                startApp();
            }

            @Override
            public void onCancel() {
                // Declining here opens the basic functions mode instead of closing the app.
                navigateToBasicFunctions();
            }
        }).show();
    }

    /**
     * 判断广告是否有效
     */
    public final SplashADBean findValidVideoAd(SplashADResult adResult) {
        // Returns the first video whose window DateUtils2 accepts, in list order. A null or empty
        // list gives null.
        if (adResult == null || adResult.getVideoList() == null || adResult.getVideoList().isEmpty()) {
            return null;
        } else {
            for (SplashADBean adBean : adResult.getVideoList()) {
                if (DateUtils2.isInRange(adBean.getStarttime(), adBean.getEndtime())) {
                    return adBean;
                }
            }
        }
        return null;
    }

    public final void navigateToBasicFunctions() {
        AppStateManager.getInstance().setLaunchState(1);
        ARouter.getInstance().build("/main/BasicFunctionsActivity")
                .withTransition(0, R.anim.fade_out).navigation(this, new NavigationCallback(this));
    }

    public final void navigateDelayed() {
        // Runs navigateToBasicFunctions on the main thread 100 ms later, via the decor view's
        // queue.
        getWindow().getDecorView().postDelayed(this::navigateToBasicFunctions, 100);
    }

    public final void navigateToNextPage() {
        // Routes in a fixed priority. First the guide, on the first run of this app version when
        // the theme enables it. Then the MkService start, when enabled and open. Then the
        // SelectHuiZhouMainActivity route, on a first run with no home chosen. Otherwise the main
        // screen.
        if (skipped) return;
        AppStateManager.getInstance().setLaunchState(1);
        if (!SPUtils.getBoolean(this,"FIRST_INSTALL"+AppUtils.getAppVersionName(this))&& AppThemeInstance.getInstance().isShowGuide()){
            ARouter.getInstance().build("/main/GuideActivity")
                    .withTransition(R.anim.fade_in, R.anim.fade_out)
                    .navigation(this, new NavigationCallback(this));
        }else if (SiteConfig.isMkEnabled() && ARouter.getInstance().navigation(MkService.class).isOpen()) {
            ARouter.getInstance().navigation(MkService.class).start(this);
            finish();
        } else if (SiteConfig.isHuiZhouSite() && !SPUtils.getBoolean(this,"FIRST_INSTALL"+AppUtils.getAppVersionName(this))&& !AppThemeInstance.getInstance().isMainSelected(this)) {
            // Stores 1 under selectFragmentType before opening the selection route.
            SPUtils.putInt(this, "selectFragmentType", 1);
            ARouter.getInstance().build("/main/SelectHuiZhouMainActivity")
                    .navigation(this, new NavigationCallback(this));
        } else {
            // Only the main-screen branch cancels the countdown here.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            String route;
            // The elder-edition routes are used only when KEY_AGING_VERSION is true; if it is
            // false or absent, the route is /main/main whatever the site.
            if (SiteConfig.isJyqhSite()) {
                route = "/main/JYQHElderEditionMainActivity";
            } else {
                route = "/main/ElderEditionMainActivity";
            }
            if (!SPUtils.getBoolean(this, "KEY_AGING_VERSION", false)) {
                route = "/main/main";
            }
            // Push data, the notification and the deep link ride along as extras.
            ARouter.getInstance().build(route)
                    .withString("PushMessage", pushMessage).withParcelable("NotifyMessage", notifyMessage)
                    .withString("schemeUri", schemeUri)
                    .withTransition(0, R.anim.fade_out)
                    .navigation(this, new NavigationCallback(this));
        }
    }

    /**
     * 所有条件前置完成，可以执行跳转了
     */
    public final void navigateWhenMainReady() {
        // If the main route's activity is the base of the top task, navigation happens now.
        // Otherwise it runs 100 ms later through a Handler on the calling thread's looper.
        if (isMainActivityRunning(this)) {
            navigateToNextPage();
            return;
        }
        new Handler().postDelayed(this::navigateToNextPage, 100);
    }

    /**
     * Filters in place. The passed result's video and picture lists are replaced with new lists
     * holding only entries inside their time window, and a null list becomes an empty one.
     */
    public final SplashADResult filterAdsByTime(SplashADResult adResult) {
        List<SplashADBean> videoList = new ArrayList<>();
        List<SplashADBean> oldVideoList = adResult.getVideoList();
        if (oldVideoList != null) {
            for (SplashADBean video : oldVideoList) {
                if (isWithinAdTime(video.getStarttime(), video.getEndtime())) {
                    videoList.add(video);
                }
            }
        }
        adResult.setVideoList(videoList);

        List<SplashADBean> pictureList = new ArrayList<>();
        List<SplashADBean> oldPicList = adResult.getPicList();
        if (oldPicList != null) {
            for (SplashADBean photo : oldPicList) {
                if (isWithinAdTime(photo.getStarttime(), photo.getEndtime())) {
                    pictureList.add(photo);
                }
            }
        }
        adResult.setPicList(pictureList);
        return adResult;
    }


    public void startApp() {
        // Clears the safe mode flag on every start.
        SPUtils.putBoolean(BaseApplication.instance(), "KEY_IS_OPEN_SAFE_MODE",false);
        // Three paths follow. One variant starts in basic functions. Without consent for this app
        // version, the popup shows and bundled micro apps are copied; the consent key includes the
        // version name, so each version asks once. Otherwise the normal start runs.
        if (AppVariantConfig.isFirstLaunchFunction(this)) {
            navigateDelayed();
        } else {
            if (!SPUtils.getBoolean(this,"FIRST_INSTALL_PRIVACY"+AppUtils.getAppVersionName(this))){
                // Marks the first entry for MainActivity. While it stays true, the consented
                // branch skips StartupHelper.handleFirstEnter.
                MainActivity.isFirstEnterApp = true;
                showPrivacyPopup();
                MicroAppManager.INSTANCE.copyBundledApps(this);
            }else {
                supportSkip = true;
                // KEY_SKIP_ADVERT bypasses ads. Site info is still loaded and then
                // navigateToNextPage runs, while the startup helpers below are skipped.
                boolean skipAdvert = getIntent().getBooleanExtra("KEY_SKIP_ADVERT", false);
                if (AppVariantConfig.isTypeT()) {
                    // The type T variant plays the start clip while site info loads;
                    // setAdProcessingNode joins the two.
                    playStartVideo();
                }
                requestSiteInfo(skipAdvert);
                if (skipAdvert) return;
                if (!MainActivity.isFirstEnterApp) {
                    StartupHelper.handleFirstEnter(this);
                }
                StartupHelper.handleStartup();
                AdvertManager.getInstance().refreshCache();
            }
        }
    }

    public final boolean handleIntentData() {
        // Returns true only when it has scheduled navigation, which tells requestSiteInfo to skip
        // the ad. Push JSON in the data extra takes priority over the intent's data URI.
        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            PushBean pushBean = JsonUtil.fromJson(data, PushBean.class);
            if (pushBean != null && pushBean.getCustom() != null) {
                PushCustomBean custom = pushBean.getCustom();
                // Special pushes travel on as raw JSON; others are unpacked into a NotifyMessage.
                if (custom.isSpecial()) {
                    pushMessage = data;
                } else {
                    String content_id = custom.getId();
                    int pubChannelType = custom.getContentType();
                    // A blocked push returns false after this activity has been finished.
                    if (shouldBlockForUrlActivity(pubChannelType)) return false;
                    String list_pattern = custom.getmListpattern();
                    // Content type 30000 takes its link from url; every other type takes it from
                    // pubUrl.
                    String link = pubChannelType == 30000 ? custom.getUrl() : custom.getPubUrl();
                    String is_child = custom.getIsChild();
                    String msgCode = custom.getMsgCode();
                    String content = pushBean.getContent();
                    String msgType = custom.getMsgType();
                    String messageId = custom.getMessageId();
                    String type = custom.getType();
                    String createTime = custom.getCreateTime();
                    String pushId = custom.getPushId();
                    notifyMessage = new NotifyMessage();
                    notifyMessage.setId(content_id);
                    notifyMessage.setContentType(pubChannelType);
                    if (!TextUtils.isEmpty(list_pattern)) {
                        // A non-numeric listpattern or isChild string throws NumberFormatException
                        // out of this method.
                        notifyMessage.setListpattern(Integer.parseInt(list_pattern));
                    }
                    if (!TextUtils.isEmpty(is_child)) {
                        notifyMessage.setIsChild(Integer.parseInt(is_child));
                    }
                    notifyMessage.setTitle(pushBean.getTitle());
                    notifyMessage.setPubUrl(link);
                    notifyMessage.setMsgType(msgType);
                    notifyMessage.setMsgCode(msgCode);
                    notifyMessage.setMessageId(messageId);
                    notifyMessage.setContent(content);
                    notifyMessage.setType(type);
                    notifyMessage.setCreatetime(createTime);
                    notifyMessage.setPushId(pushId);
                }
                navigateWhenMainReady();
                return true;
            }
        } else if (!TextUtils.isEmpty(getIntent().getDataString())) {
            schemeUri = getIntent().getDataString();
            navigateWhenMainReady();
            return true;
        }
        return false;
    }

    public final boolean shouldBlockForUrlActivity(int pubChannelType) {
        // Only content type 2001 is checked. If an open UrlActivity already shows a URL containing
        // cloud-ydsg-h5, the push is dropped, skipped is set so that no later navigateToNextPage
        // routes, and this screen finishes.
        if (pubChannelType == 2001) {
            List<Activity> activities = BaseApplication.instance().getActivityList();
            if (activities != null && !activities.isEmpty()) {
                for (Activity activity : activities) {
                    if (activity instanceof UrlActivity) {
                        String url = ((UrlActivity) activity).getUrl();
                        if (!TextUtils.isEmpty(url) && url.contains("cloud-ydsg-h5")) {
                            skipped = true;
                            finish();
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public final boolean allAdImagesCached(List<SplashADBean> pictureList) {
        // Checks in order and stops at the first missing file, starting a download of just that
        // one and returning false. For example, with three pictures and the second missing, the
        // third is neither checked nor fetched in this call.
        for (int i = 0; i < pictureList.size(); i++) {
            SplashADBean photo = pictureList.get(i);
            if (!FileDownloader.isFileReady(photo.getPath(), FileUtils.getAdDir())) {
                FileDownloader.getInstance().download(photo.getPath(), FileUtils.getAdDir(), null);
                return false;
            }
        }
        return true;
    }

    public void handleAppAd(SplashADResult adResult) {
        // A null ad result routes onward directly.
        if (adResult == null) {
            navigateWhenMainReady();
            return;
        }
        setContentView(R.layout.activity_splash);
        viewStub = findViewById(R.id.view_stub);
        this.adResult = adResult;
        // Video wins over pictures, and each needs its files already in the ad directory. A
        // missing file only starts a download and falls through to the next choice.
        supportSkip = adResult.isSupportSkip();
        SplashADBean videoAd = findValidVideoAd(adResult);
        List<SplashADBean> pictureList = filterValidPics(adResult.getPicList());
        // isVideoCached is evaluated last because it starts a download as a side effect.
        if (videoAd != null && viewStub != null && isVideoCached(videoAd)) {
            if (adView == null) {
                viewStub.setLayoutResource(R.layout.layout_splash_video_advert);
                // The inflate listener shows the ad once the layout exists.
                viewStub.setOnInflateListener((stub, view) -> onVideoAdInflated(videoAd, stub, view));
                adView = viewStub.inflate();
            } else {
                showVideoAd(videoAd, adView);
            }
            StatisticsManager.getInstance().recordEvent(40000, 102, videoAd.getId());
        } else if (!pictureList.isEmpty() && viewStub != null && allAdImagesCached(pictureList)) {
            if (adView == null) {
                viewStub.setLayoutResource(R.layout.layout_splash_photo_advert);
                viewStub.setOnInflateListener((stub, view) -> {
                    onPhotoAdInflated(pictureList, stub, view);
                });
                adView = viewStub.inflate();
            } else {
                showPhotoAd(pictureList, adView);
            }
            //图片广告 id拼接
            StringBuilder bannerArrayString = new StringBuilder("[");
            boolean first = true;
            for (SplashADBean adBean : pictureList) {
                if (!first) {
                    bannerArrayString.append(",");
                } else {
                    first = false;
                }
                bannerArrayString.append("\"");
                bannerArrayString.append(adBean.getId());
                bannerArrayString.append("\"");
            }
            bannerArrayString.append("]");
            // For example, ids 7 and 9 give ["7","9"], reported as one event value.
            StatisticsManager.getInstance().recordEventValue(40000, String.valueOf(bannerArrayString));
        } else {
            // With no usable ad, the flow routes onward.
            navigateWhenMainReady();
        }
    }

    public void handleSiteInfo(RequestSiteInfoResult siteInfoResult) {
        // Order here: the site info is saved, compat settings are applied, then window features
        // are set from theme flags and applied to this window.
        SiteInfoHelper.saveSiteInfo(siteInfoResult);
        SiteInfoHelper.applyCompatInfo(this, siteInfoResult);
        FeatureSwitch.getInstance().setStatusBarFeature(isAppThemeFlag());
        FeatureSwitch.getInstance().setNavBarFeature(AppThemeInstance.getInstance().isNavBarFeatureOn());
        FeatureSwitch.getInstance().applyTransparent(getWindow());
        FeatureSwitch.getInstance().applyFullscreen(getWindow());
        AppTheme theme = AppThemeInstance.getInstance().getAppTheme();
        if (ThemeUtils.hasHpbUrl(theme)) {
            // Preloads the theme's hpb image with the application context, so the load is not tied
            // to this activity.
            Glide.with(AppUtils.getAppContext()).load(theme.getHpbUrl()).preload();
        }
    }

    public boolean isAppThemeFlag() {
        return AppThemeInstance.getInstance().isStatusBarFeatureOn();
    }

    public final List<SplashADBean> filterValidPics(List<SplashADBean> pics) {
        // Always returns a new list; null or empty input gives an empty one.
        List<SplashADBean> newPics = new ArrayList<>();
        if (pics != null && !pics.isEmpty()) {
            for (SplashADBean picture : pics) {
                if (DateUtils2.isInRange(picture.getStarttime(), picture.getEndtime())) {
                    newPics.add(picture);
                }
            }
        }
        return newPics;
    }

    public final boolean isVideoCached(SplashADBean video) {
        // A missing video starts a download and returns false, so the ad can show only after a
        // later call finds the file ready.
        if (video != null && FileDownloader.isFileReady(video.getPath(), FileUtils.getAdDir())) {
            return true;
        } else {
            if (video != null) {
                FileDownloader.getInstance().download(video.getPath(), FileUtils.getAdDir(), null);
            }
        }
        return false;
    }

    public final void onVideoAdInflated(SplashADBean validVideoAd, ViewStub stub, View view) {
        showVideoAd(validVideoAd, view);
    }

    public final void onPhotoAdInflated(List<SplashADBean> pictureList, ViewStub stub, View view) {
        showPhotoAd(pictureList, view);
        // Picture ads start the countdown only here, after inflation; the reuse path in
        // handleAppAd calls showPhotoAd alone.
        startCountDown();
    }

    /**
     * Runs on an io thread from requestSplashAd; tick is the timer's value and is unused. A cached
     * result is returned as is, while a fresh local result, or an empty one when none exists,
     * passes through filterAdsByTime.
     */
    public final SplashADResult fetchSplashAd(Long tick) throws Exception {
        SplashADResult splashADResult = AdvertManager.getInstance().getCachedSplash();
        if (splashADResult != null) {
            return splashADResult;
        }
        LocalDataManager localDataManager = new LocalDataManager(SplashActivity.this);
        RequestSplashADParam requestSplashADParam = new RequestSplashADParam();
        SplashADResult result = localDataManager.getSplashAd(requestSplashADParam);
        if (result == null)
            result = new SplashADResult();
        return filterAdsByTime(result);
    }

    public final void onPhotoAdClicked(SplashADBean picBean, View view) {
        openAdUrl(picBean);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_skip) {
            // Skip taps route onward only when skipping is allowed.
            if (supportSkip) {
                navigateToNextPage();
            }
        } else if (id == R.id.voice_control) {
            if (mediaPlayer != null) {
                // When muted is false, volume goes to full and the normal icon is set; otherwise
                // volume goes to zero with the mute icon. The flag flips after each tap.
                if (!muted) {
                    mediaPlayer.setVolume(1, 1);
                    voiceControl.setBackgroundResource(R.drawable.ic_splash_voice_normal);
                } else {
                    mediaPlayer.setVolume(0, 0);
                    voiceControl.setBackgroundResource(R.drawable.ic_splash_voice_mute);
                }
                muted = !muted;
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Ignored while the app is in the background. Otherwise the new intent replaces the old
        // one, so handleIntentData reads it, and startup runs again.
        if (AppInfo.isInBackground())
            return;
        setIntent(intent);
        startApp();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is saved so onRestart can seek back to it.
        if (videoView != null && videoView.isPlaying()) {
            videoPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
        cancelCountDown();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (AppInfo.isInBackground()) {
            return;
        }
        if (privacyPopup != null && privacyPopup.p()) {
            return;
        }
        // With a prepared player, the video resumes at the saved position. Otherwise the countdown
        // restarts from remainingMillis, gaining one more second through startCountDown.
        if (mediaPlayer != null) {
            videoView.start();
            videoView.seekTo(videoPosition);
        } else {
            startCountDown();
        }
    }

    public final boolean onVideoError(MediaPlayer mp, int what, int extra) {
        // A start clip error counts as the clip being done.
        videoView.stopPlayback();
        setAdProcessingNode(2);
        return true;
    }

    public final void onVideoPrepared(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        final int width = ScreenUtils.getScreenWidth();
        final int height = ScreenUtils.getScreenHeight();
        // Scales the start clip to fill the screen height when the clip is wider than the screen.
        // For example, a 1920x1080 clip on a 1080x2340 screen gives a ratio of about 1.78 and a
        // fitted height of 607, so the scale is 2340/607, about 3.86.
        float ratio = (float) mediaPlayer.getVideoWidth() / (float) mediaPlayer.getVideoHeight();
        int videoHeight = (int) ((float) width / ratio);
        float videoSizeScale;

        if (ratio > (float) width / (float) height) {
            videoSizeScale = (float) height / (float) videoHeight;
        } else {
            // Otherwise the scale is 1.
            videoSizeScale = (float) width / (float) width;
        }
        videoView.setScaleX(videoSizeScale);
        videoView.setScaleY(videoSizeScale);
        mediaPlayer.setVolume(1, 1);
    }

    public final void onVideoCompleted(MediaPlayer mediaPlayer) {
        setAdProcessingNode(2);
    }

    /**
     * 多少个处理完成后才能跳转呢
     */
    public void setAdProcessingNode(int node) {
        // Joins two events for the type T start: site info (node 1) and the start clip ending or
        // failing (node 2). The first call only stores its node, and any call after that requests
        // the ad. For example, site info arrives first and stores 1; when the clip ends,
        // processingNode is non-zero, so requestSplashAd runs.
        if (processingNode != 0)
            requestSplashAd();
        else
            processingNode = node;
    }

    public final boolean onVideoErrorSkip(MediaPlayer mp, int what, int extra) {
        videoView.stopPlayback();
        navigateWhenMainReady();
        return true;
    }

    public final void onVideoPreparedWithLayout(RelativeLayout bg, MediaPlayer mp) {
        mediaPlayer = mp;
        // The background is shown on the first rendered frame.
        mp.setOnInfoListener(new AdVideoInfoListener(this, bg));
        voiceControl.setVisibility(View.VISIBLE);
        skipText.setVisibility(View.VISIBLE);
        // The ad video starts muted.
        mp.setVolume(0, 0);
        // Subtracting one second offsets the pad in startCountDown, so the countdown equals the
        // clip length.
        remainingMillis = mp.getDuration() - 1000;
        startCountDown();
    }

    public final boolean onVideoTouch(SplashADBean validVideoAd, View view, MotionEvent motionEvent) {
        openAdUrl(validVideoAd);
        // Returning false leaves the touch event unconsumed.
        return false;
    }

    public class AdPagerAdapter extends PagerAdapter {

        public List<String> pathList;

        public AdPagerAdapter(List<String> pathList) {
            this.pathList = pathList;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pathList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(SplashActivity.this);
            // The view is added before its layout params are read, because a fresh ImageView has
            // none until addView supplies defaults.
            container.addView(imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
            imageParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            imageParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            imageView.setLayoutParams(imageParams);
            String imagePath = pathList.get(position);
            loadImage(imageView, imagePath);
            // The page position matches the order of pathList and pagerPictures.
            imageView.setOnClickListener(view -> onPhotoClick(position, view));
            return imageView;
        }

        public final void onPhotoClick(int position, View v) {
            // position indexes the pictures shown in the pager, in the same order as pathList.
            SplashADBean picBean = pagerPictures.get(position);
            openAdUrl(picBean);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public final void showPrivacyPopup() {
        if (privacyPopup != null && privacyPopup.p()) {
            return;
        }
        // width is 3/4 of ScreenUtils.getScreenWidth(); height is 6/13 of ScreenUtils.getScreenHeight() for the special brand, 1/2
        // otherwise.
        int width = ScreenUtils.getScreenWidth() * 3 / 4;
        int height = AppVariantConfig.isSpecialBrand() ? ScreenUtils.getScreenHeight() * 6 / 13 : ScreenUtils.getScreenHeight() / 2;

        privacyPopup = new PrivacyPopup(this, width, height);
        privacyPopup.showAtGravity(Gravity.CENTER);
        // Outside taps do not dismiss it, so the user must choose.
        privacyPopup.setCancelOnOutside(false);
        privacyPopup.attachTo(this);
        privacyPopup.setCallback(new PrivacyPopup.PrivacyCallback() {
            @Override
            public void onDisagree() {
                // Declining dismisses the popup. Variants with module style then offer the
                // basic-functions dialog; all others close.
                privacyPopup.dismissFor(SplashActivity.this);
                if (AppVariantConfig.hasModuleStyle()) {
                    showPrivacyDialog();
                } else {
                    finish();
                }

            }

            @Override
            public void onAgree() {
                SPUtils.putBoolean(SplashActivity.this, "FIRST_INSTALL_PRIVACY" + AppUtils.getAppVersionName(SplashActivity.this), true);
                BaseApplication.instance().agreeSensitiveCheckSDK();
                privacyPopup.dismissFor(SplashActivity.this);
                startApp();
            }
        });
    }

    public static boolean isMainActivityRunning(Context context) {
        // Compares the class registered for /main/main with the base activity of the most recent
        // task from getRunningTasks(1). An unregistered route gives false.
        Class mainClass = RouteNavigator.getDestinationClass("/main/main");
        if (mainClass == null) return false;
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            for (ActivityManager.RunningTaskInfo info : runningTaskInfos) {
                ComponentName componentName = info.baseActivity;
                if (TextUtils.equals(mainClass.getName(), componentName.getClassName()))
                    return true;
            }
        }
        return false;
    }

    public final void showPhotoAd(List<SplashADBean> pictureList, View view) {
        // One picture shows as a static image with a fade-in, held for its hold time in seconds or
        // AD_TIME; several pictures become a timed pager. For example, hold times 3, 0 and 4 give
        // holdTimes [3, 2, 4] and remainingMillis 9000.
        if (pictureList.size() == 1) {
            SplashADBean picBean = pictureList.get(0);
            ImageView photo = view.findViewById(R.id.iv_img);
            skipText = view.findViewById(R.id.tv_skip);
            skipText.setVisibility(View.VISIBLE);
            skipText.setOnClickListener(this);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) skipText.getLayoutParams();
            lp.topMargin += StatusBarUtils.getStatusBarHeight(this);
            skipText.setLayoutParams(lp);
            loadImage(photo, picBean.getPath());
            photo.setAnimation(createFadeInAnimation());
            photo.setVisibility(View.VISIBLE);
            photo.setOnClickListener(v -> onPhotoAdClicked(picBean, v));
            remainingMillis = picBean.getHoldTime() * 1000L;
            if (remainingMillis <= 0)
                remainingMillis = AD_TIME;
            AdvertManager.getInstance().recordShow(picBean.getAdvertBean());
        } else {
            int time = 0;
            for (int i = 0; i < pictureList.size(); i++) {
                SplashADBean picBean = pictureList.get(i);
                // Impressions are recorded inside the loop, so pictures before a missing file
                // still count as shown.
                AdvertManager.getInstance().recordShow(picBean.getAdvertBean());
                if (picBean.getHoldTime() <= 0) {
                    time += 2;
                    holdTimes.add(2);
                } else {
                    time += picBean.getHoldTime();
                    holdTimes.add(picBean.getHoldTime());
                }
                // A picture not yet downloaded starts its download and abandons the picture ad.
                if (!FileDownloader.isFileReady(picBean.getPath(), FileUtils.getAdDir())) {
                    FileDownloader.getInstance().download(picBean.getPath(), FileUtils.getAdDir(), null);
                    navigateWhenMainReady();
                    return;
                }
            }
            remainingMillis = time * 1000L;
            showPicAdPager(pictureList, view);
        }
    }

    /**
     * 展示图片组广告
     */
    public final void showPicAdPager(List<SplashADBean> pictureList, View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setVisibility(View.VISIBLE);
        // A horizontal indicator strip with one item per picture, updated on each page change.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.addItemDecoration(new DividerDecoration.Builder(this).sizeResId(R.dimen.size_8).colorResId(R.color.trans).showFirstDivider().showLastDivider().build());
        IndicatorAdapter adapter = new IndicatorAdapter(this, pictureList.size());
        recyclerView.setAdapter(adapter);
        viewPager = view.findViewById(R.id.view_pager);
        viewPager.setVisibility(View.VISIBLE);
        // User swipes are disabled; pages change only through pageAdvancer.
        viewPager.setScrollable(false);
        viewPager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
        skipText = view.findViewById(R.id.tv_skip);
        skipText.setVisibility(View.VISIBLE);
        skipText.setOnClickListener(this);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) skipText.getLayoutParams();
        lp.topMargin += StatusBarUtils.getStatusBarHeight(this);
        skipText.setLayoutParams(lp);
        List<String> pathList = new ArrayList<>();
        pagerPictures = pictureList;
        for (SplashADBean picture : pictureList) {
            pathList.add(picture.getPath());
        }
        viewPager.setAdapter(new AdPagerAdapter(pathList));
        // An offscreen limit equal to the page count keeps every page loaded.
        viewPager.setOffscreenPageLimit(pathList.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                adapter.setCurrentIndex(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The first advance comes after the first picture's hold time.
        new Handler().postDelayed(pageAdvancer, holdTimes.get(0) * 1000);
    }

    public Runnable pageAdvancer = new Runnable() {
        @Override
        public void run() {
            // Each run moves to the next page and posts itself again with that page's hold time
            // until pageIndex reaches holdTimes.size(). With [3, 2, 4], page 1 shows at 3 s and
            // page 2 at 5 s; a last run at 9 s sets pageIndex to 3 and posts nothing more.
            pageIndex++;
            runOnUiThread(this::scrollToCurrentPage);
            if (pageIndex < holdTimes.size()) {
                new Handler().postDelayed(pageAdvancer,
                        holdTimes.get(pageIndex) * 1000);
            }
        }

        public final void scrollToCurrentPage() {
            if (viewPager == null) return;
            viewPager.setCurrentItem(pageIndex);
        }
    };


    public final void loadImage(ImageView imageView, String path) {
        // Glide throws if asked to load into a destroyed activity, so loading stops here.
        if (isDestroyed() || isFinishing()) return;
        // Prefers the downloaded copy in the ad directory; otherwise Glide loads the path
        // directly.
        if (FileDownloader.isFileReady(path, FileUtils.getAdDir())) {
            File file = new File(FileUtils.getAdDir(), FileDownloader.getFileName(path));
            Glide.with(this).load(file).into(imageView);
        } else {
            Glide.with(this).load(path).into(imageView);
        }
    }

    public final void navigateToXyCall() {
        // Looks for a live activity of the class registered for /xiaoyu/XyCallActivity. The first
        // match is brought forward in a new task unless it is in picture-in-picture mode, in which
        // case nothing opens.
        Class clazz = RouteNavigator.getDestinationClass("/xiaoyu/XyCallActivity");
        if (clazz == null || BaseApplication.instance() == null) return;
        List<Activity> activities = BaseApplication.instance().getActivityList();
        if (activities == null || activities.isEmpty()) return;
        for (Activity activity : activities) {
            String className = activity.getClass().getName();
            if (TextUtils.equals(clazz.getName(), className)) {
                if (!activity.isInPictureInPictureMode()) {
                    ARouter.getInstance().build("/xiaoyu/XyCallActivity")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .navigation();
                }
                break;
            }
        }
    }

    public final void requestSiteInfo(boolean skipAdvert) {
        LogUtil2.d("闪屏页接口请求开始");
        // After site info arrives, it is applied first. With skipAdvert the flow routes at once;
        // push or deep-link data routes and ends here; type T joins the start clip through
        // setAdProcessingNode(1); all others request the ad.
        SplashLoader.INSTANCE.loadSiteInfo(this, new Function1<RequestSiteInfoResult, Void>() {
            @Override
            public Void invoke(RequestSiteInfoResult siteInfoResult) {
                LogUtil2.d("闪屏页接口请求完成");
                handleSiteInfo(siteInfoResult);
                if (skipAdvert) {
                    navigateToNextPage();
                } else if (handleIntentData()) {
                    return null;
                } else if (AppVariantConfig.isTypeT()) {
                    setAdProcessingNode(1);
                } else {
                    requestSplashAd();
                }
                return null;
            }
        });
    }

    /**
     * 请求闪屏页广告
     */
    public final void requestSplashAd() {
        // A one-second delay applies when the site config asks for it.
        long delay = 0;
        if (SiteConfig.isAdRequestDelayed()) {
            delay = 1;
        }
        // The fetch runs on the io scheduler through map, and its result is delivered on the main
        // thread to handleAppAd. Any error, including one thrown by fetchSplashAd, routes onward
        // without an ad.
        io.reactivex.Observable.timer(delay, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(this::fetchSplashAd)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<SplashADResult>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(SplashADResult adResult) {
                        handleAppAd(adResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        navigateWhenMainReady();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
