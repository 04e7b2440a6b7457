/*
 * Holds one radio or TV program entry of a news list: its channel, name, links, cover, chat room,
 * start time and countdown setting. The class has no logic, so each getter returns exactly what
 * its setter last stored, and nothing checks or converts a value. Being Serializable, the whole
 * bean can be copied into an Intent or Bundle with Java serialization.
 */
package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;

/**
 * A radio or TV program in a news list (content types 24, 25).
 */
public class TelevisionRadioProgramBean implements Serializable {

    private String id;
    private String channelId;
    private String programName;
    private String shareUrl;
    private String channelLiveUrl;
    private String cover_s;
    private String roomId;
    /**
     * Kept as the text it was given; no parsing or time zone handling happens here, so comparing
     * it with the countdown is left to the reader.
     */
    private String startTime;
    /** minutes before the start at which the countdown shows */
    private String liveCountDown;
    /** 1 radio, 2 TV */
    private int type;
    private int chatRoomType;
    private int chatType;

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

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getChannelLiveUrl() {
        return channelLiveUrl;
    }

    public void setChannelLiveUrl(String channelLiveUrl) {
        this.channelLiveUrl = channelLiveUrl;
    }

    public String getCover_s() {
        return cover_s;
    }

    public void setCover_s(String cover_s) {
        this.cover_s = cover_s;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Returns the minutes as text, so a caller doing arithmetic must parse it and handle null or
     * non-numeric values.
     */
    public String getLiveCountDown() {
        return liveCountDown;
    }

    public void setLiveCountDown(String liveCountDown) {
        this.liveCountDown = liveCountDown;
    }

    /**
     * Returns 0 when never set, which is neither of the two documented codes.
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

}
