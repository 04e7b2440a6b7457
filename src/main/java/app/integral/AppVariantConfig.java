package app.integral;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

/**
 * The values that differ between builds of the app (brand, keys, domains, switches). Every value
 * comes from the site settings file (assets/site_settings.json, read through {@link SiteSettings});
 * a key the file does not hold is off, an empty string, or 0. The key of each value is the name of
 * its getter without "get"/"is" in lower camel case, as listed on each method.
 */
public final class AppVariantConfig {

    private AppVariantConfig() {
    }

    // ---- switches -----------------------------------------------------------------------------

    /** "confirmBeforeWeChat": ask before leaving the app for WeChat. */
    public static boolean confirmBeforeWeChat() {
        return SiteSettings.flag("confirmBeforeWeChat");
    }

    public static boolean isSmallVideoEnabled() {
        return SiteSettings.flag("smallVideoEnabled");
    }

    /** "persistentFlag": the settings page offers the small video / audio float switch. */
    public static boolean isPersistentFlagEnabled() {
        return SiteSettings.flag("persistentFlag");
    }

    public static boolean isThemeDark() {
        return SiteSettings.flag("themeDark");
    }

    public static boolean useSceneTransition() {
        return SiteSettings.flag("useSceneTransition");
    }

    public static boolean openTopicAsChannel() {
        return SiteSettings.flag("openTopicAsChannel");
    }

    public static boolean isPosterShareEnabled() {
        return SiteSettings.flag("posterShareEnabled");
    }

    public static boolean isLeaveConfirmEnabled() {
        return SiteSettings.flag("leaveConfirmEnabled");
    }

    public static boolean isMediaCenterEnabled() {
        return SiteSettings.flag("mediaCenterEnabled");
    }

    public static boolean isBackgroundHintEnabled() {
        return SiteSettings.flag("backgroundHintEnabled");
    }

    public static boolean isSubBrandEnabled() {
        return SiteSettings.flag("subBrandEnabled");
    }

    public static boolean isNewsDetailStyle() {
        return SiteSettings.flag("newsDetailStyle");
    }

    public static boolean isRecommendOnly() {
        return SiteSettings.flag("recommendOnly");
    }

    public static boolean isShowNewsProperties() {
        return SiteSettings.flag("showNewsProperties");
    }

    public static boolean isNotHonor() {
        return SiteSettings.flag("notHonor");
    }

    public static boolean isFootNavHidden() {
        return SiteSettings.flag("footNavHidden");
    }

    public static boolean isAlwaysVisible() {
        return SiteSettings.flag("alwaysVisible");
    }

    public static boolean isLinkMessageEnabled() {
        return SiteSettings.flag("linkMessageEnabled");
    }

    public static boolean isSolemnityMode() {
        return SiteSettings.flag("solemnityMode");
    }

    public static boolean isCompactBrand() {
        return SiteSettings.flag("compactBrand");
    }

    public static boolean isDisabledCheck() {
        return SiteSettings.flag("disabledCheck");
    }

    public static boolean isTypeT() {
        return SiteSettings.flag("typeT");
    }

    /** Whether the app has the special (listen) module: free rows show their audio play button. */
    public static boolean hasSpecialModule() {
        return SiteSettings.flag("specialModule");
    }

    public static boolean isSpecialBrand() {
        return SiteSettings.flag("specialBrand");
    }

    public static boolean hasModuleStyle() {
        return SiteSettings.flag("moduleStyle");
    }

    /** "liteMode": the reduced build without media pages. */
    public static boolean isLiteMode(Context context) {
        SiteSettings.init(context);
        return SiteSettings.flag("liteMode");
    }

    /** "firstLaunchFunction": the build that skips the privacy popup and keeps its cache internal. */
    public static boolean isFirstLaunchFunction(Context context) {
        SiteSettings.init(context);
        return SiteSettings.flag("firstLaunchFunction");
    }

