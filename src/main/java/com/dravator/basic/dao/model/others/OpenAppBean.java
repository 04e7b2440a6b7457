/*
 * Holds the parameters of an app link as a plain bean that Gson fills by field name. For
 * mListPattern it also accepts the alternate spellings listed on that field. Most values stay as
 * the link's text. Only detailType, chatRoomType, chatType and isVideoConfer are numbers, and
 * isNrr is text that is read back as a flag. The only logic is turning that flag to and from text;
 * every other member just stores or returns its field.
 */
package com.dravator.basic.dao.model.others;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Content named by an app link (a URI whose query parameters are these fields): contentType
 * (numeric text; newContentType replaces it when present) says what to open, and the other fields
 * what that content needs (ids of the live room, programme, topic, post, mini program ...).
 * isNrr "1" or "true" marks a warm-news item; isVideoConfer 1 with a meetingId joins a meeting.
 */
public class OpenAppBean implements Serializable {
    private String id;
    private String contentType;
    private String newContentType;
    /**
     * Gson reads this field from any of the three spellings but writes it back only as
     * "mListPattern". The value stays text even though it names a list pattern.
     */
    @SerializedName(value = "mListPattern", alternate = {"listPattern", "listpattern"})
    private String mListPattern;
    private String url;
    private String programId;
    private String pid;
    private String vodId;
    private String detailId;
    /**
     * An int field the link leaves out keeps its default of 0, so a 0 here cannot be told apart
     * from a missing parameter. The same holds for chatRoomType, chatType and isVideoConfer.
     */
    private int detailType;
    private String roomId;
    private int chatRoomType;
    private int chatType;
    private String targetUserId;
    private String topicId;
    private String posterId;
    private String miniId;
    private String miniPath;
    private String mediaId;
    private String signToken;
    /**
     * Like the other int fields, this reads 0 when absent, so only an explicit 1 counts.
     */
    private int isVideoConfer;
    private String meetingId;
    /**
     * Kept as the link's raw text rather than a boolean, which lets isNrr() accept more than one
     * spelling. Read it through isNrr() instead of comparing the text directly.
     */
    private String isNrr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getNewContentType() {
        return newContentType;
    }

    public void setNewContentType(String newContentType) {
        this.newContentType = newContentType;
    }

    public String getmListPattern() {
        return mListPattern;
    }

    public void setmListPattern(String mListPattern) {
        this.mListPattern = mListPattern;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getVodId() {
        return vodId;
    }

    public void setVodId(String vodId) {
        this.vodId = vodId;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public int getDetailType() {
        return detailType;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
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

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getPosterId() {
        return posterId;
    }

    public void setPosterId(String posterId) {
        this.posterId = posterId;
    }

    public String getMiniId() {
        return miniId;
    }

    public void setMiniId(String miniId) {
        this.miniId = miniId;
    }

    public String getMiniPath() {
        return miniPath;
    }

    public void setMiniPath(String miniPath) {
        this.miniPath = miniPath;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getSignToken() {
        return signToken;
    }

    public void setSignToken(String signToken) {
        this.signToken = signToken;
    }

    public int getIsVideoConfer() {
        return isVideoConfer;
    }

    public void setIsVideoConfer(int isVideoConfer) {
        this.isVideoConfer = isVideoConfer;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    /** True when the link marks the item as warm news (isNrr "1" or "true"). */
    public boolean isNrr() {
        // A null field gives false without an exception, because the constants are the receivers
        // of equals. "true" matches in any case, so "TRUE" gives true, while "1" must match
        // exactly. Any other text, such as "0" or "yes", gives false.
        return "1".equals(isNrr) || "true".equalsIgnoreCase(isNrr);
    }

    public void setNrr(boolean nrr) {
        // Writes "1" or "0", so isNrr() then returns the flag just set. Any earlier text, such as
        // "true", is replaced.
        isNrr = nrr ? "1" : "0";
    }
}
