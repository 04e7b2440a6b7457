/*
 * Drives the settings screen: it binds the rows and toggle switches, shows or hides rows according
 * to site and variant flags, and loads each toggle's state from stored preferences. Toggle changes
 * go back to preferences in onCheckedChanged and also trigger side effects: the push service,
 * theme switching, stopping audio and the floating window, and a remote recommend-switch update.
 * Row clicks are routed by view id through handleClick to web pages, routes or local actions.
 * Logout shows a loading dialog and asks the presenter; a success result and a logout-tagged error
 * both end the same way: cookies and user are cleared, a login event is posted, the login screen
 * opens and this screen finishes.
 */
package com.dravator.basic.me.activity;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import user.UserManager;

import app.address.MiniProgramLauncher;
import app.address.RouteNavigator;
import app.address.UrlUtils;
import app.api.ConfigApi;
import app.common.CacheUtils;
import app.common.StatisticsReporter;
import app.common.ToastUtils2;
import app.integral.AppVariantConfig;
import app.integral.ConfigResponseTransformer;
import app.integral.SiteConfig;

import audio.AudioPlayerManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.igexin.sdk.PushManager;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.common.widget.MyToggleButton;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.logic.user.LoginOutLogic;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.events.SelectMainPageEvent;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.params.user.ModifyUserInfoParams;
import com.dravator.basic.dao.model.params.user.RecommendSwitchParam;
import com.dravator.basic.dao.model.response.user.UploadHeadImgResult;
import com.dravator.basic.dao.presenter.user.ModifyUserInfoPresenter;
import com.dravator.basic.dao.wrapper.user.ModifyUserInfoWrapper;
import com.dravator.basic.me.R;

import loading.LoadingDialog;

import floatwindow.FloatWindowManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.theme.ThemeManager;
import app.theme.ThemeSwitcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached through the ARouter path below; the activity serves as both the toggle listener for
 * every switch and the view callback for ModifyUserInfoPresenter.
 */
@Route(path = "/me/activity/SettingActivity")
public class SettingActivity extends BaseActivity implements MyToggleButton.OnCheckedChangeListener, ModifyUserInfoWrapper.View {

    public TextView titleText;

    /**
     * Created in initView2 with this activity as its view, so logout results come back through
     * handleLoginOutResult or handleError.
     */
    public ModifyUserInfoPresenter modifyUserInfoPresenter;

    public ImageButton leftButton;
    public RelativeLayout recommendSwitchLayout;
    public MyToggleButton pushSwitch;
    public MyToggleButton wifiSwitch;
    public MyToggleButton nightSwitch;
    public MyToggleButton recommendSwitch;
    public MyToggleButton smallVideoSwitch;
    public RelativeLayout smallVideoSwitchLayout;
    public View cleanCacheLayout;
    public View defaultMainFragmentLayout;
    public View aboutUsLayout;
    public View broadcastSettingLayout;
    public View personalInfoExportLayout;
    public Button logoutButton;
    public View privacyLayout;
    public View relatedAgreementsView;
    public RelativeLayout personalInfoLayout;
    public RelativeLayout shareThirdInfoLayout;
    public TextView cleanCacheText;
    public TextView defaultMainFragmentText;

