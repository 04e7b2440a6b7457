/*
 * Holds the topic part of a news item as plain fields: ids, title and links, cover image URLs, int
 * flags, and three NewsItemBean lists for the covers, the contents and the timeline. Each method
 * only reads or writes one field, and nothing is checked, converted or copied. The cover images
 * have two getter spellings that read the same fields, while only the capital-M spellings have
 * setters. Fields never set keep Java's defaults, so callers must handle null strings and lists, 0
 * for the ints and false for hideChannel.
 */
package com.dravator.basic.dao.model.response.topic;

import com.dravator.basic.dao.model.response.news.NewsItemBean;
import java.io.Serializable;
import java.util.List;

/**
 * The topic (special) part of a news item (content type 6).
 */
public class NewsTopicBean implements Serializable {

    private String id;
    private String title;
    private String url;
    private String channelId;
    private String relChannelId;
    private String publishTime;
    private String otherUrl;
    private String detailJsonPath;
    private String groupJsonUrl;
    private String version;
    /**
     * There are five cover image fields: mCoverImg, plus four with an _s suffix (unnumbered, 1, 2
     * and 3). Each is written only through its setMCoverImg setter and stays null until then.
     */
    private String mCoverImg_s;
    private String mCoverImg;
    private String mCoverImg1_s;
    private String mCoverImg2_s;
    private String mCoverImg3_s;
    /** 1: opens otherUrl */
    private int linkType;
    /**
     * ischild and topicGroupType are plain ints with no checks; like linkType and coverStyle, each
     * reads 0 when it was never set.
     */
    private int ischild;
    /** 1: the covers are items of their own */
    private int coverStyle;
    private int topicGroupType;
    private boolean hideChannel;
    /**
     * The three lists start null and are never created here. A setter keeps the very list it was
     * given, so later changes to that list show through the getter.
     */
    private List<NewsItemBean> coverList;
    private List<NewsItemBean> contentList;
    /** The timeline topic card's entries, newest first. */
    private List<NewsItemBean> timeLineList;

    /**
     * The lowercase-m getters return the same five fields as the getMCoverImg getters further
     * down. For example, setMCoverImg1_s("a") makes both getmCoverImg1_s() and getMCoverImg1_s()
     * return "a".
     */
    public String getmCoverImg_s() {
        return mCoverImg_s;
    }

    public String getmCoverImg() {
        return mCoverImg;
    }

    public String getmCoverImg1_s() {
        return mCoverImg1_s;
    }

    public String getmCoverImg2_s() {
        return mCoverImg2_s;
    }

    public String getmCoverImg3_s() {
        return mCoverImg3_s;
    }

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

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getRelChannelId() {
        return relChannelId;
    }

    public void setRelChannelId(String relChannelId) {
        this.relChannelId = relChannelId;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getOtherUrl() {
        return otherUrl;
    }

    public void setOtherUrl(String otherUrl) {
        this.otherUrl = otherUrl;
    }

    public String getDetailJsonPath() {
        return detailJsonPath;
    }

    public void setDetailJsonPath(String detailJsonPath) {
        this.detailJsonPath = detailJsonPath;
    }

    public String getGroupJsonUrl() {
        return groupJsonUrl;
    }

    public void setGroupJsonUrl(String groupJsonUrl) {
        this.groupJsonUrl = groupJsonUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMCoverImg_s() {
        return mCoverImg_s;
    }

    public void setMCoverImg_s(String mCoverImg_s) {
        this.mCoverImg_s = mCoverImg_s;
    }

    public String getMCoverImg() {
        return mCoverImg;
    }

    public void setMCoverImg(String mCoverImg) {
        this.mCoverImg = mCoverImg;
    }

    public String getMCoverImg1_s() {
        return mCoverImg1_s;
    }

    public void setMCoverImg1_s(String mCoverImg1_s) {
        this.mCoverImg1_s = mCoverImg1_s;
    }

    public String getMCoverImg2_s() {
        return mCoverImg2_s;
    }

    public void setMCoverImg2_s(String mCoverImg2_s) {
        this.mCoverImg2_s = mCoverImg2_s;
    }

    public String getMCoverImg3_s() {
        return mCoverImg3_s;
    }

    public void setMCoverImg3_s(String mCoverImg3_s) {
        this.mCoverImg3_s = mCoverImg3_s;
    }

    /**
     * Returns 0 when the value was never set, and 0 is not the 1 that opens otherUrl.
     */
    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public int getIschild() {
        return ischild;
    }

    public void setIschild(int ischild) {
        this.ischild = ischild;
    }

    public int getCoverStyle() {
        return coverStyle;
    }

    public void setCoverStyle(int coverStyle) {
        this.coverStyle = coverStyle;
    }

    public int getTopicGroupType() {
        return topicGroupType;
    }

    public void setTopicGroupType(int topicGroupType) {
        this.topicGroupType = topicGroupType;
    }

    /**
     * False unless it was set to true.
     */
    public boolean isHideChannel() {
        return hideChannel;
    }

    public void setHideChannel(boolean hideChannel) {
        this.hideChannel = hideChannel;
    }

    public List<NewsItemBean> getCoverList() {
        return coverList;
    }

    public void setCoverList(List<NewsItemBean> coverList) {
        this.coverList = coverList;
    }

    public List<NewsItemBean> getContentList() {
        return contentList;
    }

    public void setContentList(List<NewsItemBean> contentList) {
        this.contentList = contentList;
    }

    /**
     * Null until setTimeLineList is called. The newest-first order is whatever order the list was
     * given in, since nothing here sorts it.
     */
    public List<NewsItemBean> getTimeLineList() {
        return timeLineList;
    }

    public void setTimeLineList(List<NewsItemBean> timeLineList) {
        this.timeLineList = timeLineList;
    }
}
