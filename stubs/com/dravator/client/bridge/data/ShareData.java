// Stand-in for the maker's O2O client SDK (com.dravator.client), which no registry serves: the JS bridge's share data.
package com.dravator.client.bridge.data;

import java.io.Serializable;

/**
 * What an H5 page asks to share (JSON fields as in the WeChat JS-SDK share call).
 */
public class ShareData implements Serializable {

    private String title;
    private String desc;
    private String link;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
