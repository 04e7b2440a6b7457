package com.dravator.basic.dao.db.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.dravator.basic.dao.model.response.user.ServiceBean;

/**
 * A service the user opened recently. One row per service id; opening it again replaces the row
 * with a newer use time.
 */
@Entity(tableName = "recently_used_service")
public class RecentlyUsedServiceData {

    @PrimaryKey
    @NonNull
    private String id = "";

    /** The service as it was when opened, kept as JSON. */
    private ServiceBean serviceBean;

    /** When it was last opened (ms); the list is ordered by it, newest first. */
    private long useTime;

    public RecentlyUsedServiceData() {
    }

    @Ignore
    public RecentlyUsedServiceData(String id, ServiceBean serviceBean) {
        this.id = id == null ? "" : id;
        this.serviceBean = serviceBean;
        this.useTime = System.currentTimeMillis();
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public ServiceBean getServiceBean() {
        return serviceBean;
    }

    public void setServiceBean(ServiceBean serviceBean) {
        this.serviceBean = serviceBean;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }
}
