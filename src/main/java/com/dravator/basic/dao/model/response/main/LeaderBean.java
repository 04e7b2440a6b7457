/*
 * Holds the six strings that describe one leader and lets the object travel either by Java
 * serialization or as a Parcelable. The Parcelable path writes and reads the strings in one fixed
 * sequence, so writeToParcel and the Parcel constructor must change together. All fields are
 * mutable and null until set.
 */
package com.dravator.basic.dao.model.response.main;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * A leader of the leaders' pages: name, office (administrativeLevel), portrait (leaderIcon;
 * leaderListIcon the one for lists) and the cover of the leader card. Travels to the leader detail
 * page under "LEADER_DATA".
 */
public class LeaderBean implements Serializable, Parcelable {
    /**
     * Java serialization checks this id when reading. Changing it makes copies serialized under
     * the old id fail to load with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String leaderName;
    private String administrativeLevel;
    private String leaderIcon;
    private String leaderListIcon;
    private String coverImg;

    public LeaderBean() {
    }

    /**
     * Reads id, leaderName, administrativeLevel, leaderIcon, leaderListIcon, coverImg in exactly
     * the order writeToParcel writes them. A mismatch does not fail; it shifts values into the
     * wrong fields, for example the name showing up as the office.
     */
    protected LeaderBean(Parcel in) {
        id = in.readString();
        leaderName = in.readString();
        administrativeLevel = in.readString();
        leaderIcon = in.readString();
        leaderListIcon = in.readString();
        coverImg = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getAdministrativeLevel() {
        return administrativeLevel;
    }

    public void setAdministrativeLevel(String administrativeLevel) {
        this.administrativeLevel = administrativeLevel;
    }

    public String getLeaderIcon() {
        return leaderIcon;
    }

    public void setLeaderIcon(String leaderIcon) {
        this.leaderIcon = leaderIcon;
    }

    public String getLeaderListIcon() {
        return leaderListIcon;
    }

    public void setLeaderListIcon(String leaderListIcon) {
        this.leaderListIcon = leaderListIcon;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added to the class must be written here and read at the same position in the
     * Parcel constructor. Otherwise it is lost when the bean is passed as a Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(leaderName);
        dest.writeString(administrativeLevel);
        dest.writeString(leaderIcon);
        dest.writeString(leaderListIcon);
        dest.writeString(coverImg);
    }

    /**
     * Android finds this field by name when it unparcels a LeaderBean. Removing or renaming it
     * breaks reading the object from an Intent or Bundle.
     */
    public static final Creator<LeaderBean> CREATOR = new Creator<LeaderBean>() {
        @Override
        public LeaderBean createFromParcel(Parcel in) {
            return new LeaderBean(in);
        }

        @Override
        public LeaderBean[] newArray(int size) {
            return new LeaderBean[size];
        }
    };
}
