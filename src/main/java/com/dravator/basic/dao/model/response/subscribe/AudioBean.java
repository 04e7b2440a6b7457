/*
 * Records how an audio detail page was opened and which channel and topic it came from. Callers
 * build it with the no-arg constructor and fill it through the setters, then pass it to the page
 * serialized or parcelled. The parcel form writes and reads its three fields in one fixed order.
 */
package com.dravator.basic.dao.model.response.subscribe;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * How an audio detail page was reached (fromType 1: from a link, not recorded in history) and
 * the channel it belongs to.
 */
public class AudioBean implements Serializable, Parcelable {

    private int fromType;
    private String channelId;
    /** The topic the item was opened from (fromType 3), or null. */
    private String topicId;

    /**
     * Leaves fromType at 0 and both ids null until the setters fill them.
     */
    public AudioBean() {
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (the int, then channelId, then topicId) must match the Parcel constructor
        // below, or the values come back shifted into the wrong fields.
        dest.writeInt(this.fromType);
        dest.writeString(this.channelId);
        dest.writeString(this.topicId);
    }

    protected AudioBean(Parcel in) {
        this.fromType = in.readInt();
        this.channelId = in.readString();
        this.topicId = in.readString();
    }

    /**
     * Android finds this public static field by name to rebuild an AudioBean, or an array of them,
     * from a Parcel.
     */
    public static final Creator<AudioBean> CREATOR = new Creator<AudioBean>() {
        @Override
        public AudioBean createFromParcel(Parcel source) {
            return new AudioBean(source);
        }

        @Override
        public AudioBean[] newArray(int size) {
            return new AudioBean[size];
        }
    };
}
