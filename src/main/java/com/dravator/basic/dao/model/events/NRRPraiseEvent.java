package com.dravator.basic.dao.model.events;

/**
 * Posted when a news item got an NRR praise in another screen; isAttend true means the user had
 * already praised it before.
 */
public class NRRPraiseEvent {
    private String id;
    private boolean isAttend;

    public NRRPraiseEvent(String id, boolean isAttend) {
        this.id = id;
        this.isAttend = isAttend;
    }

    public String getId() {
        return id;
    }

    public boolean isAttend() {
        return isAttend;
    }
}
