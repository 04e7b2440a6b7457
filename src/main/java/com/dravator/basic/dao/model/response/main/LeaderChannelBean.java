/*
 * Models one node of a channel tree: an id, a name and an optional list of child nodes of the same
 * type. The whole subtree is parcelled recursively, and hasChildren decides whether a node is
 * treated as a branch or a leaf.
 */
package com.dravator.basic.dao.model.response.main;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

/**
 * A channel of the leaders' pages; a channel with children gets a page of tabs of its own, a leaf
 * channel a list of leaders.
 */
public class LeaderChannelBean implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private List<LeaderChannelBean> children;

    public LeaderChannelBean() {
    }

    protected LeaderChannelBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        // createTypedArrayList calls CREATOR for each child, and each child's constructor reads
        // its own children in turn, so the full tree is rebuilt depth first. A null list written
        // by writeTypedList comes back as null, and an empty list comes back as empty.
        children = in.createTypedArrayList(LeaderChannelBean.CREATOR);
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

    public List<LeaderChannelBean> getChildren() {
        return children;
    }

    public void setChildren(List<LeaderChannelBean> children) {
        this.children = children;
    }

    /** Whether the channel has sub-channels. */
    public boolean hasChildren() {
        // A null list and an empty list both count as a leaf, so callers never need a separate
        // null check before branching on this.
        return children != null && !children.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        // writeTypedList calls each child's writeToParcel, which writes that child's children, so
        // the parcel size grows with the whole subtree. The order id, name, children must match
        // the Parcel constructor.
        dest.writeTypedList(children);
    }

    public static final Creator<LeaderChannelBean> CREATOR = new Creator<LeaderChannelBean>() {
        @Override
        public LeaderChannelBean createFromParcel(Parcel in) {
            return new LeaderChannelBean(in);
        }

        @Override
        public LeaderChannelBean[] newArray(int size) {
            return new LeaderChannelBean[size];
        }
    };
}
