package com.dravator.basic.dao.model.response.user;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A media (channel) the user follows, kept locally after the server confirmed the follow. It is
 * the row AppDataBase.mediaFollowDao() stores and subscribeDao() looks up by media id.
 */
@Entity(tableName = "media_follow")
public class MediaFollowData implements Serializable {

    @PrimaryKey
    @NonNull
    private String channelId = "";

    /** When the follow was recorded (ms). */
    private long followTime;

    public MediaFollowData() {
    }

    @Ignore
    public MediaFollowData(String channelId) {
        this.channelId = channelId == null ? "" : channelId;
        this.followTime = System.currentTimeMillis();
    }

    @NonNull
    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(@NonNull String channelId) {
        this.channelId = channelId;
    }

    /** The followed media's id: the same value as the channel id. */
    public String getMediaId() {
        return channelId;
    }

    public long getFollowTime() {
        return followTime;
    }

    public void setFollowTime(long followTime) {
        this.followTime = followTime;
    }
}