    /**
     * Holds the raw stored PUSH_SWITCH value, not the toggle's checked state; initView inverts it
     * before applying it.
     */
    public boolean pushSwitchOn;
    public boolean wifiSwitchOn;
    /**
     * True when the stored SMALL_VIDEO_SWITCH flag is false (or absent), and passed directly as
     * the small-video toggle's checked state.
     */
    public boolean smallVideoSwitchOff;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_setting;
    }

    @Override
    public String getStatusBarColor() {
        // ContextCompat returns an ARGB int, and toHexString gives lowercase hex without padding;
        // for an opaque colour such as 0xFF112233 the result is "#ff112233".
        return "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.color_bg_ff_1d1d1e));
    }

    /**
     * Order matters: bindViews must fill the view fields before setupTitleBar and initView read
     * them, and the presenter must exist before a logout click can call it.
     */
    @Override
    public void initView2() {
        ARouter.getInstance().inject(this);
        modifyUserInfoPresenter = new ModifyUserInfoPresenter(context, this);
        bindViews(getRootView());
        setupTitleBar();
        initView();

        StatisticsReporter.getInstance().reportPageLeave();
    }

    /**
     * Looks up every row and switch under the given root view and sends all row clicks to
     * handleClick. The export, related-agreements and personal-info rows are only made visible
     * here when their site flag is set; otherwise they keep their layout visibility.
     */
    private void bindViews(View floatView) {
        recommendSwitchLayout = floatView.findViewById(R.id.rl_recommend_switch);
        pushSwitch = floatView.findViewById(R.id.btn_push_switch);
        wifiSwitch = floatView.findViewById(R.id.btn_wifi_switch);
        nightSwitch = floatView.findViewById(R.id.btn_night_switch);
        recommendSwitch = floatView.findViewById(R.id.btn_recommend_switch);
        smallVideoSwitch = floatView.findViewById(R.id.btn_small_video_switch);
        smallVideoSwitchLayout = floatView.findViewById(R.id.rl_small_video_switch);
        leftButton = floatView.findViewById(R.id.left_btn);
        titleText = floatView.findViewById(R.id.title_tv);
        cleanCacheText = floatView.findViewById(R.id.tv_clean_cache);
        logoutButton = floatView.findViewById(R.id.btn_logout);
        cleanCacheLayout = floatView.findViewById(R.id.rl_clean_cache);
        defaultMainFragmentLayout = floatView.findViewById(R.id.rl_default_main_fragment);
        defaultMainFragmentText = floatView.findViewById(R.id.tv_default_main_fragment);
        aboutUsLayout = floatView.findViewById(R.id.rl_about_us);
        broadcastSettingLayout = floatView.findViewById(R.id.rl_broadcast_setting);
        personalInfoExportLayout = floatView.findViewById(R.id.rl_personal_info_export);
        privacyLayout = floatView.findViewById(R.id.rl_privacy);
        relatedAgreementsView = floatView.findViewById(R.id.tv_related_agreements);
        personalInfoLayout = floatView.findViewById(R.id.rl_personal_info);
        shareThirdInfoLayout = floatView.findViewById(R.id.rl_share_third_info);
        leftButton.setOnClickListener(v -> handleClick(v));
        cleanCacheLayout.setOnClickListener(v -> handleClick(v));
        aboutUsLayout.setOnClickListener(v -> handleClick(v));
        broadcastSettingLayout.setOnClickListener(v -> handleClick(v));
        personalInfoExportLayout.setOnClickListener(v -> handleClick(v));
        logoutButton.setOnClickListener(v -> handleClick(v));
        privacyLayout.setOnClickListener(v -> handleClick(v));
        relatedAgreementsView.setOnClickListener(v -> handleClick(v));
        defaultMainFragmentLayout.setOnClickListener(v -> handleClick(v));
        relatedAgreementsView.setOnClickListener(v -> handleClick(v));
        personalInfoLayout.setOnClickListener(v -> handleClick(v));
        shareThirdInfoLayout.setOnClickListener(v -> handleClick(v));
        if (SiteConfig.isProfileExportSite()) {
            personalInfoExportLayout.setVisibility(View.VISIBLE);
        }
        if (SiteConfig.isRelatedAgreementsSite()) {
            relatedAgreementsView.setVisibility(View.VISIBLE);
        }
        if (SiteConfig.isPersonalInfoSite()) {
            personalInfoLayout.setVisibility(View.VISIBLE);
            shareThirdInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setupTitleBar() {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.me_setting);
        leftButton.setVisibility(View.VISIBLE);
    }

    /**
     * Dispatches on the clicked view's id; ids with no branch do nothing.
     */
    private void handleClick(View v) {
        int id = v.getId();
        if (id == R.id.left_btn) {
            finish();
        } else if (id == R.id.rl_clean_cache) {
            // The cache is cleared first and the size text is read again afterwards, so the label
            // shows what remains after clearing.
            CacheUtils.clearCache(SettingActivity.this);
            ToastUtils2.show("清理完成");
            cleanCacheText.setText(CacheUtils.getCacheSize(SettingActivity.this));
        } else if (id == R.id.rl_about_us) {
            RouteNavigator.openWebUrl(this, "MediaConvergenceXinhua-qmtUserCenter#/pages/about/about-us?hideTopView=1");
        } else if (id == R.id.rl_broadcast_setting) {
            RouteNavigator.openPath("/me/BroadcastSettingActivity");

        } else if (id == R.id.rl_personal_info_export) {
            RouteNavigator.openWebUrl(this, "MediaConvergenceXinhua-QMTexportProfile#/page/index?hideTopView=1&login=1");

        } else if (id == R.id.btn_logout) {
            // The dialog comes up before the request so it covers the whole logout round trip; it
            // is dismissed in handleLoginOutResult or in handleError for the logout tag.
            LoadingDialog.show(this, "正在退出", true, dialog -> onDialogDismiss(dialog));
            modifyUserInfoPresenter.requestLoginOut();
            MiniProgramLauncher.MiniProgramOpener.closeAll();

        } else if (id == R.id.rl_privacy) {
            // The check runs asynchronously and its result picks which privacy URL
            // openPrivacyStatement loads.
            UrlUtils.checkUrlAsync("https://portal.example/html/privacyStatement.html", isPass -> openPrivacyStatement(isPass));
        } else if (id == R.id.tv_related_agreements) {
            RouteNavigator.openWebUrl(context, "https://partner.example/html/Relatedagreements.html");

        } else if (id == R.id.rl_default_main_fragment) {
            // The isSetting extra marks that the main-page selection screen was opened from
            // settings.
            ARouter.getInstance().build("/main/SelectHuiZhouMainActivity")
                    .withBoolean("isSetting", true)
                    .navigation(context);
        } else if (id == R.id.rl_personal_info) {
            // Personal-info collection is only opened for a logged-in user; otherwise a toast is
            // shown and nothing is opened.
            if (UserManager.getInstance().isLoggedIn()) {
                RouteNavigator.openWebUrl(context, "https://portal.example/html/informationGathering.html");

            } else {
                ToastUtils2.show("请登录后查看");
            }
        } else if (id == R.id.rl_share_third_info) {
            RouteNavigator.openWebUrl(context, "https://portal.example/html/eventList.html");
        }
    }

    /**
     * Called with the result of the URL check: true opens the checked portal page, false opens the
     * platform page.
     */
    public final void openPrivacyStatement(boolean isPass) {
        String privacyUrl = isPass ? "https://portal.example/html/privacyStatement.html" : "https://platform.example/html/privacyStatement.html?siteId=YOUR_SITE_ID";
        openUrlPage(privacyUrl);
    }

    /**
     * Opens the in-app web page route with a WebBean of type 13 and asks it to take its title from
     * the loaded HTML.
     */
    private void openUrlPage(String urlPlainText) {
        ARouter.getInstance().build("/main/url")
                .withParcelable("web_bean", new WebBean(13, null, urlPlainText))
                .withBoolean("getHtmlTitle", true)
                .withTransition(R.anim.activity_open, R.anim.activity_un_anim)
                .navigation(activity);
    }

    private static void onDialogDismiss(DialogInterface dialog) {

    }

    /**
     * Applies site, variant and theme flags to row visibility and switch colours, then loads each
     * switch's state from preferences. Listeners are attached only after setChecked, so loading
     * the stored state does not run onCheckedChanged and write it back.
     */
    private void initView() {
        // The recommend row is hidden if any one of these site flags is set.
        if (SiteConfig.isProfileExportSite() || SiteConfig.isRecommendDisabledSite()
                || SiteConfig.isRecommendHiddenSite()
                || SiteConfig.isNoRecommendSite()
                || SiteConfig.isRecommendUnsupportedSite()
                || SiteConfig.isRecommendOffSite()
        ) {
            recommendSwitchLayout.setVisibility(View.GONE);
        }
        if (AppVariantConfig.isPersistentFlagEnabled()) {
            smallVideoSwitchLayout.setVisibility(View.VISIBLE);
        }
        // The default-main-page row shows only when the site allows choosing a main page and the
        // app is not on the open-market channel.
        defaultMainFragmentLayout.setVisibility((SiteConfig.isMainPageSelectableSite() && !AppThemeInstance.getInstance().isOpenMarketChannel(this)) ? View.VISIBLE : View.GONE);
        // Every toggle gets the same "on" colour: blue under the solemn theme, red otherwise.
        if (AppThemeInstance.getInstance().isSolemnTheme()) {
            wifiSwitch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_blue));
            pushSwitch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_blue));
            nightSwitch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_blue));
            recommendSwitch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_blue));
            smallVideoSwitch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_blue));
        } else {
            wifiSwitch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_red));
            pushSwitch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_red));
            nightSwitch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_red));
            recommendSwitch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_red));
            smallVideoSwitch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_red));
        }
        pushSwitchOn = SPUtils.getBoolean(this, "PUSH_SWITCH");
        wifiSwitchOn = SPUtils.getBoolean(this, "WIFI_SWITCH");
        // Absent keys read as false here, so by default push reads as on, Wi-Fi as off and the
        // small-video toggle as checked.
        smallVideoSwitchOff = !SPUtils.getBoolean(this, "SMALL_VIDEO_SWITCH");

        // the stored push flag is true when push is turned off
        pushSwitch.setChecked(!pushSwitchOn);
        if (wifiSwitchOn) {
            wifiSwitch.setChecked(true);
        } else {
            wifiSwitch.setChecked(false);
        }
        // The night-mode row is hidden in theme modes one and two, but its switch is still
        // initialised and listened to.
        findViewById(R.id.rl_night_switch).setVisibility(AppThemeInstance.getInstance().isModeOneOrTwo() ? View.GONE : View.VISIBLE);
        nightSwitch.setChecked(ThemeManager.isNightMode(getApplicationContext()));
        // Unlike the other flags this one defaults to true, so with no stored value the recommend
        // toggle starts checked.
        boolean recommendSwitchOff = SPUtils.getBoolean(this, "RECOMMEND_SWITCH", true);
        recommendSwitch.setChecked(recommendSwitchOff);
        nightSwitch.setOnCheckedChangeListener(this);
        smallVideoSwitch.setChecked(smallVideoSwitchOff);
        smallVideoSwitch.setOnCheckedChangeListener(this);
        pushSwitch.setOnCheckedChangeListener(this);
        wifiSwitch.setOnCheckedChangeListener(this);
        smallVideoSwitch.setOnCheckedChangeListener(this);
        recommendSwitch.setOnCheckedChangeListener(this);
        cleanCacheText.setText(CacheUtils.getCacheSize(this));
        // The logout button shows only for a logged-in user on a site with the personal-info or
        // logout-button flag. Its background must be a GradientDrawable, or the cast below throws.
        if ((SiteConfig.isPersonalInfoSite() || SiteConfig.isLogoutButtonSite()) && UserManager.getInstance().isLoggedIn()) {
            logoutButton.setVisibility(View.VISIBLE);
            GradientDrawable drawable = (GradientDrawable) logoutButton.getBackground();
            drawable.setColor(AppThemeInstance.getInstance().getThemeColorResId());
        }
        if (AppThemeInstance.getInstance().isOpenMarketChannel(this)) {
            findViewById(R.id.rl_about_us).setVisibility(View.GONE);
        }
        // Called directly with null to fill the default-page label on start; the method ignores
        // its argument.
        setSelectPageName(null);
    }

    /**
     * Writes each toggle's new state to its preference key and runs that toggle's side effects.
     * Push and small-video store the inverse of isChecked: turning push on stores false, which
     * initView reads back and inverts to checked.
     */
    @Override
    public void onCheckedChanged(MyToggleButton toggleButton, boolean isChecked) {
        if (toggleButton.getId() == R.id.btn_push_switch) {
            SPUtils.putBoolean(this, "PUSH_SWITCH", !isChecked);
            if (isChecked) {
                PushManager.getInstance().turnOnPush(this);
            } else {
                PushManager.getInstance().turnOffPush(this);
            }
        } else if (toggleButton.getId() == R.id.btn_wifi_switch) {
            SPUtils.putBoolean(this, "WIFI_SWITCH", isChecked);

        } else if (toggleButton.getId() == R.id.btn_night_switch) {
            // The theme switch is applied first and the night-mode flag is stored after it.
            ThemeSwitcher.switchTheme(this, isChecked);
            ThemeManager.setNightMode(this, isChecked);
        } else if (toggleButton.getId() == R.id.btn_small_video_switch) {
            // Unchecking the small-video toggle also stops audio playback and hides the floating
            // window, before the flag is written.
            if (!isChecked) {
                AudioPlayerManager.stopPlayback();
                FloatWindowManager.hide();
            }
            SPUtils.putBoolean(this, "SMALL_VIDEO_SWITCH", !isChecked);

        } else if (toggleButton.getId() == R.id.btn_recommend_switch) {
            // The local flag is saved before the network call, so it keeps the new value even if
            // the remote update fails.
            SPUtils.putBoolean(this, "RECOMMEND_SWITCH", isChecked);
            // Sends 1 for checked and 0 for unchecked to the platform config API on an IO thread,
            // with results observed on the main thread; a success is ignored and errors are only
            // printed.
            RetrofitManager.getInstance().create(ConfigApi.class).updateRecommendSwitch("https://platform.example/", new RecommendSwitchParam(isChecked ? 1 : 0).getMapNotNull()).subscribeOn(Schedulers.io())
                    .compose(ConfigResponseTransformer.create(context))
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResponse data) {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!BaseApplication.instance().isContains(SettingActivity.class)) {
            BaseApplication.instance().addActivity(this);
        }
    }

    /**
     * Drops session and persistent cookies in the Tencent WebView cookie store; the sync manager
     * is created before the cookie manager is fetched.
     */
    public void clearCookies() {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
    }

    @Override
    public void handleSendCodeResult(CommonResponse response) {

    }

    /**
     * Runs when logout succeeds: it dismisses the dialog, clears cookies and the stored user,
     * posts a login event with a null user, opens login and closes settings.
     */
    @Override
    public void handleLoginOutResult(CommonResponse response) {
        LoadingDialog.dismiss();
        clearCookies();
        UserManager.getInstance().setUser(null);
        EventBus.getDefault().post(new LoginSuccessEvent(null));
        RouteNavigator.openLogin(activity);
        finish();
    }

    @Override
    public void handleModifyUserInfoResult(CommonResponse response, ModifyUserInfoParams params) {

    }

    /**
     * Only errors tagged with the logout logic's class name are handled, and they run the same
     * local logout as a success, so the user is signed out locally even if the server call fails.
     * Errors with any other tag are ignored.
     */
    @Override
    public void handleError(boolean isNetwork, String tag, int errorCode, String errorMsg) {
        if (TextUtils.equals(LoginOutLogic.class.getName(), tag)) {
            LoadingDialog.dismiss();
            clearCookies();
            UserManager.getInstance().setUser(null);
            EventBus.getDefault().post(new LoginSuccessEvent(null));
            RouteNavigator.openLogin(this.activity);
            finish();
        }
    }

    @Override
    public void handleUploadHeadImgResult(UploadHeadImgResult response) {

    }

    /**
     * Runs on the main thread when a SelectMainPageEvent is delivered, and also from initView. It
     * reads the stored selectFragmentType: 0 (also the default when absent) shows the news label,
     * and any other value shows the service label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSelectPageName(SelectMainPageEvent event) {
        if (SPUtils.getInt(this, "selectFragmentType", 0) == 0) {
            defaultMainFragmentText.setText(getString(R.string.string_news_fragment));
        } else {
            defaultMainFragmentText.setText(getString(R.string.string_service_fragment));
        }

    }

    @Override
    public void setPresenter(ModifyUserInfoWrapper.Presenter presenter) {
    }
}
