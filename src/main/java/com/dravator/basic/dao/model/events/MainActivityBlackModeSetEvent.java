package com.dravator.basic.dao.model.events;

/**
 * Switches the main screen's bottom bar to the black style (true) or back to the normal one.
 */
public class MainActivityBlackModeSetEvent {
    private boolean mainActivityBlackMode;

    public MainActivityBlackModeSetEvent(boolean mainActivityBlackMode) {
        this.mainActivityBlackMode = mainActivityBlackMode;
    }

    public boolean isMainActivityBlackMode() {
        return mainActivityBlackMode;
    }
}
