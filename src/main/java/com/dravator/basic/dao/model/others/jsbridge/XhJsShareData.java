/*
 * Holds a page's share request as eight text fields and one flag, with no checks or conversions.
 * The code that reads it chooses which of link, imgUrl, posterImageUrl and posterBase64 to use.
 */
package com.dravator.basic.dao.model.others.jsbridge;

/**
 * What a web page asks to share. With isSharePoster the share is a poster (posterImageUrl or
 * the image in posterBase64, a data URI), shown with the cover image and time.
 */
public class XhJsShareData {
    private String title;
    private String desc;
    private String link;
    private String imgUrl;
    private String posterImageUrl;
    private String coverImageUrl;
    /**
     * Text as the page sent it; it is not parsed as a date here.
     */
    private String time;
    /**
     * Stays false when the page leaves the key out.
     */
    private boolean isSharePoster;
    /**
     * Held as the full data URI text and not decoded here, so it can be long. Decoding it into an
     * image is left to whoever reads it.
     */
    private String posterBase64;

    public XhJsShareData() {
    }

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

    public String getPosterImageUrl() {
        return posterImageUrl;
    }

    public void setPosterImageUrl(String posterImageUrl) {
        this.posterImageUrl = posterImageUrl;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSharePoster() {
        return isSharePoster;
    }

    public void setSharePoster(boolean isSharePoster) {
        this.isSharePoster = isSharePoster;
    }

    public String getPosterBase64() {
        return posterBase64;
    }

    public void setPosterBase64(String posterBase64) {
        this.posterBase64 = posterBase64;
    }
}
