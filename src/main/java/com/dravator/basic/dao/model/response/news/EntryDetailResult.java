/*
 * Reply with the details of an entry activity: besides the common reply envelope it holds the
 * activity's id, title, page address, publish time and a share flag. The values are only held and
 * handed back by plain getters and setters, with no checks or conversion.
 */
package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * An entry (sign up) activity.
 */
public class EntryDetailResult extends BaseResponse implements Serializable {

    private String id;
    private String title;
    private String url;
    private String publishTime;
    /**
     * An int, not a boolean, so it keeps whatever number it was given; it is Java's default 0
     * until set.
     */
    private int isShare;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

}
