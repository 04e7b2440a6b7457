/*
 * Carries a tapped notification's target through a Parcel, so Android can copy it between screens.
 * writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds the object through the
 * protected Parcel constructor, which reads them back in that same order. listpattern and isChild
 * are ints here, while the push custom part holds them as Strings.
 */
package com.dravator.basic.dao.model.others;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tapped notification, handed from the splash screen to the main screen (Intent extra
 * "NotifyMessage"), which opens the content it names.
 */
public class NotifyMessage implements Parcelable {
    private String id;
    private int contentType;
    /**
     * Stays 0 when the object is built with the empty constructor and the setter is never called.
     */
    private int listpattern;
    private int isChild;
    private String title;
    private String pubUrl;
    private String detailJsonPath;
    private String msgType;
    private String msgCode;
    private String messageId;
    private String content;
    private String type;
    private String createtime;
    private String pushId;

    public NotifyMessage() {
    }

    /**
     * Must read exactly as writeToParcel writes, since a Parcel carries no field names. For
     * example, the third value is read with readInt into listpattern because the third write is
     * writeInt(listpattern). A mismatch shifts every later field, so a new field needs a write and
     * a read at the same position in both methods.
     */
    protected NotifyMessage(Parcel in) {
        id = in.readString();
        contentType = in.readInt();
        listpattern = in.readInt();
        isChild = in.readInt();
        title = in.readString();
        pubUrl = in.readString();
        detailJsonPath = in.readString();
        msgType = in.readString();
        msgCode = in.readString();
        messageId = in.readString();
        content = in.readString();
        type = in.readString();
        createtime = in.readString();
        pushId = in.readString();
    }

    /**
     * flags is not used. Parcel.writeString accepts null and readString returns null for it, so
     * unset String fields come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(contentType);
        dest.writeInt(listpattern);
        dest.writeInt(isChild);
        dest.writeString(title);
        dest.writeString(pubUrl);
        dest.writeString(detailJsonPath);
        dest.writeString(msgType);
        dest.writeString(msgCode);
        dest.writeString(messageId);
        dest.writeString(content);
        dest.writeString(type);
        dest.writeString(createtime);
        dest.writeString(pushId);
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android unmarshals a Parcelable through a public static field named CREATOR. newArray only
     * sizes an array whose slots are still null.
     */
    public static final Creator<NotifyMessage> CREATOR = new Creator<NotifyMessage>() {
        @Override
        public NotifyMessage createFromParcel(Parcel in) {
            return new NotifyMessage(in);
        }

        @Override
        public NotifyMessage[] newArray(int size) {
            return new NotifyMessage[size];
        }
    };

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

    public int getListpattern() {
        return listpattern;
    }

    public void setListpattern(int listpattern) {
        this.listpattern = listpattern;
    }

    public int getIsChild() {
        return isChild;
    }

    public void setIsChild(int isChild) {
        this.isChild = isChild;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPubUrl() {
        return pubUrl;
    }

    public void setPubUrl(String pubUrl) {
        this.pubUrl = pubUrl;
    }

    public String getDetailJsonPath() {
        return detailJsonPath;
    }

    public void setDetailJsonPath(String detailJsonPath) {
        this.detailJsonPath = detailJsonPath;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
}
