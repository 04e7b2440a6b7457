/*
 * Describes one bottom tab: its name, tool kind, channel or outlink target, three int settings,
 * icons, and an optional TopNav whose NavListBean entries configure the tab's top navigation.
 * Instances sit in AppTheme's footList and can be copied by Java serialization or as a Parcelable.
 * For the Parcelable path, writeToParcel and the Parcel constructor must list the same fields in
 * the same order.
 */
package com.dravator.basic.dao.model.response.config;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

/**
 * One bottom tab of the app template (apptpl.json "footList").
 */
public class FootListBean implements Serializable, Parcelable {

    private String name;
    /** an AppTheme.ToolType name */
    private String toolType;
    private String channelId;
    /** url of an outlink tab */
    private String outLinkCode;
    /**
     * These three int codes are copied as-is from the template; this class gives them no meaning
     * and checks no range.
     */
    private int footType;
    private int channelShow;
    private int wemediaType;
    /**
     * Optional. TopNav is only Serializable, so writeValue sends it through Java serialization,
     * and every NavListBean in its list must be Serializable as well.
     */
    private TopNav topNav;
    /**
     * A string list; null stays null across a Parcel.
     */
    private List<String> tplAndTop;
    /** tab icon url */
    private String icon;
    /** icon url of the selected tab */
    private String iconActive;

    public FootListBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToolType() {
        return toolType;
    }

    public void setToolType(String toolType) {
        this.toolType = toolType;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getOutLinkCode() {
        return outLinkCode;
    }

    public void setOutLinkCode(String outLinkCode) {
        this.outLinkCode = outLinkCode;
    }

    public int getFootType() {
        return footType;
    }

    public void setFootType(int footType) {
        this.footType = footType;
    }

    public int getChannelShow() {
        return channelShow;
    }

    public void setChannelShow(int channelShow) {
        this.channelShow = channelShow;
    }

    public int getWemediaType() {
        return wemediaType;
    }

    public void setWemediaType(int wemediaType) {
        this.wemediaType = wemediaType;
    }

    public TopNav getTopNav() {
        return topNav;
    }

    public void setTopNav(TopNav topNav) {
        this.topNav = topNav;
    }

    public List<String> getTplAndTop() {
        return tplAndTop;
    }

    public void setTplAndTop(List<String> tplAndTop) {
        this.tplAndTop = tplAndTop;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconActive() {
        return iconActive;
    }

    public void setIconActive(String iconActive) {
        this.iconActive = iconActive;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor: four strings, then the three ints, then
     * topNav and tplAndTop by writeValue, then the two icon strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.toolType);
        dest.writeString(this.channelId);
        dest.writeString(this.outLinkCode);
        dest.writeInt(this.footType);
        dest.writeInt(this.channelShow);
        dest.writeInt(this.wemediaType);
        // writeValue writes null as a null marker, so an absent TopNav or list comes back as null.
        dest.writeValue(this.topNav);
        dest.writeValue(this.tplAndTop);
        dest.writeString(this.icon);
        dest.writeString(this.iconActive);
    }

    /**
     * readValue returns Object, so the List<String> cast is unchecked.
     */
    @SuppressWarnings("unchecked")
    protected FootListBean(Parcel in) {
        this.name = in.readString();
        this.toolType = in.readString();
        this.channelId = in.readString();
        this.outLinkCode = in.readString();
        this.footType = in.readInt();
        this.channelShow = in.readInt();
        this.wemediaType = in.readInt();
        // FootListBean's class loader lets readValue find TopNav and NavListBean, which are app
        // classes.
        this.topNav = (TopNav) in.readValue(FootListBean.class.getClassLoader());
        this.tplAndTop = (List<String>) in.readValue(FootListBean.class.getClassLoader());
        this.icon = in.readString();
        this.iconActive = in.readString();
    }

    /**
     * Android finds this public static CREATOR by name when a FootListBean is rebuilt from a
     * Parcel, alone or as an element of AppTheme's footList.
     */
    public static final Creator<FootListBean> CREATOR = new Creator<FootListBean>() {
        @Override
        public FootListBean createFromParcel(Parcel source) {
            return new FootListBean(source);
        }

        @Override
        public FootListBean[] newArray(int size) {
            return new FootListBean[size];
        }
    };

    /** The top navigation of a tab: its entries decide how the channels are shown. */
    public static class TopNav implements java.io.Serializable {
        private List<NavListBean> navList;

        /**
         * Returns the held list itself, which may be null when the template has no navList.
         */
        public List<NavListBean> getNavList() {
            return navList;
        }

        public void setNavList(List<NavListBean> navList) {
            this.navList = navList;
        }
    }
}
