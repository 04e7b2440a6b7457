package com.dravator.basic.dao.model.events;

/**
 * Posted after the user changed the text size setting, so web pages apply it.
 */
public class ChangeTextSizeEvent {

    public ChangeTextSizeEvent() {
    }
}
