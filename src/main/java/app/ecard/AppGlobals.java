package app.ecard;

import android.content.Context;

import java.io.File;

import app.common.AppUtils;
import app.integral.SiteSettings;

/**
 * Process-wide values: the statistics app id (site settings file "appId", "" when absent), the
 * session token handed to web pages (cleared when a screen closes), and the base directory of the
 * app's downloaded files (the files dir).
 */
public final class AppGlobals {

    public static String appId = SiteSettings.getString("appId", "");

    public static String userToken = "";

    /** The id of the news item a topic page last opened (its page report's column id). */
    public static String currentNewsId = "";

    /** The id of the topic whose card was last tapped (topic pages report it). */
    public static String currentTopicId = "";

    /** The site's code in the statistics reports (site settings file "siteCode", "" when absent). */
    public static String siteCode = SiteSettings.getString("siteCode", "");

    /** The app's source name in the page reports (site settings file "pageSource", "" when absent). */
    public static String pageSource = SiteSettings.getString("pageSource", "");

    /** The id of the topic a topic card last opened (HjTopicStyleHolder). */
    public static String topicId = "";

    /** The source (topic id) of the timeline page whose item was last opened (NewsTimeLineAdapter). */
    public static String sourceName = "";

    public static String basePath = defaultBasePath();

    private AppGlobals() {
    }

    private static String defaultBasePath() {
        Context context = AppUtils.getAppContext();
        if (context == null) {
            return "";
        }
        File dir = context.getFilesDir();
        return dir == null ? "" : dir.getAbsolutePath();
    }
}
