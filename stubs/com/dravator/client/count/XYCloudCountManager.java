// Stand-in for the maker's coin-counting (points analytics) SDK (com.dravator.client.count), which no registry serves.
// Plain like the other analytics stand-ins: it keeps its settings and the events it is given, sends nothing.
package com.dravator.client.count;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The coin-counting SDK: init once with the app id and key, then onEvent for each counted user
 * action. Before init, events are dropped. The user's id is asked for through the
 * UniqueIdRequest when the first event after init arrives.
 */
public final class XYCloudCountManager {

    public static final XYCloudCountManager INSTANCE = new XYCloudCountManager();

    private static final String TAG = "XYCloudCount";
    private static final int MAX_KEPT_EVENTS = 200;

    private Context context;
    private String appId;
    private String appKey;
    private String ryHost;
    private String apiHost;
    private String initPath = "clapi/sdk/init";
    private String logPath = "sdk/log/acceptLog";
    private String shopLogPath = "sdk/log/shop/acceptLog";
    private boolean debug;
    private boolean init;
    private UniqueIdRequest uniqueIdRequest;
    private boolean uniqueIdRequested;
    private String uniqueTimeStamp;
    private String uniqueParams;
    private final List<Map<String, String>> events = new ArrayList<>();

    private XYCloudCountManager() {
    }

    public synchronized boolean isInit() {
        return init;
    }

    public synchronized void init(Context context, String appId, String appKey) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appId = appId;
        this.appKey = appKey;
        this.init = true;
    }

    public synchronized void initApiHost(String ryHost, String apiHost) {
        this.ryHost = ryHost;
        this.apiHost = apiHost;
    }

    public synchronized void initApiPath(String initPath, String logPath, String shopLogPath) {
        this.initPath = initPath;
        this.logPath = logPath;
        this.shopLogPath = shopLogPath;
    }

    public synchronized void setDebug(boolean debug) {
        this.debug = debug;
    }

    public synchronized void setUniqueIdRequest(UniqueIdRequest request) {
        this.uniqueIdRequest = request;
        this.uniqueIdRequested = false;
    }

    /**
     * Counts one user action (e.g. "visit", "support", "share") with its parameters.
     */
    public void onEvent(String eventType, Map<String, String> params) {
        UniqueIdRequest request = null;
        synchronized (this) {
            if (!init || eventType == null) {
                return;
            }
            Map<String, String> event = new HashMap<>();
            if (params != null) {
                event.putAll(params);
            }
            event.put("event", eventType);
            events.add(event);
            if (events.size() > MAX_KEPT_EVENTS) {
                events.remove(0);
            }
            if (debug) {
                Log.d(TAG, "event " + event);
            }
            if (uniqueIdRequest != null && !uniqueIdRequested && uniqueTimeStamp == null) {
                uniqueIdRequested = true;
                request = uniqueIdRequest;
            }
        }
        if (request != null) {
            request.onRequest(this::onUniqueId);
        }
    }

    private synchronized void onUniqueId(String timeStamp, String params) {
        uniqueTimeStamp = timeStamp;
        uniqueParams = params;
    }

    /**
     * The events counted so far (latest last; at most 200 are kept).
     */
    public synchronized List<Map<String, String>> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    public synchronized String getUniqueParams() {
        return uniqueParams;
    }

    public synchronized String getAppId() {
        return appId;
    }

    public synchronized String getApiHost() {
        return apiHost;
    }

    public synchronized String getLogPath() {
        return logPath;
    }
}
