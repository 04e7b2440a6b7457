package common;

import java.util.Map;

import app.common.EventTracker;

/**
 * The content actions sent to analytics (praise, collect, cancel collect) with the item's id,
 * title, url and channel name. Analytics stand-in: the events go to {@link EventTracker}, which
 * only logs them.
 */
public final class AnalyticsTracker {

    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    private AnalyticsTracker() {
    }

    public void trackPraise(Map<String, String> params) {
        EventTracker.getInstance().track("praise", params);
    }

    public void trackCollect(Map<String, String> params) {
        EventTracker.getInstance().track("collect", params);
    }

    public void trackCancelCollect(Map<String, String> params) {
        EventTracker.getInstance().track("cancel_collect", params);
    }
}
