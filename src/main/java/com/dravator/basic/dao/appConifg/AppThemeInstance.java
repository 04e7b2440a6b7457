/*
 * Holds the app's process-wide theme and site configuration as a lazily created singleton, built
 * from SharedPreferences, a bundled asset template and values that other code pushes in through
 * setters. When a Context is available at construction, init loads the display-mode data, picks
 * the active AppTheme and restores the privacy URL. The active theme is a freshly downloaded one
 * whose image files all exist, else the previously adopted one, else the asset template. Most
 * getters derive colours, style numbers and flags from three shared sources: mAppTheme, appStyle
 * and modeInfo, falling back to defaults when appStyle is absent. Display modes are checked
 * against the clock on each call, and the object can also travel through a Parcel carrying only
 * part of its fields.
 */
package com.dravator.basic.dao.appConifg;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.ecard.AppGlobals;

import json.JsonUtil;

import com.blankj.utilcode.util.ColorUtils;
import com.dravator.basic.common.R;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.main.AppExtendConfigInfo;
import com.dravator.basic.dao.model.response.main.AppMicroData;
import com.dravator.basic.dao.model.response.main.AppStyleData;
import com.dravator.basic.dao.model.response.main.ChannelJson;
import com.dravator.basic.dao.model.response.main.ExpandInfoResponse;
import com.dravator.basic.dao.model.response.main.PersonalCenterConfig;
import com.dravator.basic.dao.model.response.main.TopNewsInfo;

import java.io.File;
import java.util.List;

import app.common.AppLogger;
import app.common.AppUtils;
import app.common.AssetReader;
import app.common.DrawableLoader;
import app.common.FeatureSwitch;
import app.common.MetaDataUtils;
import app.common.ScreenUtils2;

import app.integral.SiteConfig;
import app.integral.SiteSettings;

public class AppThemeInstance implements Parcelable {

    /**
     * Values compared against getCurrentDarkMode(); 0 there means no special mode.
     */
    public static final int SOLEMN_MODE = 1;//隆重模式
    public static final int FESTIVE_MODE = 2;//节庆模式
    public static final int SOLEMN_HOME_MODE = 3;//首页隆重模式

    /**
     * Values returned by getThemeColorType(); they share numbers with the mode constants above, so
     * comparisons by number alone cannot tell the two sets apart.
     */
    public static final int BLUE = 1;//深蓝色
    public static final int RED = 2;//深红色
    public static final int BLUE_WHITE = 3;//蓝白色系
    public static final int RED_WHITE = 4;//红白色系

    public static final String APP_THEME = "APP_THEME";//注意：初始化本地更新过的AppTheme，仅当前一次启动有效APP_THEME->APP_THEME_LAST
    public static final String APP_THEME_LAST = "APP_THEME_LAST";//上传启动后更新过的AppTheme
    public static final String AGREEMENT_URL = "agreementUrl";//用户协议地址
    public static final String APP_MODE = "app_mode";
    public static final String APP_MODE_LAST = "app_mode_last";//上传启动后更新过的Mode数据
    /**
     * Rebuilds through the Parcel constructor, which does not run init, so a copy never reads
     * preferences or the asset template.
     */
    public static final Parcelable.Creator<AppThemeInstance> CREATOR = new Parcelable.Creator<AppThemeInstance>() {
        @Override
        public AppThemeInstance createFromParcel(Parcel source) {
            return new AppThemeInstance(source);
        }

        @Override
        public AppThemeInstance[] newArray(int size) {
            return new AppThemeInstance[size];
        }
    };
    private static final String TAG = "AppThemeInstance";

    public static final String PRIVACY_STATEMENT_URL = "PRIVACY_STATEMENT_URL";//隐私政策地址
    private static final String CONFIG_ASSET_PATH = "apptpl.json";
    private static final String APP_VERSION_CODE = "app_version_code";
    /**
     * Static and shared by all instances; the no-arg constructor overwrites it on every call, even
     * with null, while the Parcel constructor leaves it unchanged.
     */
    private static Context mContext;
    public static class InstanceHolder {
        /**
         * Created the first time InstanceHolder is touched, so the JVM builds it lazily and only
         * once; the field is public and non-final, so other code can replace the shared instance.
         */
        public static AppThemeInstance INSTANCE = new AppThemeInstance();

        public static AppThemeInstance getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取单例正在使用的的服务器配置
     */
    public static final AppThemeInstance getInstance() {
        // Each call returns whatever InstanceHolder.INSTANCE currently holds.
        return InstanceHolder.getInstance();
    }

