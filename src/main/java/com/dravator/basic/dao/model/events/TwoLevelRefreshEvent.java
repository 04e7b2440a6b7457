package com.dravator.basic.dao.model.events;

/**
 * Opens the second floor (two-level refresh) of the home page, or finishes it.
 */
public class TwoLevelRefreshEvent {
    /** Open the second floor. */
    public static final int statusOpenRefresh = 1;
    /** Close the second floor. */
    public static final int statusFinishRefresh = 2;

    public int status;

    public TwoLevelRefreshEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
