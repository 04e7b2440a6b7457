package com.dravator.basic.dao.model.response.community;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * A community plate (board) of the topics pages; the reply to the plate list calls is one of
 * these carrying the plates in {@code list}. Not a BaseResponse: the plate's own "code" is its
 * string code, not the reply's status code. Parcelable: a chosen plate travels back in the
 * "search_key" extra and the plate list in "BBS_PLATE_LIST".
 */
public class CommunityChannelBean implements Serializable, Parcelable {

    private String id;
    private String name;
    /** the plate code, sent as PLATE_CODE / BBS_CODE */
    private String code;
    /** the plate's icon */
    private String path;
    /** 0 the horizontal topic header, others the alternative page styles */
    private int pageStyle;
    /** 1: posting in the plate is open */
    private int isEnable;
    private List<CommunityChannelBean> list;

    public CommunityChannelBean() {
    }

    protected CommunityChannelBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        code = in.readString();
        path = in.readString();
        pageStyle = in.readInt();
        isEnable = in.readInt();
        list = in.createTypedArrayList(CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(path);
        dest.writeInt(pageStyle);
        dest.writeInt(isEnable);
        dest.writeTypedList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommunityChannelBean> CREATOR = new Creator<CommunityChannelBean>() {
        @Override
        public CommunityChannelBean createFromParcel(Parcel in) {
            return new CommunityChannelBean(in);
        }

        @Override
        public CommunityChannelBean[] newArray(int size) {
            return new CommunityChannelBean[size];
        }
    };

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPageStyle() {
        return pageStyle;
    }

    public void setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public List<CommunityChannelBean> getList() {
        return list;
    }

    public void setList(List<CommunityChannelBean> list) {
        this.list = list;
    }
}
