package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;

/**
 * One entry of the cloud recommendation card (CloudRctStyleHolder's horizontal list): its cover,
 * title and the page it opens.
 */
public class CloudRctBean implements Serializable {

    private String id;
    private String title;
    private String coverImg;
    private String linkUrl;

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

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
