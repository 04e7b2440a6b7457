/*
 * Holds one media content item as the server sends it: titles, times, cover image addresses, the
 * channel and media account it belongs to, and counters and flags kept as plain ints. It
 * implements both Serializable and Parcelable, so screens can pass it either way. The parcel form
 * writes all forty-one fields in a fixed order, and the protected Parcel constructor reads them
 * back in that same order. The one method with logic, addPraise, updates the praise flag and count
 * together, so a cell can show the new count at once.
 */
package com.dravator.basic.dao.model.response.subscribe;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * A media (subscribe) content of a news item (content types 13, 14, 17, 46).
 */
public class MediaBean implements Serializable, Parcelable {

    /**
     * The item's own id; mediaId below is a separate field, and neither is filled from the other.
     */
    private String id;
    private String mediaId;
    private String title;
    /**
     * shorttitle, title and longTitle are kept apart as sent, and no getter falls back from one to
     * another.
     */
    private String shorttitle;
    private String longTitle;
    private String description;
    private String url;
    private String channelId;
    private String channelName;
    /**
     * The times stay strings as received; this class never parses them.
     */
    private String publishTime;
    private String createtime;
    private String lastpublishTime;
    private String sourceName;
    private String mediaName;
    private String mediaHeadImg;
    private String sourceType;
    private String siteId;
    /**
     * coverImg and the four _s addresses are independent fields. This class picks none of them for
     * display, and one that is absent stays null.
     */
    private String coverImg;
    private String coverImg_s;
    private String coverImg1_s;
    private String coverImg2_s;
    private String coverImg3_s;
    private String moVideoPath;
    /**
     * contentType and the int fields below start at 0 on a new object, since they are Java ints.
     */
    private int contentType;
    /** Length of the video in ms (shown by the short-video cells). */
    private int duration;
    /** 1: url opens through the url router */
    private int linkType;
    /**
     * isSubScribe, isVipAuthentication and the other is-prefixed fields are ints rather than
     * booleans, and their getters and setters pass them through unchanged.
     */
    private int isSubScribe;
    private int isVipAuthentication;
    private int openPraise;
    private int isPraise;
    /**
     * The counts are stored as received; addPraise is the only code here that changes one.
     */
    private int praiseCount;
    private int commentCount;
    private int isComment;
    private int isShield;
    private int shareCount;
    private int isCollect;
    /**
     * castState, state, isPaid and containVideo have no logic in this class; they are only stored
     * and parcelled.
     */
    private int castState;
    private int state;
    private int isPaid;
    private int containVideo;
    /**
     * Parcelled with writeDouble, so its fractional part survives the trip.
     */
    private double price;

    /**
     * Leaves every field at its default: null strings, 0 ints and a 0.0 price. The Parcel
     * constructor is protected, so code outside this package and its subclasses builds an item
     * this way and fills it through the setters.
     */
    public MediaBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getShorttitle() {
        return shorttitle;
    }

    public void setShorttitle(String shorttitle) {
        this.shorttitle = shorttitle;
    }

    public String getLongTitle() {
        return longTitle;
    }

