package app.address;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;

import com.dravator.basic.common.http.bean.AddressInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common.AppUtils;
import app.integral.SiteSettings;
import net.LoadError;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Where the user is in the app, for the statistics and the "recent" lists: the current tab
 * (channel) and whether the app is active, which channel pages are visible, the titles of web
 * pages opened (the last ones kept in the preferences when asked), the services, channels and
 * mini programs opened recently, and the last location fix. Web page titles can also be fetched from the page itself
 * ({@link #loadTitle}).
 */
public final class AddressStore {

    /** Told how a title fetch ended: null when the title was read, otherwise why it failed. */
    public interface HtmlTitleCallback {
        void onResult(LoadError err);
    }

    private static final String PREFS = "address_store";
    private static final String KEY_TITLES = "recent_titles";
    private static final String KEY_MINI_PROGRAMS = "recent_mini_programs";
    private static final String KEY_NAMES = "recent_names";
    private static final int MAX_RECENT = 20;
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private static final AddressStore INSTANCE = new AddressStore();
    private static volatile AddressInfo lastAddress;
    private static Context appContext;

    private final Map<String, Boolean> channelStatus = new LinkedHashMap<>();
    private final List<String> recentNames = new ArrayList<>();
    private final List<String> recentMiniPrograms = new ArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient client;
    private String currentChannel;
    private boolean channelLocated;
    private boolean active;
    private String lastTitle;
    private String loadedTitle;
    private LoadError lastError;

    public static AddressStore getInstance() {
        return INSTANCE;
    }

    private AddressStore() {
    }

    public static synchronized void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private static SharedPreferences prefs() {
        Context context = appContext != null ? appContext : AppUtils.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The analytics cache handling of the app start: the site settings file's "analyticsEnabled", default off. */
    public static boolean isAnalyticsEnabled() {
        return SiteSettings.flag("analyticsEnabled");
    }

    // ---- location -------------------------------------------------------------------------

    public static void save(AddressInfo address) {
        if (address != null) {
            lastAddress = address;
        }
    }

    public static AddressInfo getLastAddress() {
        return lastAddress;
    }

    // ---- app and tab state ------------------------------------------------------------------

    public synchronized void onForeground() {
        active = true;
    }

    public synchronized void setActive(boolean active) {
        this.active = active;
    }

    public synchronized boolean isActive() {
        return active;
    }

    /** The bottom tab (by name) the user is on. */
    public synchronized void setChannelLocated(String channel, boolean located) {
        currentChannel = channel;
        channelLocated = located;
    }

    public synchronized String getCurrentChannel() {
        return channelLocated ? currentChannel : null;
    }

    /** Forgets the tab and the channel states (the main screen comes back and sets them again). */
    public synchronized void reset() {
        currentChannel = null;
        channelLocated = false;
        channelStatus.clear();
    }

    public synchronized void saveStatus(String channelName, boolean visible) {
        if (!TextUtils.isEmpty(channelName)) {
            channelStatus.put(channelName, visible);
        }
    }

    /** A page shown (true) or left (false) under its name: the same record as {@link #saveStatus}. */
    public void setPageVisible(String pageName, boolean visible) {
        saveStatus(pageName, visible);
    }

    /** The O2O page's name for {@link #saveStatus}. */
    public void setVisible(String channelName, boolean visible) {
        saveStatus(channelName, visible);
    }

    public synchronized boolean isChannelVisible(String channelName) {
        Boolean visible = channelStatus.get(channelName);
        return visible != null && visible;
    }

    // ---- web page titles ------------------------------------------------------------------

    /** The title of the web page shown; with saveCache it also joins the recent titles. */
    public void saveTitle(String title, boolean saveCache) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        synchronized (this) {
            lastTitle = title;
        }
        if (saveCache) {
            addRecent(KEY_TITLES, title);
        }
    }

    public synchronized String getLastTitle() {
        return lastTitle;
    }

    public List<String> getRecentTitles() {
        return getRecent(KEY_TITLES);
    }

    /** Title read by the last successful {@link #loadTitle}. */
    public synchronized String getLoadedTitle() {
        return loadedTitle;
    }

    /** Reads the page at {@code url} and its {@code <title>}; the callback runs on the main thread. */
    public void loadTitle(final String url, final HtmlTitleCallback callback) {
        executor.execute(() -> {
            LoadError error = null;
            try {
                Response response = client().newCall(new Request.Builder().url(url).build()).execute();
                try {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        error = new LoadError(response.code(), response.message(), url, null);
                    } else {
                        Matcher matcher = TITLE.matcher(body.string());
                        if (matcher.find()) {
                            String title = Html.fromHtml(matcher.group(1)).toString().trim();
                            synchronized (AddressStore.this) {
                                loadedTitle = title;
                            }
                        } else {
                            error = new LoadError(LoadError.NETWORK, "no title", url, null);
                        }
                    }
                } finally {
                    response.close();
                }
            } catch (Exception e) {
                error = LoadError.fromThrowable(url, e);
            }
            final LoadError result = error;
            if (callback != null) {
                mainHandler.post(() -> callback.onResult(result));
            }
        });
    }

    /** A failed title fetch: remembered (the page keeps the title it has). */
    public synchronized void handleLoadError(LoadError err, boolean saveCache) {
        lastError = err;
    }

    public synchronized LoadError getLastError() {
        return lastError;
    }

    private synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    // ---- recently used services, channels and mini programs -----------------------------------------

    /**
     * Puts the name (service or channel opened) first in the recent names; {@code persist} also
     * keeps it in the preferences, otherwise it lasts for this run.
     */
    public void saveRecentName(String name, boolean persist) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        synchronized (this) {
            recentNames.remove(name);
            recentNames.add(0, name);
            while (recentNames.size() > MAX_RECENT) {
                recentNames.remove(recentNames.size() - 1);
            }
        }
        if (persist) {
            addRecent(KEY_NAMES, name);
        }
    }

    /** This run's recent names, then the kept ones. */
    public synchronized List<String> getRecentNames() {
        List<String> names = new ArrayList<>(recentNames);
        for (String kept : getRecent(KEY_NAMES)) {
            if (!names.contains(kept)) {
                names.add(kept);
            }
        }
        return names;
    }

    /** Puts the mini program first in the recent mini programs ({@code persist}: kept in the preferences). */
    public void saveRecentMiniProgramName(String name, boolean persist) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        synchronized (this) {
            recentMiniPrograms.remove(name);
            recentMiniPrograms.add(0, name);
        }
        if (persist) {
            addRecent(KEY_MINI_PROGRAMS, name);
        }
    }

    public synchronized List<String> getRecentMiniProgramNames() {
        List<String> names = new ArrayList<>(recentMiniPrograms);
        for (String kept : getRecent(KEY_MINI_PROGRAMS)) {
            if (!names.contains(kept)) {
                names.add(kept);
            }
        }
        return names;
    }

    // ---- recent lists in the preferences ---------------------------------------------------------

    private synchronized void addRecent(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        List<String> list = getRecent(key);
        list.remove(value);
        list.add(0, value);
        while (list.size() > MAX_RECENT) {
            list.remove(list.size() - 1);
        }
        prefs.edit().putString(key, TextUtils.join("\u0001", list)).apply();
    }

    private synchronized List<String> getRecent(String key) {
        SharedPreferences prefs = prefs();
        String joined = prefs == null ? null : prefs.getString(key, null);
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(joined)) {
            Collections.addAll(list, joined.split("\u0001"));
        }
        return list;
    }
}