    private AppTheme mAppTheme;
    private AppExtendConfigInfo extendConfigInfo;
    /**
     * Becomes false only when the asset template is adopted in initAppTheme; every other path,
     * including the Parcel constructor's default, leaves it true.
     */
    private boolean hasUpdated = true;//App模板信息是否已经更新完毕
    private String privacyStatementUrl;
    private String agreementUrl;
    private int isOpenPaiPai;
    private String securityCenter;
    private long siteStaticVersion;
    private List<ChannelJson> channelsJson;//默认的频道列表
    private int isOpenLive;//是否开启直播
    private boolean hasSiteInfo;
    private String adJsonPath;
    private String versionJsonPath;
    private String ejectJsonPath;
    private boolean interceptNewsProperty;
    private String logo;
    private String description;
    private String lesseeId;
    private String siteInfoId;
    private String siteInfoName;
    private String siteVersion;
    private int isAndriodStoreCheck;//安卓应用商店是否审核开关
    private List<String> openMarket;//渠道
    private ExpandInfoResponse modeInfo; //模版信息
    private List<AppMicroData> microAppList;//APP菜单说明
    private int reporterCardStyle; //记者证弹窗样式
    private String defaultShareDesc;
    private String carouselThemeColor;
    private int payAbility;
    public String objectStorage;
    private TopNewsInfo topNewsInfo;
    private String darkMode;
    private String downloadUrl;
    private String floatJsonPath;
    private AppStyleData appStyle;

    /**
     * Without a Context from AppUtils, init is skipped and mAppTheme and modeInfo stay null, so
     * getters that dereference them need a Context to have existed when this instance was built.
     */
    public AppThemeInstance() {
        Context context = AppUtils.getContext();
        mContext = context;
        if (context != null) {
            AppLogger.log(TAG, "initData ");
            init();
        }
    }

    public String getVersionJsonPath() {
        return versionJsonPath;
    }

    public boolean isSolemnTheme() {
        // Compares the colour type against mode constants by number, so it is true for colour
        // types 3 and 1, the bluewhitecolor and bluecolor codes.
        return getThemeColorType() == SOLEMN_HOME_MODE || getThemeColorType() == SOLEMN_MODE;
    }

    public int getTitleColor() {
        // Compared by number, types 1 and 2 give white; that covers the bluecolor and redcolor
        // codes and any unknown code, which maps to RED. The two white-background types get the
        // theme colour instead.
        return (getThemeColorType() == SOLEMN_MODE || getThemeColorType() == FESTIVE_MODE) ? ContextCompat.getColor(mContext, R.color.white) : getThemeColorResId();
    }

    public boolean isObjectStorageEmpty() {
        return objectStorage != null && objectStorage.equals("");
    }

    public int getHomePageSpecialCarouselSetting() {
        return appStyle == null ? 0 : appStyle.getHomePageSpecialCarouselSetting();
    }


    public boolean isHasUpdated() {
        return hasUpdated;
    }

    public int getHomeTitleChannelStyle() {
        // A site flagged by SiteConfig always gets the fixed style -3, whatever appStyle says;
        // otherwise 0 stands for no style data.
        return SiteConfig.usesSpecialHomeTitleStyle() ? -3 : (appStyle == null ? 0 : appStyle.getHomeTitleChannelStyle());
    }

    public void loadModeInfo() {
        // Reads only the saved copy, so modeInfo reflects what saveModeInfo last stored, not what
        // the server last sent.
        String modeJson = SPUtils.getString(mContext, APP_MODE_LAST);
        if (TextUtils.isEmpty(modeJson)) {
            // Nothing stored yet: an empty response keeps modeInfo non-null for isHideSmsLogin and
            // the mode getters.
            modeInfo = new ExpandInfoResponse();
        } else {
            modeInfo = JsonUtil.fromJson(modeJson, ExpandInfoResponse.class);
        }
    }

