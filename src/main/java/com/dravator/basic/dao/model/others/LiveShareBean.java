/*
 * Holds what a live programme share sends (address, title, summary and picture) together with the
 * Umeng platform it goes to. It can be built empty and filled through the setters, or built in one
 * call.
 */
package com.dravator.basic.dao.model.others;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;

/**
 * What is shared of a live programme, and to which platform.
 */
public class LiveShareBean implements Serializable {
    private String shareUrl;
    private String shareTitle;
    private String shareSummary;
    private String sharePic;
    /**
     * SHARE_MEDIA is an enum, and Java serializes enums by name, so this field keeps the bean
     * Serializable.
     */
    private SHARE_MEDIA shareMedia;

    public LiveShareBean() {
    }

    /**
     * All four text arguments are Strings, so swapping two of them, such as title and summary,
     * still compiles; only the order url, title, summary, picture, platform is right.
     */
    public LiveShareBean(String shareUrl, String shareTitle, String shareSummary, String sharePic, SHARE_MEDIA shareMedia) {
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareSummary = shareSummary;
        this.sharePic = sharePic;
        this.shareMedia = shareMedia;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public void setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public SHARE_MEDIA getShareMedia() {
        return shareMedia;
    }

    public void setShareMedia(SHARE_MEDIA shareMedia) {
        this.shareMedia = shareMedia;
    }
}
