package com.dravator.module_uar.bean.param;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the user-action report (UAR) knows of a page: which content it shows, where it was
 * opened from and when the content was published. Travels to the web page and comment screens
 * in the Intent ("page_info", "comment_pageinfo").
 * <p>
 * id and contentId are one value (callers use either name), as are publishTime, pubTime and
 * createTime.
 */
public class PageInfoBean implements Parcelable {
    /** The content's id; getId/setId are the same value. */
    private String contentId;
    private String mediaId;
    private String title;
    private String url;
    /** Publish time as text; getPubTime/getCreateTime are the same value. */
    private String publishTime;
    /** Content type (1 news, 6 topic, 21 service, 53 live, 55 mini program ...); 0 is not reported as exposure. */
    private int contentType;
    /** The share type of the item (ShareInfo.getType()). */
    private int type;
    private int liveState;
    private String channelId;
    private String channelName;
    private String appId;
    private String appSource;
    private String coverImage;
    private String code;
    private String siteCode;
    private String pageSource;
    private String columnId;
    /** The key timed reading is reported under; the url when not set. */
    private String pageKey;
    /** When the content was opened (the read record carries it on). */
    private String clickTime;
    /** The source (media or site) the content comes from. */
    private String source;

    public PageInfoBean() {
    }

    /**
     * A page known only by its title.
     */
    public PageInfoBean(String title) {
        this.title = title;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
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

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppSource() {
        return appSource;
    }

    public void setAppSource(String appSource) {
        this.appSource = appSource;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getPageSource() {
        return pageSource;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getPageKey() {
        return pageKey != null && !pageKey.isEmpty() ? pageKey : url;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    public String getId() {
        return contentId;
    }

    public void setId(String id) {
        this.contentId = id;
    }

    /** The O2O page's version: pageId is the content id, categoryId the channel id, pageName the content type it reports. */
    public String getPageId() {
        return contentId;
    }

    public String getCategoryId() {
        return channelId;
    }

    public int getPageName() {
        return contentType;
    }

    public String getPubTime() {
        return publishTime;
    }

    public void setPubTime(String pubTime) {
        this.publishTime = pubTime;
    }

    public String getCreateTime() {
        return publishTime;
    }

    public void setCreateTime(String createTime) {
        this.publishTime = createTime;
    }

    protected PageInfoBean(Parcel in) {
        contentId = in.readString();
        mediaId = in.readString();
        title = in.readString();
        url = in.readString();
        publishTime = in.readString();
        contentType = in.readInt();
        type = in.readInt();
        liveState = in.readInt();
        channelId = in.readString();
        channelName = in.readString();
        appId = in.readString();
        appSource = in.readString();
        coverImage = in.readString();
        code = in.readString();
        siteCode = in.readString();
        pageSource = in.readString();
        columnId = in.readString();
        pageKey = in.readString();
        source = in.readString();
        clickTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contentId);
        dest.writeString(mediaId);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(publishTime);
        dest.writeInt(contentType);
        dest.writeInt(type);
        dest.writeInt(liveState);
        dest.writeString(channelId);
        dest.writeString(channelName);
        dest.writeString(appId);
        dest.writeString(appSource);
        dest.writeString(coverImage);
        dest.writeString(code);
        dest.writeString(siteCode);
        dest.writeString(pageSource);
        dest.writeString(columnId);
        dest.writeString(pageKey);
        dest.writeString(source);
        dest.writeString(clickTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PageInfoBean> CREATOR = new Creator<PageInfoBean>() {
        @Override
        public PageInfoBean createFromParcel(Parcel in) {
            return new PageInfoBean(in);
        }

        @Override
        public PageInfoBean[] newArray(int size) {
            return new PageInfoBean[size];
        }
    };

    @Override
    public String toString() {
        return "PageInfoBean{contentId=" + contentId + ", title=" + title + ", url=" + url
                + ", contentType=" + contentType + ", channelId=" + channelId + "}";
    }

    public String getClickTime() {
        return clickTime;
    }

    public void setClickTime(String clickTime) {
        this.clickTime = clickTime;
    }
}