    public final void initAppTheme() {

        // The -1 default makes the first launch count as a version change, which clears both
        // stored theme keys before anything is read.
        int versionCodeLast = SPUtils.getInt(mContext, APP_VERSION_CODE, -1);
        int versionCode = ScreenUtils2.getVersionCode(mContext);


        // After an app upgrade, templates saved by the older build are dropped, so either a fresh
        // download or the bundled asset is used.
        if (versionCodeLast != versionCode) {
            SPUtils.putString(mContext, APP_THEME, "");
            SPUtils.putString(mContext, APP_THEME_LAST, "");
            SPUtils.putInt(mContext, APP_VERSION_CODE, ScreenUtils2.getVersionCode(mContext));
        }

        String newAppThemeStr = SPUtils.getString(mContext, APP_THEME);


        // Reset before choosing a source; only the asset branch below sets it to false.
        hasUpdated = true;
        if (!TextUtils.isEmpty(newAppThemeStr)) {
            AppTheme newAppTheme = JsonUtil.fromJson(newAppThemeStr, AppTheme.class);
            // A pending theme is adopted only when every non-empty listed image file exists
            // locally. One missing file leaves it pending in APP_THEME and falls through to the
            // last adopted theme.
            if (newAppTheme != null && newAppTheme.getAttrList() != null) {
                boolean hasCompleteDownload = true;
                for (String imageurl : newAppTheme.getAttrList()
                ) {
                    if (!TextUtils.isEmpty(imageurl)) {
                        // The part of each URL from its last slash on names the downloaded file
                        // under the theme version's icon folder.
                        String path = String.format("", buildNavIconPath(newAppTheme.getVersion()), File.separator, imageurl.substring(imageurl.lastIndexOf("/")));
                        File file = new File(path);
                        if (!file.exists()) {
                            AppLogger.log(TAG, "initAppTheme: hasCompleteDownload=false");
                            hasCompleteDownload = false;
                            break;
                        }
                    }
                }

                // Promotes the pending theme: APP_THEME is cleared and the same JSON becomes
                // APP_THEME_LAST, so the next launch loads it from there. This path returns before
                // the setRoundImg call at the end.
                if (hasCompleteDownload) {
                    mAppTheme = newAppTheme;
                    SPUtils.putString(mContext, APP_THEME, "");
                    SPUtils.putString(mContext, APP_THEME_LAST, newAppThemeStr);
                    return;
                }
            } else {
                AppLogger.log(TAG, "initAppTheme: newAppThemeStr==null");
            }
        }

        String lastAppTheme = SPUtils.getString(mContext, APP_THEME_LAST);
        // No theme has been adopted yet, so the bundled apptpl.json is used and marked as not
        // updated. If the asset is empty, mAppTheme keeps its previous value, which is null on a
        // first init.
        if (TextUtils.isEmpty(lastAppTheme)) {
            AppLogger.log(TAG, "initAppTheme: lastAppTheme=" + lastAppTheme);
            String assetJson = AssetReader.readAsset(mContext, CONFIG_ASSET_PATH);
            if (!TextUtils.isEmpty(assetJson)) {
                hasUpdated = false;
                mAppTheme = JsonUtil.fromJson(assetJson, AppTheme.class);
                AppLogger.log(TAG, "initAppTheme: mAppTheme=" + mAppTheme);
            }
        } else {
            mAppTheme = JsonUtil.fromJson(lastAppTheme, AppTheme.class);
            AppLogger.log(TAG, "initAppTheme: mAppTheme=" + mAppTheme);
        }
        // Reached only on the fallback paths and dereferences mAppTheme through isImageRadian, so
        // a theme must have been loaded by this point.
        BaseApplication.instance().setRoundImg(isImageRadian());
    }

    public int getHorizontalVideoChannelStyle() {
        return appStyle == null ? 0 : appStyle.getHorizontalVideoChannelStyle();
    }

    public void init() {
        // Runs from the no-arg constructor; calling it again reloads mode data, theme and privacy
        // URL from preferences. The agreement URL is not restored here.
        loadModeInfo();
        initAppTheme();
        privacyStatementUrl = SPUtils.getString(mContext, PRIVACY_STATEMENT_URL);
    }

    public boolean isOpenMarketChannel(Context context) {
        // With store review off (0), no channel counts as under review.
        if (isAndriodStoreCheck == 0) {
            return false;
        }
        String versionName = AppUtils.getAppVersionName(context);
        String channelName = MetaDataUtils.getMetaData("UMENG_CHANNEL");
        // Example: review flag 1, siteVersion "3.2.0", installed versionName "3.2.0" and a
        // manifest channel listed in openMarket gives true. Any other versionName gives false, as
        // does a null openMarket.
        return TextUtils.equals(siteVersion, versionName) &&
                openMarket != null && openMarket.contains(channelName);
    }

    public boolean isBannerShown() {
        return appStyle != null && appStyle.getBannerShowStyle() == 1;
    }

    public int getLeaderStyle() {
        return appStyle == null ? 0 : appStyle.getLeaderStyle();
    }

