package com.dravator.basic.dao.model.notification;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The custom part of a push message: the content it opens (id, content type, list pattern, urls)
 * and, for call pushes, what the call needs.
 * <p>
 * Call pushes are "special": they are handed on as the raw push text instead of opening content.
 * They are an RTC call (type or msgType "XWMRTC"), a reporter connection (a push that carries a
 * connection id), or a collaborative meeting (pushType 301: state changed, 302: invitation).
 */
public class PushCustomBean implements Serializable {

    /** msgType / type of an RTC call push. */
    public static final String TYPE_XWMRTC = "XWMRTC";
    /** pushType of a collaborative meeting state push. */
    public static final int PUSH_TYPE_COLLABORATIVE_STATE = 301;
    /** pushType of a collaborative meeting invitation. */
    public static final int PUSH_TYPE_COLLABORATIVE_CALL = 302;

    private String id;
    private int contentType;
    @SerializedName(value = "listpattern", alternate = {"mListpattern", "listPattern"})
    private String mListpattern;
    private String url;
    private String pubUrl;
    private String isChild;
    private String msgCode;
    private String msgType;
    private String messageId;
    private String type;
    private String createTime;
    private String pushId;
    private int pushType;
    private String connectionId;
    private String phone;

    public boolean isXWMRTCPush() {
        return TYPE_XWMRTC.equalsIgnoreCase(msgType) || TYPE_XWMRTC.equalsIgnoreCase(type);
    }

    public boolean isReporterConnection() {
        return !isXWMRTCPush() && !TextUtils.isEmpty(connectionId);
    }

    public boolean isSpecial() {
        return isXWMRTCPush() || isReporterConnection()
                || pushType == PUSH_TYPE_COLLABORATIVE_STATE || pushType == PUSH_TYPE_COLLABORATIVE_CALL;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getmListpattern() {
        return mListpattern;
    }

    public void setmListpattern(String mListpattern) {
        this.mListpattern = mListpattern;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPubUrl() {
        return pubUrl;
    }

    public void setPubUrl(String pubUrl) {
        this.pubUrl = pubUrl;
    }

    public String getIsChild() {
        return isChild;
    }

    public void setIsChild(String isChild) {
        this.isChild = isChild;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(String connectionId) {
        this.connectionId = connectionId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
