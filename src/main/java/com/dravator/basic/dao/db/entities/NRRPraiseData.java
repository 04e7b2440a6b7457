package com.dravator.basic.dao.db.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;

import user.UserManager;

/**
 * A local record that the current user has made an NRR praise (donation) for a news item. It is
 * written only after a successful server reply and is the guard against praising twice, so the
 * key is the news id together with the user id.
 */
@Entity(tableName = "nrr_praise", primaryKeys = {"id", "userId"})
public class NRRPraiseData {

    /** The news (content) id. */
    @NonNull
    private String id = "";

    /** The user who praised; empty when nobody was logged in. */
    @NonNull
    private String userId = "";

    /** When the praise was recorded (ms). */
    private long createTime;

    public NRRPraiseData() {
    }

    /**
     * A record for the user logged in now.
     */
    @Ignore
    public NRRPraiseData(String id) {
        this(id, currentUserId());
    }

    @Ignore
    public NRRPraiseData(String id, String userId) {
        this.id = id == null ? "" : id;
        this.userId = userId == null ? "" : userId;
        this.createTime = System.currentTimeMillis();
    }

    static String currentUserId() {
        String uid = UserManager.getInstance().getUserId();
        return uid == null ? "" : uid;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
