/*
 * Holds the article part of a news item, which can pass between Android components either through
 * Java serialization or as a Parcelable. Most members are plain getters and setters. The only
 * logic is the parcel round trip: writeToParcel writes every field in a fixed order, and the
 * Parcel constructor reads them back in that same order, so the two must always change together.
 * Strings go first, then the int counters and flags, then the labels map as one JSON string made
 * by Gson, and last isCollect, pics and duration. Fields never set stay null or 0.
 */
package com.dravator.basic.dao.model.response.news;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.JsonObject;
import java.io.Serializable;
import java.util.HashMap;

/**
 * The article part of a news item (content types 1 article, 2 photos, 4 video, 5 audio, 8-10
 * vote / survey / entry). Also the reply of getNewsArticle.
 */
public class NewsArticleBean implements Serializable, Parcelable {

    /**
     * String fields go through writeString and readString, which carry null through, so a title
     * that is missing before parcelling is still null afterwards.
     */
    private String id;
    private String title;
    private String shorttitle;
    private String longTitle;
    private String description;
    private String url;
    private String channelId;
    private String channelName;
    private String publishTime;
    private String createtime;
    private String sourceName;
    private String userName;
    private String siteId;
    /** label such as "暖新闻" */
    private String tally;
    /**
     * The four m-prefixed small-cover fields sit beside coverImg and coverImg_s; none is derived
     * from another here, and each is parcelled on its own.
     */
    private String mCoverImg_s;
    /** how many pictures an atlas (picture set) has; the list rows show it as a badge */
    private int pics;
    private String mCoverImg1_s;
    private String mCoverImg2_s;
    private String mCoverImg3_s;
    private String coverImg;
    private String coverImg_s;
    private String moVideoPath;
    /**
     * Nothing limits contentType to known codes; any int is stored and parcelled as it is.
     */
    private int contentType;
    /** 1: url opens through the url router */
    private int linkType;
    private int mListpattern;
    private int payAmount;
    /**
     * openPraise, isPraise, isPaid, isComment, isShield and containVideo are int flags, not
     * booleans, so callers compare numbers; each is 0 when unset.
     */
    private int openPraise;
    private int isPraise;
    /**
     * The counters are plain ints with no bounds check; whatever value arrives is stored and
     * parcelled unchanged.
     */
    private int praiseCount;
    private int commentCount;
    /** 1 when the user has bought the (paid) content. */
    private int isPaid;
    private int shareCount;
    private int isComment;
    private int isShield;
    private int containVideo;
    /** 1 when the user has collected the article. */
    private int isCollect;
    /** Length of the video in ms (shown by the short-video cells). */
    private int duration;
    /** labels by name, e.g. "nrr" */
    private HashMap<String, JsonObject> lables;

