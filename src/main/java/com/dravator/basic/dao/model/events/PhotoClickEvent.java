package com.dravator.basic.dao.model.events;

/**
 * A photo of the photo viewer was tapped (shows or hides the viewer's bars).
 */
public class PhotoClickEvent {

    public PhotoClickEvent() {
    }
}
