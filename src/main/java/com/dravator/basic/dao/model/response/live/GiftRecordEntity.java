/*
 * Holds one gift record as plain fields set through setters, with no validation; LiveCommentBean
 * carries it as giftRecord. Unset numeric fields stay 0 and unset strings stay null.
 */
package com.dravator.basic.dao.model.response.live;

import java.io.Serializable;

/**
 * A gift sent in a live room (message type 3): who sent it, the gift's name and icon, and how many.
 */
public class GiftRecordEntity implements Serializable {

    private String id;
    private String username;
    private String giftName;
    private String presentIcon;
    /**
     * Stored as given, so zero or negative counts are not rejected here; a record whose count was
     * never set reads 0 gifts.
     */
    private int giftCount;
    /**
     * A long that stays 0 until it is set; this class fixes no unit for it.
     */
    private long createtime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getPresentIcon() {
        return presentIcon;
    }

    public void setPresentIcon(String presentIcon) {
        this.presentIcon = presentIcon;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }
}