    public boolean hasTopNewsSyChannel() {
        // Needs the sy flag to be exactly "1" and a non-empty channel value; a missing topNewsInfo
        // gives false.
        return topNewsInfo != null && TextUtils.equals(topNewsInfo.getSyIsOpen(), "1") &&
                topNewsInfo.getSyChannel() != null && !topNewsInfo.getSyChannel().isEmpty();
    }

    public String getLesseeId() {
        return lesseeId;
    }

    public boolean isFestiveMode() {
        return FESTIVE_MODE == getCurrentDarkMode();
    }

    public int getLivePreviewStyle() {
        // Sites flagged by SiteConfig always use preview style 3; otherwise the default without
        // style data is 1, not 0 as in the other style getters.
        return (SiteConfig.isSiteWithFixedLivePreview() || SiteConfig.isOtherSiteWithFixedLivePreview()) ? 3 : (appStyle == null ? 1 : appStyle.getLivePreviewStyle());
    }

    public boolean isHasSiteInfo() {
        return hasSiteInfo;
    }

    public String getLogo() {
        return logo;
    }

    public boolean isHideSmsLogin() {
        // Dereferences modeInfo, so it relies on loadModeInfo having run, which a Parcel copy
        // never does.
        return modeInfo.isHideSmsLogin();
    }

    public List<AppMicroData> getMicroAppList() {
        return microAppList;
    }

    public boolean isSystemSecurityProtectionEnabled() {
        // Both conditions are required: the site must be one SiteConfig marks for protection, and
        // the server flag must equal 1.
        return SiteConfig.isSecurityProtectionSite() && topNewsInfo != null && topNewsInfo.getEnableSystemSecurityProtection() == 1;
    }

    public boolean isOpenGuide() {
        // Dereferences mAppTheme; isShowGuide wraps this with a null check.
        return mAppTheme.getIsOpenGuide() == 1;
    }

    public String getNavIconPath() {
        return String.format("", AppGlobals.basePath, File.separator, "NavIcon", File.separator, mAppTheme.getVersion());
    }

    public boolean isOpenPaiPai() {
        return isOpenPaiPai == 1;
    }

    public boolean isOpenVideoRecommend() {
        return appStyle != null && appStyle.getOpenVideoRecommend() == 1;
    }

    public String buildNavIconPath(String version) {
        return String.format("", AppGlobals.basePath, File.separator, "NavIcon", File.separator, version);
    }

    public boolean isImageRadian() {
        return mAppTheme.getImageRadian() == 1;
    }

