/*
 * Holds a radio or TV live channel for the live detail page. It carries the stream url, share
 * link, two covers, chat room, type, the audio-only picture setting, and whether the channel's
 * programmes can be played back. The recording state can arrive as an int switch through
 * setRecordSwitch, which turns it into the boolean openRecord, or be set directly with
 * setOpenRecord. The bean moves between components by Java serialization or as a Parcelable, and
 * its Parcel write and read sequences must stay in step.
 */
package com.dravator.basic.dao.model.response.rtf;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * A radio or TV live channel as the live detail page gets it ("rftBean", "RTFLiveBean").
 */
public class RTFLiveBean implements Serializable, Parcelable {

    private String id;
    private String channelName;
    private String title;
    private String url;
    private String shareUrl;
    private String coverImg;
    private String coverImg_s;
    private String roomId;
    private String createtime;
    /** 1 radio, 2 TV */
    private int type;
    private int chatRoomType;
    private int chatType;
    /** 0: audio only, shows the cover */
    private int isBroadcastImg;
    /**
     * Only the boolean is stored, not the raw switch, so a switch of 0 and a switch of 2 both end
     * up as false.
     */
    private boolean openRecord;

    /**
     * Lets code build an empty bean and fill it through the setters; the Parcel constructor is
     * used only when rebuilding.
     */
    public RTFLiveBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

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

    public int getIsBroadcastImg() {
        return isBroadcastImg;
    }

    public void setIsBroadcastImg(int isBroadcastImg) {
        this.isBroadcastImg = isBroadcastImg;
    }

    /** The channel's recording switch (1 on): its programmes can be played back. */
    public void setRecordSwitch(int recordSwitch) {
        // Only exactly 1 turns recording on: 1 gives true, while 0 or 2 give false. A later
        // setOpenRecord call overrides this, since both write the same field.
        this.openRecord = recordSwitch == 1;
    }

    public boolean isOpenRecord() {
        return openRecord;
    }

    public void setOpenRecord(boolean openRecord) {
        this.openRecord = openRecord;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes nine strings, then four ints, then one byte. The constructor reads in this same
        // order, so a new field must be added at the same position in both places.
        dest.writeString(this.id);
        dest.writeString(this.channelName);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.shareUrl);
        dest.writeString(this.coverImg);
        dest.writeString(this.coverImg_s);
        dest.writeString(this.roomId);
        dest.writeString(this.createtime);
        dest.writeInt(this.type);
        dest.writeInt(this.chatRoomType);
        dest.writeInt(this.chatType);
        dest.writeInt(this.isBroadcastImg);
        // The flag travels as one byte, 1 for true and 0 for false; the constructor reads any
        // nonzero byte back as true.
        dest.writeByte(this.openRecord ? (byte) 1 : (byte) 0);
    }

    /**
     * Protected, so it is reached through CREATOR or a subclass. Reading out of order would not
     * throw but would mix values, for example coverImg_s landing in coverImg.
     */
    protected RTFLiveBean(Parcel in) {
        this.id = in.readString();
        this.channelName = in.readString();
        this.title = in.readString();
        this.url = in.readString();
        this.shareUrl = in.readString();
        this.coverImg = in.readString();
        this.coverImg_s = in.readString();
        this.roomId = in.readString();
        this.createtime = in.readString();
        this.type = in.readInt();
        this.chatRoomType = in.readInt();
        this.chatType = in.readInt();
        this.isBroadcastImg = in.readInt();
        this.openRecord = in.readByte() != 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild an RTFLiveBean from a Parcel;
     * newArray returns a typed array of the requested size.
     */
    public static final Creator<RTFLiveBean> CREATOR = new Creator<RTFLiveBean>() {
        @Override
        public RTFLiveBean createFromParcel(Parcel source) {
            return new RTFLiveBean(source);
        }

        @Override
        public RTFLiveBean[] newArray(int size) {
            return new RTFLiveBean[size];
        }
    };
}
