/*
 * Holds one group of services (id, name, cover image, the isHaveChild flag and its ServiceBean
 * list) and can travel either as a serialized object or as a Parcelable. The collapse flag is
 * client-side state only. It is transient, so Java serialization drops it, and writeToParcel does
 * not write it either. A copied group therefore always arrives with collapse false.
 */
package com.dravator.basic.dao.model.response.user;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

/**
 * A group of services: its name (groupname), icon, whether it has sub-groups (isHaveChild 1) and
 * its services. collapse is the client's folded state of the group. Travels to the service page in
 * its arguments.
 */
public class ServiceGroupBean implements Serializable, Parcelable {
    /**
     * A fixed serialVersionUID keeps serialized groups readable after the class changes, as long
     * as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String groupname;
    private String coverImg;
    private int isHaveChild;
    private List<ServiceBean> serviceList;
    private transient boolean collapse;

    public ServiceGroupBean() {
    }

    protected ServiceGroupBean(Parcel in) {
        id = in.readString();
        groupname = in.readString();
        coverImg = in.readString();
        isHaveChild = in.readInt();
        // readArrayList pairs with writeList and uses ServiceBean's class loader. ServiceBean is
        // not Parcelable, so each element goes through the parcel's Serializable path.
        serviceList = in.readArrayList(ServiceBean.class.getClassLoader());
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public int getIsHaveChild() {
        return isHaveChild;
    }

    public void setIsHaveChild(int isHaveChild) {
        this.isHaveChild = isHaveChild;
    }

    public List<ServiceBean> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<ServiceBean> serviceList) {
        this.serviceList = serviceList;
    }

    public boolean isCollapse() {
        return collapse;
    }

    public void setCollapse(boolean collapse) {
        this.collapse = collapse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(groupname);
        dest.writeString(coverImg);
        dest.writeInt(isHaveChild);
        // Must stay last, to match the read order in the Parcel constructor.
        dest.writeList(serviceList);
    }

    public static final Creator<ServiceGroupBean> CREATOR = new Creator<ServiceGroupBean>() {
        @Override
        public ServiceGroupBean createFromParcel(Parcel in) {
            return new ServiceGroupBean(in);
        }

        @Override
        public ServiceGroupBean[] newArray(int size) {
            return new ServiceGroupBean[size];
        }
    };
}
