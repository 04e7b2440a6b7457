/*
 * Holds one channel's id, name, alias and JSON path as plain mutable strings, and lets the object
 * cross Android component boundaries either by Java serialization or as a Parcelable. The
 * parcelled form is only the four strings in a fixed order.
 */
package com.dravator.basic.dao.model.response.main;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * A channel of the site's default channel list (AppThemeInstance.channelsJson).
 */
public class ChannelJson implements Serializable, Parcelable {

    private String id;
    private String name;
    private String alias;
    private String jsonPath;

    /**
     * Leaves all four fields null until the setters are called.
     */
    public ChannelJson() {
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

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, name, alias, jsonPath in this order, and the Parcel constructor reads them
        // back in the same order. Adding or moving a field means changing both places together, or
        // values land in the wrong fields without any error.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.alias);
        dest.writeString(this.jsonPath);
    }

    protected ChannelJson(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.alias = in.readString();
        this.jsonPath = in.readString();
    }

    /**
     * Android looks up CREATOR by name to rebuild instances from a Parcel. newArray only allocates
     * an array of nulls.
     */
    public static final Creator<ChannelJson> CREATOR = new Creator<ChannelJson>() {
        @Override
        public ChannelJson createFromParcel(Parcel source) {
            return new ChannelJson(source);
        }

        @Override
        public ChannelJson[] newArray(int size) {
            return new ChannelJson[size];
        }
    };
}
