/*
 * Holds one radio or TV program: its channel, name, cover, share link, chat room, type and live
 * flag. It moves between Android components either by Java serialization or as a Parcelable.
 * writeToParcel writes the six strings and then the four ints. The protected Parcel constructor
 * must read them back in exactly that order, because a Parcel keeps only the sequence of values,
 * not their names.
 */
package com.dravator.basic.dao.model.response.rtf;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * A radio or TV program; isLiving 1 opens its live page.
 */
public class ProgramBean implements Serializable, Parcelable {

    private String id;
    private String channelId;
    private String programName;
    private String cover;
    private String shareUrl;
    private String roomId;
    /** 1 radio, 2 TV */
    private int type;
    private int isLiving;
    private int chatRoomType;
    private int chatType;

    /**
     * Lets code build an empty bean and fill it through the setters; the Parcel constructor is
     * used only when rebuilding.
     */
    public ProgramBean() {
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

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsLiving() {
        return isLiving;
    }

    public void setIsLiving(int isLiving) {
        this.isLiving = isLiving;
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

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings come first and ints after. A field added to the bean needs a write here and a
        // read at the same position in the constructor, or every later value shifts by one.
        dest.writeString(this.id);
        dest.writeString(this.channelId);
        dest.writeString(this.programName);
        dest.writeString(this.cover);
        dest.writeString(this.shareUrl);
        dest.writeString(this.roomId);
        // An unset type travels as 0 and comes back as 0, so the Parcel round trip keeps the
        // default rather than replacing it.
        dest.writeInt(this.type);
        dest.writeInt(this.isLiving);
        dest.writeInt(this.chatRoomType);
        dest.writeInt(this.chatType);
    }

    /**
     * Protected, so it is reached through CREATOR or a subclass. Reading out of order would not
     * throw but would mix values, such as channelId landing in id.
     */
    protected ProgramBean(Parcel in) {
        this.id = in.readString();
        this.channelId = in.readString();
        this.programName = in.readString();
        this.cover = in.readString();
        this.shareUrl = in.readString();
        this.roomId = in.readString();
        this.type = in.readInt();
        this.isLiving = in.readInt();
        this.chatRoomType = in.readInt();
        this.chatType = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild a ProgramBean from a Parcel;
     * newArray returns a typed array of the requested size.
     */
    public static final Creator<ProgramBean> CREATOR = new Creator<ProgramBean>() {
        @Override
        public ProgramBean createFromParcel(Parcel source) {
            return new ProgramBean(source);
        }

        @Override
        public ProgramBean[] newArray(int size) {
            return new ProgramBean[size];
        }
    };
}
