package com.dravator.basic.dao.model.response.rtf;

import java.io.Serializable;

/**
 * An activity of a radio or TV channel's live room: its title, cover and the page it opens.
 */
public class RftActivityListResult implements Serializable {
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
