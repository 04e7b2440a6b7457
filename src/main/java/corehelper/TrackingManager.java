package corehelper;

import java.util.Collections;

import app.common.EventTracker;

/**
 * Event bindings named by H5 pages (the bridge's "xhTrackingPoint" with a bindName instead of an
 * event). Analytics stand-in: the bound event is handed to {@link EventTracker}, which only logs
 * it; nothing leaves the device.
 */
public final class TrackingManager {

    private static final TrackingManager INSTANCE = new TrackingManager();

    public static TrackingManager getInstance() {
        return INSTANCE;
    }

    private TrackingManager() {
    }

    /** Fires the event bound under {@code bindName}; an empty name does nothing. */
    public void bindEvent(String bindName) {
        if (bindName == null || bindName.isEmpty()) {
            return;
        }
        EventTracker.getInstance().track(bindName, Collections.<String, Object>emptyMap());
    }
}
