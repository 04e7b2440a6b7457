package com.dravator.basic.dao.model.response.rtf;

import java.io.Serializable;

/**
 * One programme of a channel's guide: its title, start and end time, and the recording of a past
 * programme (playBackUrl).
 */
public class EPGBean implements Serializable {
    private String id;
    private String title;
    private String startTime;
    private String endTime;
    private String playBackUrl;
    private String createtime;
    /** 1 past (recorded), 2 on air, 3 coming. */
    private int state;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPlayBackUrl() {
        return playBackUrl;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getState() {
        return state;
    }
}
