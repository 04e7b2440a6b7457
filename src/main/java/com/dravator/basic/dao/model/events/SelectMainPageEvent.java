package com.dravator.basic.dao.model.events;

/**
 * Asks the home page to show the page the user chose as the start page.
 */
public class SelectMainPageEvent {

    public SelectMainPageEvent() {
    }
}
