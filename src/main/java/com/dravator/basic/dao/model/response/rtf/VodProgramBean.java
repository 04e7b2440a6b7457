/*
 * Holds one recorded program: its own id, the id of the program it belongs to, and its title,
 * summary, media path, cover, share link and type. It moves between Android components by Java
 * serialization or as a Parcelable. The seven strings and the type int are written and read back
 * in one fixed order.
 */
package com.dravator.basic.dao.model.response.rtf;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

/**
 * A recorded program ("RTFFrom" of the program page).
 */
public class VodProgramBean implements Serializable, Parcelable {

    private String id;
    private String programId;
    private String title;
    private String summary;
    private String path;
    private String coverImg;
    private String shareUrl;
    /** 1 radio, 2 TV */
    private int type;

    /**
     * Lets code build an empty bean and fill it through the setters; the Parcel constructor is
     * used only when rebuilding.
     */
    public VodProgramBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the strings first and the int last. The protected constructor reads in this same
        // order, so a new field needs matching positions in both places, or values shift, such as
        // summary landing in title.
        dest.writeString(this.id);
        dest.writeString(this.programId);
        dest.writeString(this.title);
        dest.writeString(this.summary);
        dest.writeString(this.path);
        dest.writeString(this.coverImg);
        dest.writeString(this.shareUrl);
        // An unset type travels as 0 and comes back as 0.
        dest.writeInt(this.type);
    }

    /**
     * Protected, so it is reached through CREATOR or a subclass; it must read each field at the
     * position writeToParcel wrote it.
     */
    protected VodProgramBean(Parcel in) {
        this.id = in.readString();
        this.programId = in.readString();
        this.title = in.readString();
        this.summary = in.readString();
        this.path = in.readString();
        this.coverImg = in.readString();
        this.shareUrl = in.readString();
        this.type = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild a VodProgramBean from a Parcel;
     * newArray returns a typed array of the requested size.
     */
    public static final Creator<VodProgramBean> CREATOR = new Creator<VodProgramBean>() {
        @Override
        public VodProgramBean createFromParcel(Parcel source) {
            return new VodProgramBean(source);
        }

        @Override
        public VodProgramBean[] newArray(int size) {
            return new VodProgramBean[size];
        }
    };
}
