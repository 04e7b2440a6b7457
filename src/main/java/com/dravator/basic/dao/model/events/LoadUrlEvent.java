package com.dravator.basic.dao.model.events;

/**
 * Gives a web tab a new address to load when it is shown again.
 */
public class LoadUrlEvent {
    private String url;

    public LoadUrlEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
