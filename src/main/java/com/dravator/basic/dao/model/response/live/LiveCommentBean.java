/*
 * Represents one entry of a live room's message list, combining sender fields, text content and
 * two optional nested payloads. The int type decides which part matters, but giftRecord and
 * activityInfo are independent nullable references. Nothing here ties either one to type or clears
 * one when the other is set, so readers pick by type. Both nested beans are Serializable, so a
 * whole message serializes together with them.
 */
package com.dravator.basic.dao.model.response.live;

import java.io.Serializable;

/**
 * One message of a live room's message list: type 0-2 a chat message, 3 a gift (giftRecord), 4 an activity (activityInfo); with the sender (site, user id, names, head) and its time.
 */
public class LiveCommentBean implements Serializable {

    private String id;
    /**
     * Not checked against any range. 0 is also the default, so a message whose type was never set
     * reads as a chat message.
     */
    private int type;
    private String siteId;
    private String userId;
    /**
     * userName, newUserName and dftName are three separate fields and this class never picks one,
     * so the reader decides which name is shown.
     */
    private String userName;
    private String newUserName;
    private String dftName;
    private String userHead;
    private String content;
    private long createtime;
    /**
     * Null unless set; meaningful for type 3 only.
     */
    private GiftRecordEntity giftRecord;
    /**
     * Null unless set; meaningful for type 4 only.
     */
    private ActivityInfoBean activityInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNewUserName() {
        return newUserName;
    }

    public void setNewUserName(String newUserName) {
        this.newUserName = newUserName;
    }

    public String getDftName() {
        return dftName;
    }

    public void setDftName(String dftName) {
        this.dftName = dftName;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public GiftRecordEntity getGiftRecord() {
        return giftRecord;
    }

    public void setGiftRecord(GiftRecordEntity giftRecord) {
        this.giftRecord = giftRecord;
    }

    public ActivityInfoBean getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(ActivityInfoBean activityInfo) {
        this.activityInfo = activityInfo;
    }
}
