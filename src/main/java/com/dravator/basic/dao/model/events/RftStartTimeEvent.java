package com.dravator.basic.dao.model.events;

/**
 * Posted by the live detail page when its tabs show or change: startTime true asks the page's
 * tabs to start their timed refresh.
 */
public class RftStartTimeEvent {
    private boolean startTime;

    public RftStartTimeEvent(boolean startTime) {
        this.startTime = startTime;
    }

    public boolean isStartTime() {
        return startTime;
    }

    public void setStartTime(boolean startTime) {
        this.startTime = startTime;
    }
}
