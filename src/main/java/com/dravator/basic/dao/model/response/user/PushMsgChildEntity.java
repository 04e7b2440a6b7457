/*
 * Holds one push message's id, title and creation time as strings, and can move between components
 * either by Java serialization or as a Parcelable. The CREATOR rebuilds an instance through the
 * Parcel constructor, which reads the three strings back in the same order writeToParcel wrote
 * them.
 */
package com.dravator.basic.dao.model.response.user;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * A push message as the push detail page gets it ("PUSH_DETAIL").
 */
public class PushMsgChildEntity implements Serializable, Parcelable {

    private String id;
    private String title;
    private String createtime;

    public PushMsgChildEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, title, createtime must match the read order in the Parcel
        // constructor. A new field has to be added at the same position in both places, or every
        // later read shifts.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.createtime);
    }

    protected PushMsgChildEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.createtime = in.readString();
    }

    public static final Creator<PushMsgChildEntity> CREATOR = new Creator<PushMsgChildEntity>() {
        @Override
        public PushMsgChildEntity createFromParcel(Parcel source) {
            return new PushMsgChildEntity(source);
        }

        @Override
        public PushMsgChildEntity[] newArray(int size) {
            return new PushMsgChildEntity[size];
        }
    };
}
