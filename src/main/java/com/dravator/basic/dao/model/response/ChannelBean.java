/*
 * Channel bean used in three ways: as a server reply through BaseResponse, as a Serializable value
 * and as a Parcelable page argument. Its flat fields are usually filled through the setters or
 * from a reply. The one-argument constructor instead builds a link channel from an inner page
 * code. writeToParcel and the Parcel constructor handle the three inherited status fields and then
 * every field in one fixed order, so a field added to one must be added to the other in the same
 * place.
 */
package com.dravator.basic.dao.model.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * A channel (column) of the news app: from a channel list, a channel's JSON file or a link.
 * Parcelable: it travels in the "channel" argument of the channel pages.
 */
public class ChannelBean extends BaseResponse implements Serializable, Parcelable, Cloneable {

    private String id;
    private String name;
    /** channel code */
    private String alias;
    private String channelId;
    /** parent channel id */
    private String pid;
    /** "inner", "link", "rft" ... */
    private String sourceType;
    /**
     * For a channel built from a link code, this holds the whole code, prefix included.
     */
    private String linkUrl;
    private String jsonPath;
    private String channelInfoJsonPath;
    private String longCode;
    private String thumb;
    private String logo;
    private String icon;
    private String bgImg;
    private String otherChannel;
    private String otherSite;
    private String otherChannelId;
    private String virtualName;
    /** 1 normal, 4 ..., 5 link channel */
    private int channelType;
    private int contentType;
    private int rftType;
    /** 1: can not be unsubscribed or moved */
    private int isFixed;
    /**
     * These three ints are kept and parcelled exactly as received; nothing here limits them to 0
     * or 1.
     */
    private int isDefaultSub;
    private int isShowSub;
    private int isSubShowAll;
    private int subChannelShowStyle;
    /** position among the tabs; -1 when opened on its own */
    private int index;
    private boolean virtual;
    /**
     * Written to the parcel with the other fields, so a channel passed to a page keeps its
     * selected flag.
     */
    private boolean selected;
    /**
     * Child channels of the same type, nested to any depth; each child is parcelled through its
     * own writeToParcel.
     */
    private List<ChannelBean> subChannelList;

    /**
     * Leaves every field at its default: strings and the list null, numbers 0, flags false.
     */
    public ChannelBean() {
    }

