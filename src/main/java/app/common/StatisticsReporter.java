package app.common;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.report.DataRunListener;
import gn.UserIdProvider;

/**
 * Reports user behaviour (shares, clicks, page visibility, praise/collect) to the behaviour
 * analytics. Analytics stand-in: each report is written to the log with the user id from the
 * provider; nothing is sent. The data-run H5 page's listeners are kept and receive the action codes
 * given to {@link #dispatchActionCode}.
 */
public final class StatisticsReporter {

    private static final String TAG = "StatisticsReporter";
    private static final StatisticsReporter INSTANCE = new StatisticsReporter();

    private final List<DataRunListener> dataRunListeners = new ArrayList<>();
    private UserIdProvider userIdProvider;
    private boolean initialized;

    public static StatisticsReporter getInstance() {
        return INSTANCE;
    }

    private StatisticsReporter() {
    }

    public synchronized void init(Context context) {
        initialized = true;
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    public synchronized void setUserIdProvider(UserIdProvider provider) {
        this.userIdProvider = provider;
    }

    private String userId() {
        try {
            return userIdProvider == null ? "" : userIdProvider.getUserId();
        } catch (Exception e) {
            return "";
        }
    }

    private void log(String text) {
        Log.d(TAG, text + " user=" + userId());
    }

    // ---- data-run listeners ---------------------------------------------------------------

    public synchronized void addDataRunListener(DataRunListener listener) {
        if (listener != null && !dataRunListeners.contains(listener)) {
            dataRunListeners.add(listener);
        }
    }

    public synchronized void removeDataRunListener(DataRunListener listener) {
        dataRunListeners.remove(listener);
    }

    /** Hands an action code from the data-run page to every registered listener. */
    public void dispatchActionCode(String actionCode, String actionValue) {
        List<DataRunListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(dataRunListeners);
        }
        for (DataRunListener listener : copy) {
            listener.handleActionCode(actionCode, actionValue);
        }
    }

    // ---- reports --------------------------------------------------------------------------

    public void uploadAppInfo() {
        log("app info");
    }

    public void reportShare(String media, String id, String title, String url, String channelId, String channelName) {
        log("share " + media + " " + id + " " + title + " " + url + " " + channelId + " " + channelName);
    }

    public void reportCopyLink(String id, String title, String url, String channelId, String channelName) {
        log("copy link " + id + " " + title + " " + url + " " + channelId + " " + channelName);
    }

    public void reportArticleAction(Map<String, String> params) {
        log("article " + params);
    }

    public void reportVideoPlay(Map<String, String> params) {
        log("video play " + params);
    }

    public void reportServiceCall(Map<String, String> properties) {
        log("service " + properties);
    }

    public void reportColumnClick(Map<String, String> params) {
        log("column click " + params);
    }

    public void reportColumnExpose(Map<String, String> params) {
        log("column expose " + params);
    }

    public void reportPageVisibility(boolean visible, String id, String title, String url, String channelId, Map<String, String> extra) {
        log("page " + (visible ? "show " : "hide ") + id + " " + title + " " + url + " " + channelId + (extra == null ? "" : " " + extra));
    }

    /** A page shown or left, by its id and channel (the O2O page's version of reportPageVisibility). */
    public void report(boolean visible, String id, String channelId, int contentType, String source, Map<String, String> extra) {
        reportPageVisibility(visible, id, null, null, channelId, extra);
    }

    public void reportPage(boolean visible, String title) {
        log("page " + (visible ? "show " : "hide ") + title);
    }

    /** The shown page is left (a page with no name of its own, e.g. settings). */
    public void reportPageLeave() {
        log("page leave");
    }

    public void onPageVisibleChange(boolean visible, String name) {
        log("channel " + (visible ? "show " : "hide ") + name);
    }

    public void onTabSelected(String name) {
        log("tab selected " + name);
    }

    public void reportTab(String name) {
        log("tab " + name);
    }

    public void reportTabClick(String name) {
        log("tab click " + name);
    }

    public void reportNotificationOpen(Object id, Object title) {
        log("notification open " + id + " " + title);
    }

    public void reportPraise(String id, String title, String url, String channelId, String channelName) {
        log("praise " + id + " " + title + " " + url + " " + channelId + " " + channelName);
    }

    public void reportCollect(boolean collect, String id, String title, String url, String channelId, String channelName) {
        log((collect ? "collect " : "uncollect ") + id + " " + title + " " + url + " " + channelId + " " + channelName);
    }

    public void reportSearch(String keyword) {
        log("search " + keyword);
    }

    /** A content page shown (true) or left (false). */
    public void reportPageView(boolean visible, String id, String title, String url, String channelId, String channelName) {
        log("page " + (visible ? "show " : "hide ") + id + " " + title + " " + url + " " + channelId + " " + channelName);
    }

    public void reportPageState(boolean visible, String id, String title, String url, String channelId, String channelName) {
        reportPageView(visible, id, title, url, channelId, channelName);
    }

    public void trackPage(boolean visible, String id, String title, String url, String channelId, String channelName) {
        reportPageView(visible, id, title, url, channelId, channelName);
    }

    /** A channel page shown (true) or hidden (false). */
    public void reportChannelVisible(boolean visible, String channelName) {
        onPageVisibleChange(visible, channelName);
    }

    public void reportNewsClick(String id, String title, String channelId, String channelName, String url) {
        log("news click " + id + " " + title + " " + url + " " + channelId + " " + channelName);
    }

    /** A leader card tapped: the leader's id and name, the list's channel, and the url ("" for the detail page). */
    public void reportLeaderClick(String id, String name, String channelId, String channelName, String url) {
        reportNewsClick(id, name, channelId, channelName, url);
    }

    // ---- article events with a map of id, title, url, channel_name ----------------------------

    public void reportArticleDetail(Map<String, String> info) {
        log("article detail " + info);
    }

    public void reportArticleEvent(Map<String, String> info) {
        log("article event " + info);
    }

    public void reportArticleDownload(Map<String, String> info) {
        log("article download " + info);
    }

    /** A content event (praise ...) with id, title, url, channel_name. */
    public void track(Map<String, String> info) {
        log("content event " + info);
    }

    /** A video started playing (play count). */
    public void reportPlay(String id, String title, String channelId, String channelName, String url) {
        log("video play " + id + " " + title + " " + url + " " + channelId + " " + channelName);
    }

    public void reportStart(String id, String title, String channelId, String channelName, String url) {
        reportPlay(id, title, channelId, channelName, url);
    }

    /** A report keyed by the user's input (the search page passes its keyword). */
    public void reportUserId(String value) {
        log("user " + value);
    }
}