    /**
     * A null objectStorage gives 1, the same result as a name that matches neither case.
     */
    public int getObjectStorageType() {
        if (objectStorage != null) {
            // each storage name is matched by its hash code first
            int hashCode = objectStorage.hashCode();
            if (hashCode == 3343 && objectStorage.equals("")) {
                return 3;
            } else if (hashCode == 3716 && objectStorage.equals("")) {
                return 2;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    public boolean isShowRegion() {
        return appStyle != null && appStyle.getShowRegion() == 1;
    }

    public boolean isAuthorized() {
        return FeatureSwitch.getInstance().isEnabled();
    }

    public int getPayAbility() {
        return payAbility;
    }

    public boolean isModeOne() {
        return SOLEMN_MODE == getCurrentDarkMode();
    }

    public PersonalCenterConfig getPersonalCenterConfig() {
        return mAppTheme.getPersonalCenterConfig();
    }

    public boolean isModeThree() {
        return SOLEMN_HOME_MODE == getCurrentDarkMode();
    }

    public String getPrivacyStatementUrl() {
        return privacyStatementUrl;
    }

    public boolean isModeOneOrTwo() {
        // True for whole-app solemn (1) or festive (2), but not for the home-only solemn mode (3).
        return isModeOne() || isFestiveMode();
    }

    public boolean isWhiteTheme() {
        return getThemeColorType() == BLUE_WHITE || getThemeColorType() == RED_WHITE;
    }

    public int getRadioChannelStyle() {
        return appStyle == null ? 0 : appStyle.getRadioChannelStyle();
    }

    public void setAdJsonPath(String adJsonPath) {
        this.adJsonPath = adJsonPath;
    }

    public void setAgreementUrl(String url) {
        // A null URL or the value already held is ignored, so preferences are written only on a
        // real change; the stored value is not read back by init.
        if (url == null || url.equals(this.agreementUrl)) {
            return;
        }
        SPUtils.putString(mContext, AGREEMENT_URL, url);
        this.agreementUrl = url;
    }

    public void setAppStyle(AppStyleData appStyle) {
        this.appStyle = appStyle;
    }

    public void saveModeInfo(ExpandInfoResponse _modeInfo) {
        // A null argument skips saving but still reloads below.
        if (_modeInfo != null) {
            String modeJsonLast = SPUtils.getString(mContext, APP_MODE_LAST);
            if (TextUtils.isEmpty(modeJsonLast)) {
                SPUtils.putString(mContext, APP_MODE_LAST, JsonUtil.toJson(_modeInfo));
            } else {
                ExpandInfoResponse modeInfoLast = JsonUtil.fromJson(modeJsonLast, ExpandInfoResponse.class);
                // Rewrites only when the stored copy parses and differs from the new one; a stored
                // value that fails to parse is left in place.
                if (modeInfoLast != null && !_modeInfo.equals(modeInfoLast)) {
                    SPUtils.putString(mContext, APP_MODE_LAST, JsonUtil.toJson(_modeInfo));
                }
            }
        }
        // Reloads from preferences so modeInfo always mirrors the stored copy, which may differ
        // from the argument when nothing was written.
        loadModeInfo();
    }

    public int getReporterCardStyle() {
        return reporterCardStyle;
    }

    public void setCarouselThemeColor(String carouselThemeColor) {
        this.carouselThemeColor = carouselThemeColor;
    }

    public String getCmtContent() {
        return appStyle == null ? "" : appStyle.getCmtContent();
    }

    public void setChannelsJson(List<ChannelJson> channelsJson) {
        this.channelsJson = channelsJson;
    }

    public AppTheme getAppTheme() {
        return mAppTheme;
    }

    public void setDefaultShareDesc(String defaultShareDesc) {
        this.defaultShareDesc = defaultShareDesc;
    }

    public int getThemeColorResId() {
        // Despite its name, returns a resolved colour int from ContextCompat, not a resource id:
        // blue for types BLUE and BLUE_WHITE, red for all others.
        return getThemeType() == 0 ?
                ContextCompat.getColor(mContext, R.color.color_theme_blue) :
                ContextCompat.getColor(mContext, R.color.color_theme_red);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDetailVoicePlay2() {
        // Walks style, rft and the field in turn; each link of the template must be present.
        return mAppTheme.getStyle().getRft().getDetailVoicePlay();
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * 搜索字体
     */
    public String getSearchFontColor2() {
        // The news-list search-match colour takes precedence; the top-nav search colour is used
        // only when it is empty or null.
        if (TextUtils.isEmpty(mAppTheme.getStyle().getNewsList().getEsMatchFont())) {
            return mAppTheme.getStyle().getTopNav().getSearchFontColor();
        } else {
            return mAppTheme.getStyle().getNewsList().getEsMatchFont();
        }
    }

    public void setEjectJsonPath(String ejectJsonPath) {
        this.ejectJsonPath = ejectJsonPath;
    }

    public int getTextFontSize() {
        return appStyle == null ? 0 : appStyle.getTfs1();
    }

    public void setExtendConfigInfo(AppExtendConfigInfo extendConfigInfo) {
        this.extendConfigInfo = extendConfigInfo;
    }

    public String getSafeCenterUrl() {
        // Joins the theme's base URL, the safe-centre page path and the site id as the sid query
        // parameter.
        return getAppTheme().getBaseUrl() + "/html/safeCenter/safeCenter.html?sid=" + AppThemeInstance.getInstance().getAppTheme().getSiteId();
    }

    public void setFloatJsonPath(String floatJsonPath) {
        this.floatJsonPath = floatJsonPath;
    }

    public int getShowNewsListReadCount() {
        return appStyle == null ? 0 : appStyle.getShowNewsListReadCount();
    }

    public void setHasSiteInfo(boolean hasSiteInfo) {
        this.hasSiteInfo = hasSiteInfo;
    }


    public String getSiteId2() {
        // Unlike most getters of mAppTheme, this one tolerates an unloaded theme and returns null.
        if (mAppTheme == null) {
            return null;
        }
        return mAppTheme.getSiteId();
    }

    /**
     * 是否在首页拦截news属性
     */
    public void setInterceptNewsProperty(boolean interceptNewsProperty) {
        this.interceptNewsProperty = interceptNewsProperty;
    }

    public String getSiteInfoId() {
        return siteInfoId;
    }

    public void setIsAndroidStoreCheck(int isAndriodStoreCheck) {
        this.isAndriodStoreCheck = isAndriodStoreCheck;
    }

    public String getCarouselThemeColor() {
        return carouselThemeColor;
    }

    public void setIsOpenPaiPai(int isOpenPaiPai) {
        this.isOpenPaiPai = isOpenPaiPai;
    }

    public int getCarouselType() {
        return mAppTheme.getCarouselType();
    }

    public String getSiteInfoName() {
        return siteInfoName;
    }

    public void setLesseeId(String lesseeId) {
        this.lesseeId = lesseeId;
    }

    public List<ChannelJson> getChannelsJson() {
        return channelsJson;
    }

    public int getStatusBarColor() {
        String colorHex = "";
        // Only the two solid-colour codes get the theme colour as hex; the white variants and
        // unknown codes leave colorHex unchanged, and DrawableLoader decides the colour for that.
        switch (getAppTheme().getStyle().getThemeColor().getCode()) {
            case "redcolor":
            case "bluecolor":
                colorHex = getColorHex();
                break;
            case "redwhitecolor":
            case "bluewhitecolor":
            default:
                break;
        }
        return DrawableLoader.parseColor(colorHex);
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getRegionLevel() {
        return appStyle == null ? 0 : appStyle.getRegionLevel();
    }

    public void setMicroAppList(List<AppMicroData> microAppList) {
        this.microAppList = microAppList;
    }

    public int getThemeColorType() {
        // Maps the template's colour code to a type; redcolor and any unrecognised code both fall
        // to RED. The code must be non-null, since a switch on a String dereferences it.
        switch (mAppTheme.getStyle().getThemeColor().getCode()) {
            case "bluewhitecolor":
                return BLUE_WHITE;
            case "bluecolor":
                return BLUE;
            case "redwhitecolor":
                return RED_WHITE;
            default:
                return RED;
        }
    }

    public void setObjectStorage(String objectStorage) {
        this.objectStorage = objectStorage;
    }

    public int getCurrentDarkMode() {
        // Evaluated against the clock on every call, so the result can change while the app runs
        // without modeInfo being reloaded.
        return getDarkModeFromResponse(modeInfo);
    }

    public void setOpenMarket(List<String> openMarket) {
        this.openMarket = openMarket;
    }

    public void setPayAbility(int payAbility) {
        this.payAbility = payAbility;
    }

    public int getDarkModeFromResponse(ExpandInfoResponse modeInfo) {
        // A null response, such as on a Parcel copy, gives 0, meaning no special mode.
        if (modeInfo != null) {
            if (modeInfo.getIsExpire() == 1) {
                long currentTime = System.currentTimeMillis();
                long startTime = modeInfo.getStartTime();
                long endTime = modeInfo.getEndTime();
                // Both bounds are inclusive. Example: start 1000, end 2000 and a clock reading of
                // 2000 returns the dark mode, while 2001 returns 0.
                if (currentTime >= startTime && currentTime <= endTime) {
                    return modeInfo.getDarkMode();
                }
            } else if (modeInfo.getIsExpire() == 0) {
                return modeInfo.getDarkMode();
            }
        }
        return 0;
    }

    public void setPrivacyStatementUrl(String url) {
        if (url == null || url.equals(this.privacyStatementUrl)) {
            return;
        }
        SPUtils.putString(mContext, PRIVACY_STATEMENT_URL, url);
        this.privacyStatementUrl = url;
    }

    public String getColorHex() {
        // Converts the resolved theme colour int into an RGB hex string, which getStatusBarColor
        // parses back.
        return ColorUtils.int2RgbString(getThemeColorResId());
    }

    public void setReporterCardStyle(int reporterCardStyle) {
        this.reporterCardStyle = reporterCardStyle;
    }

    public String getDefaultShareDesc() {
        return defaultShareDesc;
    }

    public int getThemeType() {
        // Collapses the four colour types into two families: 0 for blue, 1 for red and anything
        // else.
        if (getThemeColorType() == BLUE || getThemeColorType() == BLUE_WHITE) {
            return 0;
        }
        return 1;
    }


    public void setSiteInfoId(String siteInfoId) {
        this.siteInfoId = siteInfoId;
    }

    public String getDescription() {
        return description;
    }


    public void setSiteInfoName(String siteInfoName) {
        this.siteInfoName = siteInfoName;
    }

    public AppExtendConfigInfo getExtendConfigInfo() {
        return extendConfigInfo;
    }

    public void setSiteStaticVersion(long siteStaticVersion) {
        this.siteStaticVersion = siteStaticVersion;
    }

    /**
     * The write order here must match the read order in the Parcel constructor field for field.
     * appStyle, modeInfo, topNewsInfo, openMarket and several other fields are not written, so a
     * copy has them null or zero.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mAppTheme, flags);
        dest.writeParcelable(this.extendConfigInfo, flags);
        dest.writeByte(this.hasUpdated ? (byte) 1 : (byte) 0);
        dest.writeString(this.privacyStatementUrl);
        dest.writeString(this.agreementUrl);
        dest.writeInt(this.isOpenPaiPai);
        dest.writeString(this.securityCenter);
        dest.writeLong(this.siteStaticVersion);
        dest.writeTypedList(this.channelsJson);
        dest.writeInt(this.isOpenLive);
        dest.writeByte(this.hasSiteInfo ? (byte) 1 : (byte) 0);
        dest.writeString(this.adJsonPath);
        dest.writeString(this.versionJsonPath);
        dest.writeString(this.ejectJsonPath);
        dest.writeByte(this.interceptNewsProperty ? (byte) 1 : (byte) 0);
        dest.writeString(this.logo);
        dest.writeString(this.description);
        dest.writeString(this.lesseeId);
        dest.writeString(this.siteInfoId);
        dest.writeString(this.siteInfoName);
        dest.writeString(this.siteVersion);
        dest.writeInt(this.isAndriodStoreCheck);
        dest.writeInt(this.reporterCardStyle);
        dest.writeString(this.defaultShareDesc);
    }

    public List<String> getGuidePageImg() {
        return mAppTheme.getGuidePageImg();
    }

    public void setSiteVersion(String siteVersion) {
        this.siteVersion = siteVersion;
    }

    public TopNewsInfo getTopNewsInfo() {
        return topNewsInfo;
    }

    public void setTopNewsInfo(TopNewsInfo topNewsInfo) {
        this.topNewsInfo = topNewsInfo;
    }

    public int getHomeTitleChannelBackgroundColor() {
        // A missing appStyle is replaced by a fresh AppStyleData, so the background read below
        // never dereferences null.
        String homeTitleChannelBackground = (appStyle == null ? new AppStyleData() : appStyle).getHomeTitleChannelBackground();
        if (!TextUtils.isEmpty(homeTitleChannelBackground)) {
            try {
                // Example: "#FF0000" parses to the opaque red int 0xFFFF0000; a string Color
                // cannot parse throws, and the catch turns that into 0, the same as no value.
                return Color.parseColor(homeTitleChannelBackground);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    public int getTopicDetailStyle() {
        return appStyle == null ? 0 : appStyle.getTopicDetailStyle();
    }

    public void setVersionJsonPath(String versionJsonPath) {
        this.versionJsonPath = versionJsonPath;
    }

    public AppThemeInstance(Parcel in) {
        // Overwritten three reads later by the parcelled flag.
        this.hasUpdated = true;
        // Reads must follow writeToParcel's order exactly; a mismatch shifts every later field.
        this.mAppTheme = in.readParcelable(AppTheme.class.getClassLoader());
        this.extendConfigInfo = in.readParcelable(AppExtendConfigInfo.class.getClassLoader());
        this.hasUpdated = in.readByte() != 0;
        this.privacyStatementUrl = in.readString();
        this.agreementUrl = in.readString();
        this.isOpenPaiPai = in.readInt();
        this.securityCenter = in.readString();
        this.siteStaticVersion = in.readLong();
        // Pairs with writeTypedList and rebuilds each channel through ChannelJson.CREATOR.
        this.channelsJson = in.createTypedArrayList(ChannelJson.CREATOR);
        this.isOpenLive = in.readInt();
        this.hasSiteInfo = in.readByte() != 0;
        this.adJsonPath = in.readString();
        this.versionJsonPath = in.readString();
        this.ejectJsonPath = in.readString();
        this.interceptNewsProperty = in.readByte() != 0;
        this.logo = in.readString();
        this.description = in.readString();
        this.lesseeId = in.readString();
        this.siteInfoId = in.readString();
        this.siteInfoName = in.readString();
        this.siteVersion = in.readString();
        this.isAndriodStoreCheck = in.readInt();
        this.reporterCardStyle = in.readInt();
        this.defaultShareDesc = in.readString();
    }

    // ---- Members the screens of this version call, through what the class already holds. ----

    /** The theme colour; same as getThemeColorResId(). */
    public int getThemeColor() {
        return getThemeColorResId();
    }

    public boolean isBlueTheme() {
        // Same test as getThemeType(): the BLUE and BLUE_WHITE colour types.
        return getThemeType() == 0;
    }

    /** Solemn (mourning) display: the whole app or the home page in grey. */
    public boolean isSolemnMode() {
        // Solemn for the whole app (1) or the home page only (3), but not festive (2).
        return isModeOne() || isModeThree();
    }

    /** A special display mode is on: solemn or festive. */
    public boolean isSpecialTheme() {
        // Unlike isSolemnMode, includes festive (2) but excludes home-only solemn (3).
        return isModeOneOrTwo();
    }

    /** Tabs drawn in the solemn grey. */
    public boolean isDarkTabColor() {
        return isSolemnMode();
    }

    /** White themes have a light top navigation bar. */
    public boolean isLightTopNav() {
        return isWhiteTheme();
    }

    /** The top navigation bar is a single (light) colour, with the theme colour for its marks. */
    public boolean isTopNavSingleColor() {
        // Shares its test with isLightTopNav, so the two always agree.
        return isWhiteTheme();
    }

    /** Channel icons are tinted white on a coloured top navigation bar. */
    public boolean isChannelIconWhite() {
        // The inverse of isWhiteTheme, so it always agrees with isIconTintWhite.
        return !isWhiteTheme();
    }

    public boolean isIconTintWhite() {
        return !isWhiteTheme();
    }

    public int getChannelIndicatorStyle() {
        return appStyle == null ? 0 : appStyle.getChannelIndicatorStyle();
    }

    public int getChannelNavStyle() {
        return appStyle == null ? 0 : appStyle.getChannelNavStyle();
    }

    public int getHomeStyle() {
        return appStyle == null ? 0 : appStyle.getHomeStyle();
    }

    public int getIndicatorPointColorType() {
        return appStyle == null ? 0 : appStyle.getIndicatorPointColorType();
    }

    public int getInteractionStyle() {
        return appStyle == null ? 0 : appStyle.getInteractionStyle();
    }

    public int getTvChannelStyle() {
        return appStyle == null ? 0 : appStyle.getTvChannelStyle();
    }

    public boolean isImmersiveVideo() {
        // Only a server value of exactly 1 turns it on; missing style data means off.
        return appStyle != null && appStyle.getImmersiveVideo() == 1;
    }

    /** The app's extended config (api sign and the like). */
    public AppExtendConfigInfo getConfig() {
        return getExtendConfigInfo();
    }

    /** The guide pages show when the template opens them and has pictures for them. */
    public boolean isShowGuide() {
        // The null check must come first because isOpenGuide and getGuidePageImg both dereference
        // mAppTheme.
        return mAppTheme != null && isOpenGuide() && getGuidePageImg() != null && !getGuidePageImg().isEmpty();
    }

    /** Whether the user already chose the home page ("selectFragmentType" is stored). */
    public boolean isMainSelected(Context context) {
        // -1 is the sentinel for a choice that was never stored; any stored value, including 0,
        // counts as chosen.
        return SPUtils.getInt(context, "selectFragmentType", -1) != -1;
    }

    /** The app-store review is running for this version and channel. */
    public boolean isChecking(Context context) {
        // Delegates to isOpenMarketChannel, so review needs the store check flag, a matching
        // version and a listed channel.
        return isOpenMarketChannel(context);
    }

    /** O2O (shop) channels are hidden while the app-store review runs. */
    public boolean shouldHideO2OChannels(Context context) {
        return isChecking(context);
    }

    /** The template shipped in the assets is in use (no server template has been applied). */
    public boolean isDefaultTemplate(Context context) {
        // True when no theme was loaded at all or when initAppTheme fell back to the asset
        // template; a theme read from APP_THEME_LAST or a pending download counts as updated.
        return mAppTheme == null || !hasUpdated;
    }

    /** Immersive status bar of the theme: the site settings file's "statusBarFeature", default off. */
    public boolean isStatusBarFeatureOn() {
        // Read from SiteSettings on each call rather than from the template, so it does not change
        // with the theme.
        return SiteSettings.flag("statusBarFeature");
    }

    /** Transparent navigation bar: the site settings file's "navBarFeature", default off. */
    public boolean isNavBarFeatureOn() {
        return SiteSettings.flag("navBarFeature");
    }


    /** The carousel stops turning once the user changed its page: the site settings file's "bannerStopOnPageChange". */
    public boolean isBannerStopOnPageChange() {
        return SiteSettings.flag("bannerStopOnPageChange");
    }

    /** A channel's sub-channel cards are replaced by the client's scan entry: "showClientScan". */
    public boolean isShowClientScan(Context context) {
        // Depends only on the site settings flag; the Context argument does not affect the result.
        return SiteSettings.flag("showClientScan");
    }

    /** Items of video channels open in the short-video pager: "videoChannelOpenShortVideo". */
    public boolean isVideoChannelOpenShortVideo() {
        return SiteSettings.flag("videoChannelOpenShortVideo");
    }
}