    /**
     * Leaves every string and the labels map null and every int 0.
     */
    public NewsArticleBean() {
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

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getTally() {
        return tally;
    }

    public void setTally(String tally) {
        this.tally = tally;
    }

    public String getMCoverImg_s() {
        return mCoverImg_s;
    }

    public void setMCoverImg_s(String mCoverImg_s) {
        this.mCoverImg_s = mCoverImg_s;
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

    public int getMListpattern() {
        return mListpattern;
    }

    public void setMListpattern(int mListpattern) {
        this.mListpattern = mListpattern;
    }

    /**
     * Returns the stored int as it is; this class does not fix its unit.
     */
    public int getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public int getOpenPraise() {
        return openPraise;
    }

    public void setOpenPraise(int openPraise) {
        this.openPraise = openPraise;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(int isPaid) {
        this.isPaid = isPaid;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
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

    public int getContainVideo() {
        return containVideo;
    }

    public void setContainVideo(int containVideo) {
        this.containVideo = containVideo;
    }

    /**
     * Returns the map field itself, not a copy, so changes made through it alter this bean.
     */
    public HashMap<String, JsonObject> getLables() {
        return lables;
    }

    /**
     * Stores the given map itself, so later changes to that map show through this bean and through
     * the next parcel write.
     */
    public void setLables(HashMap<String, JsonObject> lables) {
        this.lables = lables;
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is a contract with the Parcel constructor: each write here must be matched
     * by a read of the same kind at the same position, or every later field is read out of place.
     * For example, swapping the writes of id and title would give back a bean whose id holds the
     * title.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.shorttitle);
        dest.writeString(this.longTitle);
        dest.writeString(this.description);
        dest.writeString(this.url);
        dest.writeString(this.channelId);
        dest.writeString(this.channelName);
        dest.writeString(this.publishTime);
        dest.writeString(this.createtime);
        dest.writeString(this.sourceName);
        dest.writeString(this.userName);
        dest.writeString(this.siteId);
        dest.writeString(this.tally);
        dest.writeString(this.mCoverImg_s);
        dest.writeString(this.mCoverImg1_s);
        dest.writeString(this.mCoverImg2_s);
        dest.writeString(this.mCoverImg3_s);
        dest.writeString(this.coverImg);
        dest.writeString(this.coverImg_s);
        dest.writeString(this.moVideoPath);
        // The int block runs from contentType to containVideo; pics is declared among these fields
        // but is written near the end.
        dest.writeInt(this.contentType);
        dest.writeInt(this.linkType);
        dest.writeInt(this.mListpattern);
        dest.writeInt(this.payAmount);
        dest.writeInt(this.openPraise);
        dest.writeInt(this.isPraise);
        dest.writeInt(this.praiseCount);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.isPaid);
        dest.writeInt(this.shareCount);
        dest.writeInt(this.isComment);
        dest.writeInt(this.isShield);
        dest.writeInt(this.containVideo);
        // The labels map is sent as one JSON string made by Gson. A null map is written as a null
        // string, so the reader can tell it apart from an empty map, which becomes "{}".
        dest.writeString(this.lables == null ? null : new com.google.gson.Gson().toJson(this.lables));
        // isCollect, pics and duration come after the labels string, and the constructor reads
        // them in this same trailing position.
        dest.writeInt(this.isCollect);
        dest.writeInt(this.pics);
        // duration is the last value in the parcel; anything added after it must also be read
        // after duration in the constructor.
        dest.writeInt(this.duration);
    }

    /**
     * Rebuilds the bean by reading back what writeToParcel wrote, field for field and in the same
     * order.
     */
    protected NewsArticleBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.shorttitle = in.readString();
        this.longTitle = in.readString();
        this.description = in.readString();
        this.url = in.readString();
        this.channelId = in.readString();
        this.channelName = in.readString();
        this.publishTime = in.readString();
        this.createtime = in.readString();
        this.sourceName = in.readString();
        this.userName = in.readString();
        this.siteId = in.readString();
        this.tally = in.readString();
        this.mCoverImg_s = in.readString();
        this.mCoverImg1_s = in.readString();
        this.mCoverImg2_s = in.readString();
        this.mCoverImg3_s = in.readString();
        this.coverImg = in.readString();
        this.coverImg_s = in.readString();
        this.moVideoPath = in.readString();
        this.contentType = in.readInt();
        this.linkType = in.readInt();
        this.mListpattern = in.readInt();
        this.payAmount = in.readInt();
        this.openPraise = in.readInt();
        this.isPraise = in.readInt();
        this.praiseCount = in.readInt();
        this.commentCount = in.readInt();
        this.isPaid = in.readInt();
        this.shareCount = in.readInt();
        this.isComment = in.readInt();
        this.isShield = in.readInt();
        this.containVideo = in.readInt();
        // A null string means no map was written, so the field is left null instead of being
        // parsed.
        String lablesJson = in.readString();
        // The anonymous TypeToken subclass keeps the full generic type HashMap<String,
        // JsonObject>, which erasure would otherwise lose, so Gson knows both the map class and
        // the value type to build.
        this.lables = lablesJson == null ? null : new com.google.gson.Gson().fromJson(lablesJson, new com.google.gson.reflect.TypeToken<HashMap<String, JsonObject>>() {
        }.getType());
        this.isCollect = in.readInt();
        this.pics = in.readInt();
        this.duration = in.readInt();
    }

    /**
     * Android finds this static CREATOR field by name to rebuild the bean from a parcel, so it
     * must stay public, static and final.
     */
    public static final Creator<NewsArticleBean> CREATOR = new Creator<NewsArticleBean>() {
        @Override
        public NewsArticleBean createFromParcel(Parcel source) {
            return new NewsArticleBean(source);
        }

        @Override
        public NewsArticleBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new NewsArticleBean[size];
        }
    };

    /**
     * pics is declared near the top but accessed here, after the parcel code; in the parcel it is
     * the second-last int.
     */
    public int getPics() {
        return pics;
    }

    public void setPics(int pics) {
        this.pics = pics;
    }
}
