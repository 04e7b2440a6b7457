package app.integral;

import android.app.Activity;

import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;

/**
 * Puts the site info (from the server or its stored copy) into AppThemeInstance, where the screens
 * read it: the site info id, the popup/version/float JSON paths, the top-news settings, the extended
 * config (the api sign key that signs requests and the web pages' parameters), the micro apps and
 * the style switches (appStyle: the video channel's card style and the like).
 */
public final class SiteInfoHelper {

    private SiteInfoHelper() {
    }

    /** Copies the site info into AppThemeInstance; a null result changes nothing. */
    public static void saveSiteInfo(RequestSiteInfoResult result) {
        if (result == null) {
            return;
        }
        AppThemeInstance theme = AppThemeInstance.getInstance();
        theme.setSiteInfoId(result.getId());
        theme.setEjectJsonPath(result.getEjectJsonPath());
        theme.setVersionJsonPath(result.getVersionJsonPath());
        theme.setFloatJsonPath(result.getFloatJsonPath());
        theme.setTopNewsInfo(result.getTopNewsInfo());
        theme.setExtendConfigInfo(result.getExtendConfigInfo());
        theme.setMicroAppList(result.getMicroAppList());
        theme.setAppStyle(result.getAppStyle());
        theme.setHasSiteInfo(true);
    }

    /** Main screen start without site info yet: the stored site info is applied. */
    public static void applySiteInfo(Activity activity, RequestSiteInfoResult result) {
        saveSiteInfo(result);
    }

    /**
     * Start screen: the settings that need the activity. The site info carries nothing beyond what
     * saveSiteInfo already applied, so this only makes sure it is applied.
     */
    public static void applyCompatInfo(Activity activity, RequestSiteInfoResult result) {
        if (result != null && !AppThemeInstance.getInstance().isHasSiteInfo()) {
            saveSiteInfo(result);
        }
    }
}
