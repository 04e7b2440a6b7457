package com.dravator.basic.dao.model.events;

/**
 * Posted when the user booked (order true) or cancelled the booking of a live programme.
 */
public class LiveStateEvent {
    private String mainId;
    private boolean order;

    public LiveStateEvent(String mainId, boolean order) {
        this.mainId = mainId;
        this.order = order;
    }

    public String getMainId() {
        return mainId;
    }

    public boolean isOrder() {
        return order;
    }
}
