package com.dravator.basic.dao.model.events;

/**
 * Asks screens to reload the user: RELOAD_USER_INFO loads the user info from the server,
 * RELOAD_USER_UI redraws the user views from the saved user.
 */
public class MediaCheckEvent {
    /** Load the user info from the server again. */
    public static final int RELOAD_USER_INFO = 1;
    /** Redraw the user views from the saved user. */
    public static final int RELOAD_USER_UI = 2;

    private int type;

    public MediaCheckEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