    /**
     * A channel standing for an inner page link of a tab, such as "innerPage:service" or
     * "innerPage:alias-dgactivity": a link channel (type 5) whose url is the link; the text after
     * "alias-" is its alias.
     */
    public ChannelBean(String linkCode) {
        // Only the url, the two link markers and possibly the alias are set; id, name and every
        // other field keep their defaults.
        this.linkUrl = linkCode;
        this.sourceType = "link";
        this.channelType = 5;
        // A null code gives a link channel with a null url and a null alias instead of an
        // exception.
        if (linkCode != null) {
            // Only the first "alias-" counts, wherever it appears, and the alias runs from just
            // after it to the end. For "innerPage:alias-dgactivity", i is 10 and "alias-" has 6
            // characters, so the substring starts at 16 and alias is "dgactivity".
            // "innerPage:service" has no match, so alias stays null; "innerPage:alias-" gives an
            // empty alias.
            int i = linkCode.indexOf("alias-");
            if (i >= 0) {
                this.alias = linkCode.substring(i + "alias-".length());
            }
        }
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

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public String getChannelInfoJsonPath() {
        return channelInfoJsonPath;
    }

    public void setChannelInfoJsonPath(String channelInfoJsonPath) {
        this.channelInfoJsonPath = channelInfoJsonPath;
    }

    public String getLongCode() {
        return longCode;
    }

    public void setLongCode(String longCode) {
        this.longCode = longCode;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getOtherChannel() {
        return otherChannel;
    }

    public void setOtherChannel(String otherChannel) {
        this.otherChannel = otherChannel;
    }

    public String getOtherSite() {
        return otherSite;
    }

    public void setOtherSite(String otherSite) {
        this.otherSite = otherSite;
    }

    public String getOtherChannelId() {
        return otherChannelId;
    }

    public void setOtherChannelId(String otherChannelId) {
        this.otherChannelId = otherChannelId;
    }

    public String getVirtualName() {
        return virtualName;
    }

    public void setVirtualName(String virtualName) {
        this.virtualName = virtualName;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getRftType() {
        return rftType;
    }

    public void setRftType(int rftType) {
        this.rftType = rftType;
    }

    public int getIsFixed() {
        return isFixed;
    }

    public void setIsFixed(int isFixed) {
        this.isFixed = isFixed;
    }

    public int getIsDefaultSub() {
        return isDefaultSub;
    }

    public void setIsDefaultSub(int isDefaultSub) {
        this.isDefaultSub = isDefaultSub;
    }

    public int getIsShowSub() {
        return isShowSub;
    }

    public void setIsShowSub(int isShowSub) {
        this.isShowSub = isShowSub;
    }

    public int getIsSubShowAll() {
        return isSubShowAll;
    }

    public void setIsSubShowAll(int isSubShowAll) {
        this.isSubShowAll = isSubShowAll;
    }

    public int getSubChannelShowStyle() {
        return subChannelShowStyle;
    }

    public void setSubChannelShowStyle(int subChannelShowStyle) {
        this.subChannelShowStyle = subChannelShowStyle;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<ChannelBean> getSubChannelList() {
        return subChannelList;
    }

    public void setSubChannelList(List<ChannelBean> subChannelList) {
        this.subChannelList = subChannelList;
    }

    /** A shallow copy: lists and nested beans are shared with this one. */
    @Override
    public ChannelBean clone() {
        // super.clone creates a new instance of the runtime class and copies every field into it,
        // including the inherited status fields.
        try {
            return (ChannelBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen while the class implements Cloneable. Wrapping the checked
            // exception lets clone drop the throws clause.
            throw new AssertionError(e);
        }
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The BaseResponse status fields go first. success goes through writeValue, which also
        // encodes null, so an unset Boolean comes back as null.
        dest.writeValue(this.success);
        dest.writeInt(this.code);
        dest.writeString(this.msg);
        // From here every field is written in declaration order: eighteen strings, nine ints, two
        // flags, then the list. A parcel holds no field names, so the Parcel constructor must read
        // them in exactly this order.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.alias);
        dest.writeString(this.channelId);
        dest.writeString(this.pid);
        dest.writeString(this.sourceType);
        dest.writeString(this.linkUrl);
        dest.writeString(this.jsonPath);
        dest.writeString(this.channelInfoJsonPath);
        dest.writeString(this.longCode);
        dest.writeString(this.thumb);
        dest.writeString(this.logo);
        dest.writeString(this.icon);
        dest.writeString(this.bgImg);
        dest.writeString(this.otherChannel);
        dest.writeString(this.otherSite);
        dest.writeString(this.otherChannelId);
        dest.writeString(this.virtualName);
        dest.writeInt(this.channelType);
        dest.writeInt(this.contentType);
        dest.writeInt(this.rftType);
        dest.writeInt(this.isFixed);
        dest.writeInt(this.isDefaultSub);
        dest.writeInt(this.isShowSub);
        dest.writeInt(this.isSubShowAll);
        dest.writeInt(this.subChannelShowStyle);
        dest.writeInt(this.index);
        // Each flag is written as one byte, 1 for true and 0 for false.
        dest.writeByte(this.virtual ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        // writeValue writes a type tag and then each element through writeValue, so nested
        // channels go through their own Parcelable code and a null list stays null.
        dest.writeValue(this.subChannelList);
    }

    /**
     * The list read below comes back untyped and has to be cast, which is the unchecked warning
     * suppressed here.
     */
    @SuppressWarnings("unchecked")
    protected ChannelBean(Parcel in) {
        // Each read mirrors writeToParcel slot for slot; a read out of order would shift every
        // field after it.
        this.success = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.code = in.readInt();
        this.msg = in.readString();
        this.id = in.readString();
        this.name = in.readString();
        this.alias = in.readString();
        this.channelId = in.readString();
        this.pid = in.readString();
        this.sourceType = in.readString();
        this.linkUrl = in.readString();
        this.jsonPath = in.readString();
        this.channelInfoJsonPath = in.readString();
        this.longCode = in.readString();
        this.thumb = in.readString();
        this.logo = in.readString();
        this.icon = in.readString();
        this.bgImg = in.readString();
        this.otherChannel = in.readString();
        this.otherSite = in.readString();
        this.otherChannelId = in.readString();
        this.virtualName = in.readString();
        this.channelType = in.readInt();
        this.contentType = in.readInt();
        this.rftType = in.readInt();
        this.isFixed = in.readInt();
        this.isDefaultSub = in.readInt();
        this.isShowSub = in.readInt();
        this.isSubShowAll = in.readInt();
        this.subChannelShowStyle = in.readInt();
        this.index = in.readInt();
        // Any non-zero byte counts as true, which matches the 1 or 0 written above.
        this.virtual = in.readByte() != 0;
        this.selected = in.readByte() != 0;
        // This class's loader lets readValue find ChannelBean by name when it rebuilds each nested
        // channel through CREATOR.
        this.subChannelList = (List<ChannelBean>) in.readValue(ChannelBean.class.getClassLoader());
    }

    /**
     * Android looks up this public static field to rebuild beans from a parcel. It only forwards
     * to the Parcel constructor or allocates an array.
     */
    public static final Creator<ChannelBean> CREATOR = new Creator<ChannelBean>() {
        @Override
        public ChannelBean createFromParcel(Parcel source) {
            return new ChannelBean(source);
        }

        @Override
        public ChannelBean[] newArray(int size) {
            // Returns an array of the given size with every slot null, for the framework to fill.
            return new ChannelBean[size];
        }
    };
}