    public void setLongTitle(String longTitle) {
        this.longTitle = longTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getLastpublishTime() {
        return lastpublishTime;
    }

    public void setLastpublishTime(String lastpublishTime) {
        this.lastpublishTime = lastpublishTime;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public String getMediaHeadImg() {
        return mediaHeadImg;
    }

    public void setMediaHeadImg(String mediaHeadImg) {
        this.mediaHeadImg = mediaHeadImg;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getCoverImg_s() {
        return coverImg_s;
    }

    public void setCoverImg_s(String coverImg_s) {
        this.coverImg_s = coverImg_s;
    }

    public String getCoverImg1_s() {
        return coverImg1_s;
    }

    public void setCoverImg1_s(String coverImg1_s) {
        this.coverImg1_s = coverImg1_s;
    }

    public String getCoverImg2_s() {
        return coverImg2_s;
    }

    public void setCoverImg2_s(String coverImg2_s) {
        this.coverImg2_s = coverImg2_s;
    }

    public String getCoverImg3_s() {
        return coverImg3_s;
    }

    public void setCoverImg3_s(String coverImg3_s) {
        this.coverImg3_s = coverImg3_s;
    }

    public String getMoVideoPath() {
        return moVideoPath;
    }

    public void setMoVideoPath(String moVideoPath) {
        this.moVideoPath = moVideoPath;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public int getIsSubScribe() {
        return isSubScribe;
    }

    public void setIsSubScribe(int isSubScribe) {
        this.isSubScribe = isSubScribe;
    }

    public int getIsVipAuthentication() {
        return isVipAuthentication;
    }

    public void setIsVipAuthentication(int isVipAuthentication) {
        this.isVipAuthentication = isVipAuthentication;
    }

    public int getOpenPraise() {
        return openPraise;
    }

    public void setOpenPraise(int openPraise) {
        this.openPraise = openPraise;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    /** Counts the user's praise in (or out): the praise state and count change; returns the count. */
    public int addPraise(boolean praise) {
        // Example: with praiseCount 4, a true call gives 5 and sets isPraise to 1, and a false
        // call from 4 gives 3 and sets isPraise to 0. The count moves on every call whatever
        // isPraise was before, so two true calls in a row add two.
        if (praise) {
            praiseCount++;
            isPraise = 1;
        } else {
            // Clamped at zero: un-praising when praiseCount is already 0 leaves it at 0 instead of
            // going to -1.
            praiseCount = Math.max(0, praiseCount - 1);
            isPraise = 0;
        }
        return praiseCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    /**
     * Sets the count alone; unlike addPraise, it leaves isPraise as it was.
     */
    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public int getIsShield() {
        return isShield;
    }

    public void setIsShield(int isShield) {
        this.isShield = isShield;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    /**
     * Although duration is declared beside contentType, it is the last value in the parcel layout.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getCastState() {
        return castState;
    }

    public void setCastState(int castState) {
        this.castState = castState;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(int isPaid) {
        this.isPaid = isPaid;
    }

    public int getContainVideo() {
        return containVideo;
    }

    public void setContainVideo(int containVideo) {
        this.containVideo = containVideo;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Returns 0 because the parcel carries no file descriptors, only strings, ints and one double.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is the 23 strings from id to moVideoPath, then the 16 ints from contentType
        // to containVideo, then price, then duration. Reordering, adding or removing a write here
        // without the same change in MediaBean(Parcel) makes every later read take a neighbour's
        // value.
        dest.writeString(this.id);
        dest.writeString(this.mediaId);
        dest.writeString(this.title);
        dest.writeString(this.shorttitle);
        dest.writeString(this.longTitle);
        dest.writeString(this.description);
        dest.writeString(this.url);
        dest.writeString(this.channelId);
        dest.writeString(this.channelName);
        dest.writeString(this.publishTime);
        dest.writeString(this.createtime);
        dest.writeString(this.lastpublishTime);
        dest.writeString(this.sourceName);
        dest.writeString(this.mediaName);
        dest.writeString(this.mediaHeadImg);
        dest.writeString(this.sourceType);
        dest.writeString(this.siteId);
        dest.writeString(this.coverImg);
        dest.writeString(this.coverImg_s);
        dest.writeString(this.coverImg1_s);
        dest.writeString(this.coverImg2_s);
        dest.writeString(this.coverImg3_s);
        // moVideoPath is the last string, and the int block follows right after it.
        dest.writeString(this.moVideoPath);
        dest.writeInt(this.contentType);
        dest.writeInt(this.linkType);
        dest.writeInt(this.isSubScribe);
        dest.writeInt(this.isVipAuthentication);
        dest.writeInt(this.openPraise);
        // isPraise and praiseCount travel together, so an item parcelled right after addPraise
        // keeps both the new flag and the new count.
        dest.writeInt(this.isPraise);
        dest.writeInt(this.praiseCount);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.isComment);
        dest.writeInt(this.isShield);
        dest.writeInt(this.shareCount);
        dest.writeInt(this.isCollect);
        dest.writeInt(this.castState);
        dest.writeInt(this.state);
        dest.writeInt(this.isPaid);
        dest.writeInt(this.containVideo);
        // price goes before duration, and the reader calls readDouble and then readInt at the same
        // point.
        dest.writeDouble(this.price);
        dest.writeInt(this.duration);
    }

    /**
     * Mirrors writeToParcel step for step; Android rebuilds the item through CREATOR, which calls
     * this constructor.
     */
    protected MediaBean(Parcel in) {
        this.id = in.readString();
        this.mediaId = in.readString();
        this.title = in.readString();
        this.shorttitle = in.readString();
        this.longTitle = in.readString();
        this.description = in.readString();
        this.url = in.readString();
        this.channelId = in.readString();
        this.channelName = in.readString();
        this.publishTime = in.readString();
        this.createtime = in.readString();
        this.lastpublishTime = in.readString();
        this.sourceName = in.readString();
        this.mediaName = in.readString();
        this.mediaHeadImg = in.readString();
        this.sourceType = in.readString();
        this.siteId = in.readString();
        this.coverImg = in.readString();
        this.coverImg_s = in.readString();
        this.coverImg1_s = in.readString();
        this.coverImg2_s = in.readString();
        this.coverImg3_s = in.readString();
        this.moVideoPath = in.readString();
        // The int block starts here, matching the first writeInt, for contentType.
        this.contentType = in.readInt();
        this.linkType = in.readInt();
        this.isSubScribe = in.readInt();
        this.isVipAuthentication = in.readInt();
        this.openPraise = in.readInt();
        this.isPraise = in.readInt();
        this.praiseCount = in.readInt();
        this.commentCount = in.readInt();
        this.isComment = in.readInt();
        this.isShield = in.readInt();
        this.shareCount = in.readInt();
        this.isCollect = in.readInt();
        this.castState = in.readInt();
        this.state = in.readInt();
        this.isPaid = in.readInt();
        this.containVideo = in.readInt();
        // Reads price and then duration, the last two values written.
        this.price = in.readDouble();
        this.duration = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild MediaBean objects, and
     * arrays of them, from a Parcel.
     */
    public static final Creator<MediaBean> CREATOR = new Creator<MediaBean>() {
        @Override
        public MediaBean createFromParcel(Parcel source) {
            return new MediaBean(source);
        }

        @Override
        public MediaBean[] newArray(int size) {
            // Returns an array of nulls of the requested size; the parcel machinery fills in the
            // elements.
            return new MediaBean[size];
        }
    };
}
