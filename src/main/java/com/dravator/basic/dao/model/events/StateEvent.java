package com.dravator.basic.dao.model.events;

/**
 * Posted when a news item was praised (praiseState 1) or the praise was taken back (0).
 */
public class StateEvent {
    private String id;
    private int praiseState;

    public StateEvent() {
    }

    public StateEvent(String id, int praiseState) {
        this.id = id;
        this.praiseState = praiseState;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPraiseState() {
        return praiseState;
    }

    public void setPraiseState(int praiseState) {
        this.praiseState = praiseState;
    }
}