    /**
     * Called before the X5 setup; the setup runs only when this returns true. "x5Disabled" turns the
     * X5 setup off; "resetQbSdk" clears the X5 core first (QbSdk.reset) so it is set up afresh.
     */
    public static boolean resetQbSdkIfNeeded(Context context) {
        SiteSettings.init(context);
        if (SiteSettings.flag("x5Disabled")) {
            return false;
        }
        if (SiteSettings.flag("resetQbSdk")) {
            try {
                QbSdk.reset(context);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return true;
    }

    // ---- values -------------------------------------------------------------------------------

    /** "childChannelStyle": 0 default, 1..3 the alternative sub-channel bar styles. */
    public static int getChildChannelStyle() {
        return SiteSettings.getInt("childChannelStyle", 0);
    }

    /** The brand has several modules (the me page then asks for the cloud editor's rights). */
    public static boolean isMultiModuleBrand() {
        return SiteSettings.flag("multiModuleBrand");
    }

    /** The channel alias of the me page's common services list. */
    public static String getUserCommonKey() {
        return SiteSettings.getString("userCommonKey", "");
    }

    /** The channel alias of the me page's header cards. */
    public static String getUserHeaderKey() {
        return SiteSettings.getString("userHeaderKey", "");
    }

    /** The channel alias of the me page's daily tasks. */
    public static String getUserDailyTaskKey() {
        return SiteSettings.getString("userDailyTaskKey", "");
    }

    /** The channel alias of the me page's more services list. */
    public static String getUserMoreKey() {
        return SiteSettings.getString("userMoreKey", "");
    }

    /** The carousel key of the me page's daily task news ("" none). */
    public static String getDailyTaskCarouselKey() {
        return SiteSettings.getString("dailyTaskCarouselKey", "");
    }

    public static String getAppIdPrimary() {
        return SiteSettings.getString("appIdPrimary", "");
    }

    public static String getAppKey() {
        return SiteSettings.getString("appKey", "");
    }

    public static String getAppSecretPrimary() {
        return SiteSettings.getString("appSecretPrimary", "");
    }

    public static String getCategoryId() {
        return SiteSettings.getString("categoryId", "");
    }

    public static String getCommunityDomain() {
        return SiteSettings.getString("communityDomain", "");
    }

    public static String getDomainName() {
        return SiteSettings.getString("domainName", "");
    }

    /** "fontPath": asset path of the custom font, empty when the build has none. */
    public static String getFontPath() {
        return SiteSettings.getString("fontPath", "");
    }

    public static String getInviteUrl() {
        return SiteSettings.getString("inviteUrl", "");
    }

    public static String getLiveApiSign() {
        return SiteSettings.getString("liveApiSign", "");
    }

    public static String getLiveSiteId() {
        return SiteSettings.getString("liveSiteId", "");
    }

    public static String getLiveSubDomain() {
        return SiteSettings.getString("liveSubDomain", "");
    }

    /** "inputHint": the comment box hint. */
    public static String getInputHint(Context context) {
        SiteSettings.init(context);
        return SiteSettings.getString("inputHint", "");
    }

    /**
     * Hidden-string transform of the original build. It stays opaque here: no decoder is written,
     * the input is returned unchanged.
     */
    public static String decryptText(String text) {
        return text;
    }

    /** The top banner is shown over topic cards, which then leave out their time. */
    public static boolean isTopBannerVisible() {
        return SiteSettings.flag("topBannerVisible");
    }

    /** Phone-number login is offered (article pages also fade their web view in). */
    public static boolean isPhoneLoginEnabled() {
        return SiteSettings.flag("phoneLoginEnabled");
    }

    /** "specialThemeA": the special theme whose search screen has no title/full-text switch. */
    public static boolean isSpecialThemeA() {
        return SiteSettings.flag("specialThemeA");
    }

    /** "newsBrand": the build of the news brand. */
    public static boolean isNewsBrand() {
        return SiteSettings.flag("newsBrand");
    }

    /** "communityBrand": the build of the community brand (light header over the carousel). */
    public static boolean isCommunityBrand() {
        return SiteSettings.flag("communityBrand");
    }

    /** "notPrimaryLocale": the build for a region other than the brand's primary one. */
    public static boolean isNotPrimaryLocale() {
        return SiteSettings.flag("notPrimaryLocale");
    }

    /** "navigationStyle": the column count of the sub-channel navigation grids (pages of channel icons), default 5. */
    public static int getNavigationStyle() {
        return SiteSettings.getInt("navigationStyle", 5);
    }

    /** "defaultLayout": 1 draws the sub-channel cards of a list in the alternative layout (20008). */
    public static int getDefaultLayout() {
        return SiteSettings.getInt("defaultLayout", 0);
    }

    /** "columnCount": how many pinned items a news list lifts into its top-news card. */
    public static int getColumnCount() {
        return SiteSettings.getInt("columnCount", 0);
    }

    /** "listSpanCount": the style of the top-news card (2, 4, 7 below the banner; others on it). */
    public static int getListSpanCount() {
        return SiteSettings.getInt("listSpanCount", 0);
    }

    /** The spacing of the two-column grids of short videos: 8dp between cells. */
    public static androidx.recyclerview.widget.RecyclerView.ItemDecoration getItemDecoration() {
        return new decoration.GridSpaceDecoration((int) app.common.ScreenUtils2.dpToPx(8));
    }

    /** Big pictures get a blurred copy of themselves as background (site settings "blurBackgroundEnabled"). */
    public static boolean isBlurBackgroundEnabled() {
        return SiteSettings.flag("blurBackgroundEnabled");
    }

    /** The scale the blurred background is drawn at, in (0, 1] (site settings "blurScale", default 0.2). */
    public static float getBlurScale() {
        try {
            float scale = Float.parseFloat(SiteSettings.getString("blurScale", "0.2"));
            return scale > 0f && scale <= 1f ? scale : 0.2f;
        } catch (NumberFormatException e) {
            return 0.2f;
        }
    }

    /** The corner radius of the four-picture row's pictures (site settings "headerCount", default 0: square). */
    public static int getHeaderCount() {
        return SiteSettings.getInt("headerCount", 0);
    }

    /** Same as {@link #getBlurScale()}: the scale a blurred card background is drawn at. */
    public static float getAspectRatio() {
        return getBlurScale();
    }

    /**
     * "imageLoadMode": the ImageLoader style the flash picture cards load their cover in (0 cropped,
     * 1 whole, 2 rounded; default 0).
     */
    public static int getImageLoadMode() {
        return SiteSettings.getInt("imageLoadMode", 0);
    }
}
