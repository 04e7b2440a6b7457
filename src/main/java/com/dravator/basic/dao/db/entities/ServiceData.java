package com.dravator.basic.dao.db.entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.dravator.basic.dao.model.response.user.ServiceBean;

/**
 * A service the user keeps among the common services of the home page. One row per service id;
 * the rows are shown in the order they were added.
 */
@Entity(tableName = "common_service")
public class ServiceData {

    @PrimaryKey
    @NonNull
    private String id = "";

    /** The service as it was when added, kept as JSON. */
    private ServiceBean serviceBean;

    /** When it was added (ms). */
    private long addTime;

    public ServiceData() {
    }

    @Ignore
    public ServiceData(String id, ServiceBean serviceBean) {
        this.id = id == null ? "" : id;
        this.serviceBean = serviceBean;
        this.addTime = System.currentTimeMillis();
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

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }
}
