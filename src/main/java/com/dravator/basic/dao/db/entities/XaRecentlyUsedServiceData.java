package com.dravator.basic.dao.db.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.dravator.basic.dao.model.response.user.MiniProgramBean;

/**
 * A mini program the user opened recently. One row per mini program id; opening it again
 * replaces the row with a newer use time.
 */
@Entity(tableName = "xa_recently_used_service")
public class XaRecentlyUsedServiceData {

    @PrimaryKey
    @NonNull
    private String id = "";

    /** The mini program as it was when opened, kept as JSON. */
    private MiniProgramBean miniProgramBean;

    /** When it was last opened (ms); the list is ordered by it, newest first. */
    private long useTime;

    public XaRecentlyUsedServiceData() {
    }

    @Ignore
    public XaRecentlyUsedServiceData(String id) {
        this.id = id == null ? "" : id;
        this.useTime = System.currentTimeMillis();
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public MiniProgramBean getMiniProgramBean() {
        return miniProgramBean;
    }

    public void setMiniProgramBean(MiniProgramBean miniProgramBean) {
        this.miniProgramBean = miniProgramBean;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }
}
