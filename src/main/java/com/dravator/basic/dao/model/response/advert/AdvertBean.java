/*
 * Advert bean that can travel either as a Serializable or as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order: five strings, then the picture
 * list. CREATOR gives Android the Parcel constructor for reading beans back. The public
 * no-argument constructor leaves every field null for setters to fill.
 */
package com.dravator.basic.dao.model.response.advert;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

/**
 * An advert shown in lists, pop ups and the splash screen.
 */
public class AdvertBean implements Serializable, Parcelable {

    private String id;
    /** page opened on click */
    private String advertUrl;
    private String label;
    private String coverPath;
    private String videoUrl;
    /** the pictures of a picture advert (the list shows the first) */
    private List<AdvertFileBean> picList;

    public AdvertBean() {
    }

    public List<AdvertFileBean> getPicList() {
        return picList;
    }

    public void setPicList(List<AdvertFileBean> picList) {
        this.picList = picList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAdvertUrl() {
        return advertUrl;
    }

    public void setAdvertUrl(String advertUrl) {
        this.advertUrl = advertUrl;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.advertUrl);
        dest.writeString(this.label);
        dest.writeString(this.coverPath);
        dest.writeString(this.videoUrl);
        // writeValue writes a type tag before the list, so a null list reads back as null.
        // AdvertFileBean is only Serializable, so each picture goes through Java serialization
        // inside the parcel.
        dest.writeValue(this.picList);
    }

    /**
     * The list comes back from readValue untyped and is cast, which is the unchecked warning
     * suppressed here.
     */
    @SuppressWarnings("unchecked")
    protected AdvertBean(Parcel in) {
        this.id = in.readString();
        this.advertUrl = in.readString();
        this.label = in.readString();
        this.coverPath = in.readString();
        this.videoUrl = in.readString();
        // This class's loader is passed so that readValue can find AdvertFileBean when it
        // deserializes each picture.
        this.picList = (List<AdvertFileBean>) in.readValue(AdvertBean.class.getClassLoader());
    }

    public static final Creator<AdvertBean> CREATOR = new Creator<AdvertBean>() {
        @Override
        public AdvertBean createFromParcel(Parcel source) {
            return new AdvertBean(source);
        }

        @Override
        public AdvertBean[] newArray(int size) {
            // Returns an array of the given size with every slot null, for Android to fill when it
            // reads an array of these beans.
            return new AdvertBean[size];
        }
    };
}
