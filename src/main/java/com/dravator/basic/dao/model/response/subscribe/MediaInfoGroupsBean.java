/*
 * Holds one classification group's id and name behind read-only getters. It is filled either from
 * JSON or by the parcel CREATOR, which writes id then name and reads them back in that order.
 */
package com.dravator.basic.dao.model.response.subscribe;

import android.os.Parcel;
import android.os.Parcelable;

/** A classification group of a media account (the certification forms' classify choice). */
public class MediaInfoGroupsBean implements Parcelable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    public static final Creator<MediaInfoGroupsBean> CREATOR = new Creator<MediaInfoGroupsBean>() {
        @Override
        public MediaInfoGroupsBean createFromParcel(Parcel in) {
            // Builds the object with the implicit no-arg constructor, then assigns the private
            // fields directly, which the nested CREATOR can do because it is code inside this
            // class.
            MediaInfoGroupsBean bean = new MediaInfoGroupsBean();
            bean.id = in.readString();
            bean.name = in.readString();
            return bean;
        }

        @Override
        public MediaInfoGroupsBean[] newArray(int size) {
            return new MediaInfoGroupsBean[size];
        }
    };
}
