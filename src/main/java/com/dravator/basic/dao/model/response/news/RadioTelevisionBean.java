/*
 * Holds one radio or TV channel, or one recorded program, as shown in a news list: ids, title and
 * summary, links, several cover pictures, chat settings and a radio-or-TV type. Each field is a
 * plain mutable value. type only tells radio from TV; the content type that separates a channel
 * from a recorded program is not stored here.
 */
package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;

/**
 * A radio or TV channel (content types 22, 23) or a recorded program (26, 27) in a news list.
 */
public class RadioTelevisionBean implements Serializable {

    private String id;
    private String channelId;
    private String channelName;
    private String programId;
    private String vodId;
    private String title;
    private String summary;
    private String path;
    private String url;
    private String shareUrl;
    /**
     * roomId, chatRoomType and chatType are stored as given; nothing here checks that they agree
     * with each other.
     */
    private String roomId;
    private String coverImg;
    private String coverImg_s;
    private String mCoverImg1;
    private String mCoverImg2;
    private String mCoverImg3;
    /**
     * Kept as a string; nothing in this class parses or checks the time.
     */
    private String createtime;
    /** 1 radio, 2 TV */
    private int type;
    private int chatRoomType;
    private int chatType;

    /**
     * getmCoverImg1 and getMCoverImg1 both return mCoverImg1. Under JavaBeans naming the first
     * names a property mCoverImg1 and the second a property MCoverImg1, so a tool matching the
     * field by either rule finds a getter.
     */
    public String getmCoverImg1() {
        return mCoverImg1;
    }

    /**
     * Same field as getMCoverImg2; see getmCoverImg1.
     */
    public String getmCoverImg2() {
        return mCoverImg2;
    }

    /**
     * Same field as getMCoverImg3; see getmCoverImg1.
     */
    public String getmCoverImg3() {
        return mCoverImg3;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getVodId() {
        return vodId;
    }

    public void setVodId(String vodId) {
        this.vodId = vodId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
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

    public String getMCoverImg1() {
        return mCoverImg1;
    }

    /**
     * The only setter for mCoverImg1; both getter spellings then return the new value.
     */
    public void setMCoverImg1(String mCoverImg1) {
        this.mCoverImg1 = mCoverImg1;
    }

    public String getMCoverImg2() {
        return mCoverImg2;
    }

    /**
     * The only setter for mCoverImg2; both getter spellings read it.
     */
    public void setMCoverImg2(String mCoverImg2) {
        this.mCoverImg2 = mCoverImg2;
    }

    public String getMCoverImg3() {
        return mCoverImg3;
    }

    /**
     * The only setter for mCoverImg3; both getter spellings read it.
     */
    public void setMCoverImg3(String mCoverImg3) {
        this.mCoverImg3 = mCoverImg3;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * Any int is returned as stored; nothing here limits it to 1 or 2.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getChatRoomType() {
        return chatRoomType;
    }

    public void setChatRoomType(int chatRoomType) {
        this.chatRoomType = chatRoomType;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }


    /** The program on air now on this channel (looked up by the list page). */
    private String liveProgramName;

    /**
     * Null until setLiveProgramName is called; no other method here writes it.
     */
    public String getLiveProgramName() {
        return liveProgramName;
    }

    public void setLiveProgramName(String liveProgramName) {
        this.liveProgramName = liveProgramName;
    }
}
