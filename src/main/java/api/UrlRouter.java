package api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.address.MiniProgramLauncher;
import app.address.QrScanHelper;
import app.address.RouteNavigator;
import app.micro.MicroAppManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.widget.web.miniprogram.MiniProgramManager;
import com.dravator.basic.core.base.BaseActivityKt;
import com.dravator.module_uar.bean.param.PageInfoBean;

import java.util.HashMap;
import java.util.Locale;

/**
 * Opens the app's special links inside the app instead of as plain web pages:
 * <ul>
 *   <li>"innerModule:N" (or "innerModule:/route/path") - a built-in module; 7 is the QR scanner;</li>
 *   <li>links carrying "_xhOutLink=xh" with contentType (and id) - that content's own page;</li>
 *   <li>"openMini://APPID" - a mini program;</li>
 *   <li>links carrying "xhOpenNewWindow=1" - a new web page window;</li>
 *   <li>non-web schemes (tel:, mailto:, other apps) - handed to the system; mini program and micro
 *   app codes are declined, the web page opens them.</li>
 * </ul>
 * Plain http(s) links are declined (false), so the caller opens them as web pages.
 * <p>
 * One router: Java callers reach it as {@code UrlRouter.INSTANCE}, {@code UrlRouter.Companion}
 * or {@code UrlRouter.navigator}, which are the same object.
 */
public final class UrlRouter {

    public static final UrlRouter INSTANCE = new UrlRouter();
    public static final UrlRouter Companion = INSTANCE;
    public static final UrlRouter navigator = INSTANCE;

    public static final String INNER_MODULE = "innerModule:";
    public static final String OUT_LINK = "_xhOutLink=xh";
    public static final String NEW_WINDOW = "xhOpenNewWindow=1";
    public static final String OPEN_MINI = "openMini://";
    /** innerModule number of the QR scanner. */
    public static final int MODULE_SCAN = 7;

    private UrlRouter() {
    }

    /**
     * Routes a tab's or banner's link. True when the router opened something.
     */
    public boolean open(Context context, String url) {
        return openUrlWithPageInfo(context, url, null);
    }

    public boolean openUrl(Context context, String url) {
        return openUrlWithPageInfo(context, url, null);
    }

    /**
     * As {@link #open}; pageInfo travels with a new web page window.
     */
    public boolean openUrlWithPageInfo(Context context, String url, PageInfoBean pageInfo) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        String link = url.trim();
        if (link.startsWith(INNER_MODULE)) {
            return openModule(context, link);
        }
        if (link.startsWith(OPEN_MINI)) {
            return openMiniProgram(context, link);
        }
        if (link.contains(OUT_LINK) && tryOpenOutLink(context, link)) {
            return true;
        }
        if (link.contains(NEW_WINDOW) && isWebUrl(link)) {
            RouteNavigator.openWebPageWithOptions(context, 0, link, pageInfo, true, false);
            return true;
        }
        if (!isWebUrl(link) && !isAppCode(link)) {
            return openExternal(context, link);
        }
        return false;
    }

    /**
     * For a web view about to load url: true when the router handled it (the web view must not
     * load it), false to let the web view load it.
     */
    public boolean routeUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        String link = url.trim();
        String lower = link.toLowerCase(Locale.ROOT);
        if (lower.startsWith("javascript:") || lower.startsWith("about:") || lower.startsWith("data:")
                || lower.startsWith("file:") || lower.startsWith("blob:")) {
            return false;
        }
        return openUrlWithPageInfo(context, link, null);
    }

    /**
     * "innerModule:7" opens the QR scanner (from a screen that can scan); "innerModule:/a/b"
     * opens that route. Other numbers are not known to this build and are declined.
     */
    public boolean openModule(Context context, String url) {
        if (url == null || !url.startsWith(INNER_MODULE)) {
            return false;
        }
        String module = url.substring(INNER_MODULE.length()).trim();
        int query = module.indexOf('?');
        if (query >= 0) {
            module = module.substring(0, query);
        }
        if (module.startsWith("/")) {
            ARouter.getInstance().build(module).navigation(context);
            return true;
        }
        int number;
        try {
            number = Integer.parseInt(module);
        } catch (NumberFormatException e) {
            return false;
        }
        if (number == MODULE_SCAN && context instanceof BaseActivityKt) {
            QrScanHelper.Companion.startScan((BaseActivityKt) context);
            return true;
        }
        return false;
    }

    /**
     * A shared link of in-app content ("...?_xhOutLink=xh&contentType=41&detailType=3&id=...")
     * opens that content's page. Declined when the link names no content type or id.
     */
    public boolean tryOpenOutLink(Context context, String url) {
        if (context == null || url == null || !url.contains(OUT_LINK)) {
            return false;
        }
        HashMap<String, String> params = parseParams(url);
        String id = firstNonEmpty(params.get("contentId"), params.get("id"), params.get("newsId"));
        int contentType;
        try {
            contentType = Integer.parseInt(params.get("contentType"));
        } catch (NumberFormatException e) {
            return false;
        }
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        int listPattern = 0;
        try {
            if (params.containsKey("listPattern")) {
                listPattern = Integer.parseInt(params.get("listPattern"));
            }
        } catch (NumberFormatException ignored) {
            // keep the default pattern
        }
        RouteNavigator.openNewsItemByParams(context, id, contentType, listPattern, params.get("title"));
        return true;
    }

    /**
     * The query parameters of url, decoded; a parameter without value maps to "". Parameters
     * after a '#' (single-page apps put their query there) are read too.
     */
    public HashMap<String, String> parseParams(String url) {
        HashMap<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return result;
        }
        int start = url.indexOf('?');
        while (start >= 0) {
            int end = url.indexOf('#', start + 1);
            String query = end >= 0 ? url.substring(start + 1, end) : url.substring(start + 1);
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = decode(eq >= 0 ? pair.substring(0, eq) : pair);
                String value = eq >= 0 ? decode(pair.substring(eq + 1)) : "";
                if (!key.isEmpty() && !result.containsKey(key)) {
                    result.put(key, value);
                }
            }
            start = end >= 0 ? url.indexOf('?', end) : -1;
        }
        return result;
    }

    private boolean openMiniProgram(Context context, String url) {
        String appId = url.substring(OPEN_MINI.length());
        int cut = appId.indexOf('?');
        if (cut >= 0) {
            appId = appId.substring(0, cut);
        }
        if (appId.endsWith("/")) {
            appId = appId.substring(0, appId.length() - 1);
        }
        if (TextUtils.isEmpty(appId)) {
            return false;
        }
        MiniProgramLauncher.INSTANCE.launch(context, appId);
        return true;
    }

    private boolean openExternal(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            // No app for this scheme: the link is consumed, nothing opens.
            return true;
        }
    }

    /**
     * A mini program's or micro app's code ("RedesignXinhuaMicro-...", "MediaConvergenceXinhua-..."):
     * no link of another app, the web page opens it from its package.
     */
    private static boolean isAppCode(String url) {
        return MiniProgramManager.INSTANCE.isMicroCode(url) || MicroAppManager.INSTANCE.isMicroAppUrl(url);
    }

    private static boolean isWebUrl(String url) {
        String lower = url.toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    private static String decode(String text) {
        try {
            return java.net.URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    private static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }
}
