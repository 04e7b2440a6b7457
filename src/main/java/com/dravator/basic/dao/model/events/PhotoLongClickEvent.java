package com.dravator.basic.dao.model.events;

/**
 * A photo of the photo viewer was long-pressed (offers to save it).
 */
public class PhotoLongClickEvent {

    public PhotoLongClickEvent() {
    }
}
