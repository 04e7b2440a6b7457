/*
 * Holds one activity as four strings: an id, a title, a banner picture address and a page address,
 * each null until set. The class is Serializable only, with no Parcelable code, and a parcelled
 * StyleCardBean does not carry its activity list.
 */
package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;

/** An activity of an activity-list style card: its banner picture and the page a tap opens. */
public class StyleCardActivityBean implements Serializable {

    private String id;
    private String title;
    private String activityCover;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActivityCover() {
        return activityCover;
    }

    public void setActivityCover(String activityCover) {
        this.activityCover = activityCover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
