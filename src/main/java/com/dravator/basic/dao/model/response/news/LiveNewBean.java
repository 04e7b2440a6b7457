/*
 * Holds one live item as read from a reply: titles for the live and its replay, the host's name,
 * start and publish times, several pictures, the share, stream and replay addresses, the channel,
 * and an int state. Apart from plain getters and setters, its only logic is showLiveCoverInfo,
 * which reads liveState alone, so no other field affects whether the live-room cover shows.
 */
package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;

/**
 * A live of the new live module (content type 53).
 */
public class LiveNewBean implements Serializable {

    private String id;
    private String title;
    /**
     * The three titles (title, liveTitle, reviewTitle) are stored apart, and no getter falls back
     * from one to another when a value is missing.
     */
    private String liveTitle;
    private String reviewTitle;
    private String liveUserName;
    private String startTime;
    private String publishTime;
    /**
     * coverImg, liveCoverImg, liveBackgroundImg and liveIcon are stored independently and returned
     * unchanged; none is derived from another here.
     */
    private String coverImg;
    private String liveCoverImg;
    private String liveBackgroundImg;
    private String liveIcon;
    private String shareUrl;
    /**
     * This class never chooses between hlsUrl and reviewUrl; both are held exactly as given.
     */
    private String hlsUrl;
    private String reviewUrl;
    private String channelId;
    private String channelName;
    /**
     * This class gives meaning only to the value 2; if the field is never set it stays 0.
     */
    private int liveState;

    /** Whether the feed shows the "enter the live room" cover: while the live runs (liveState 2). */
    public boolean showLiveCoverInfo() {
        // Example: liveState 2 gives true; 0 (unset), 1 or 3 give false, whether or not hlsUrl or
        // reviewUrl is filled.
        return liveState == 2;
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

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public String getReviewTitle() {
        return reviewTitle;
    }

    public void setReviewTitle(String reviewTitle) {
        this.reviewTitle = reviewTitle;
    }

    public String getLiveUserName() {
        return liveUserName;
    }

    public void setLiveUserName(String liveUserName) {
        this.liveUserName = liveUserName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getLiveCoverImg() {
        return liveCoverImg;
    }

    public void setLiveCoverImg(String liveCoverImg) {
        this.liveCoverImg = liveCoverImg;
    }

    public String getLiveBackgroundImg() {
        return liveBackgroundImg;
    }

    public void setLiveBackgroundImg(String liveBackgroundImg) {
        this.liveBackgroundImg = liveBackgroundImg;
    }

    public String getLiveIcon() {
        return liveIcon;
    }

    public void setLiveIcon(String liveIcon) {
        this.liveIcon = liveIcon;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }

    public String getReviewUrl() {
        return reviewUrl;
    }

    public void setReviewUrl(String reviewUrl) {
        this.reviewUrl = reviewUrl;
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

    /**
     * Returns the raw state number, the same value that showLiveCoverInfo tests.
     */
    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

}
