/*
 * Holds one e-paper issue's id, name, url and cover picture, and can move between Android
 * components either by Java serialization or as a Parcelable. The Parcel form writes the four
 * strings in a fixed order, and the protected Parcel constructor reads them back in that same
 * order.
 */
package com.dravator.basic.dao.model.response.paper;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * An issue of the e-paper ("LastPeriod" of the e-paper page).
 */
public class LastPeriodBean implements Serializable, Parcelable {

    private String id;
    private String name;
    private String url;
    private String periodImg;

    /**
     * Lets code build an empty bean and fill it through the setters, apart from the Parcel route.
     */
    public LastPeriodBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPeriodImg() {
        return periodImg;
    }

    public void setPeriodImg(String periodImg) {
        this.periodImg = periodImg;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the protected constructor exactly: Parcel strings carry no names,
        // so swapping two writes would put, for example, the url into name on the receiving side.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeString(this.periodImg);
    }

    protected LastPeriodBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.url = in.readString();
        this.periodImg = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild the bean from a Parcel;
     * newArray returns a typed array of the requested size.
     */
    public static final Creator<LastPeriodBean> CREATOR = new Creator<LastPeriodBean>() {
        @Override
        public LastPeriodBean createFromParcel(Parcel source) {
            return new LastPeriodBean(source);
        }

        @Override
        public LastPeriodBean[] newArray(int size) {
            return new LastPeriodBean[size];
        }
    };
}
