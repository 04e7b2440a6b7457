package com.dravator.basic.dao.model.events;

/**
 * Asks the list whose player tag is videoTag to auto-play the video at a data position;
 * isBackFullScreen is true when coming back from full screen.
 */
public class NewsListVideoAutoPlayEvent {
    private int position;
    private boolean isBackFullScreen;
    private String videoTag;

    public NewsListVideoAutoPlayEvent(int position, boolean isBackFullScreen, String videoTag) {
        this.position = position;
        this.isBackFullScreen = isBackFullScreen;
        this.videoTag = videoTag;
    }

    public int getPosition() {
        return position;
    }

    public boolean isBackFullScreen() {
        return isBackFullScreen;
    }

    public String getVideoTag() {
        return videoTag;
    }
}
