package com.dravator.basic.dao.model.events;

/**
 * A short video was collected (isCollect 1) or its collection cancelled (0).
 */
public class PaiCollectEvent {
    private final int isCollect;
    private final String id;

    public PaiCollectEvent(int isCollect, String id) {
        this.isCollect = isCollect;
        this.id = id;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public String getId() {
        return id;
    }
}
