package com.dravator.basic.dao.model.response.live;

import java.io.Serializable;

/**
 * An activity of a live room: its title, cover and the page it opens.
 */
public class LiveActivityListResult implements Serializable {
    private String activityId;
    private String title;
    private String coverImg;
    private String activityUrl;

    public String getActivityId() {
        return activityId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getActivityUrl() {
        return activityUrl;
    }
}
