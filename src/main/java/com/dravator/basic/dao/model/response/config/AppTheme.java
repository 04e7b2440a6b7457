/*
 * Holds one parsed app template: site and base url, list and carousel settings, guide images, the
 * bottom tabs as FootListBean items, a Style tree of colour groups and the personal centre config.
 * It is filled through its setters. It is copied between components either by Java serialization
 * or as a Parcelable, and for the Parcelable path writeToParcel and the Parcel constructor must
 * handle the same fields in the same order. ToolType lists the tab and tool kinds whose ordinals
 * callers switch on. The nested colour classes are plain Serializable holders reached through
 * Style.
 */
package com.dravator.basic.dao.model.response.config;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.response.main.PersonalCenterConfig;
import java.io.Serializable;
import java.util.List;

/**
 * The app template (assets/apptpl.json, later the server's copy): site, bottom tabs, list style
 * and colours. AppThemeInstance holds the one in use.
 */
public class AppTheme implements Serializable, Parcelable {

    private String siteId;
    private String baseUrl;
    /** template version; names the folder of the downloaded nav icons */
    private String version;
    /** 2: card list */
    private int listStyle;
    /** 1: lines between list items */
    private int splitLine;
    /**
     * Kept as the template's text, so any turning of it into numbers happens in the callers that
     * read it.
     */
    private String listviewRatio;
    /**
     * This int, like carouselType, is copied as-is: this class gives it no meaning and does no
     * range check, so an unknown value simply reaches the caller.
     */
    private int playBtPosition;
    /** 1: raised middle tab */
    private int footAcr;
    private int carouselType;
    /** 1: show the guide pages on first start */
    private int isOpenGuide;
    /** 1: rounded images */
    private int imageRadian;
    /** home page background picture */
    private String hpbUrl;
    /**
     * Null when the template has none; the Parcel path keeps that null rather than turning it into
     * an empty list.
     */
    private List<String> guidePageImg;
    /** the template's image urls, downloaded before the template is used */
    private List<String> attrList;
    /**
     * FootListBean is both Parcelable and Serializable, so the tab objects survive either way an
     * AppTheme is copied.
     */
    private List<FootListBean> footList;
    /**
     * Written with writeValue, and Style is only Serializable, so it crosses a Parcel through Java
     * serialization. Every object reachable from it must therefore be Serializable too.
     */
    private Style style;
    private PersonalCenterConfig personalCenterConfig;
    /** set when a newer template was stored; MainActivity clears it */
    public boolean hasUpdate;

    /**
     * Leaves every field null, zero or false until the setters run.
     */
    public AppTheme() {
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getListStyle() {
        return listStyle;
    }

    public void setListStyle(int listStyle) {
        this.listStyle = listStyle;
    }

    public int getSplitLine() {
        return splitLine;
    }

    public void setSplitLine(int splitLine) {
        this.splitLine = splitLine;
    }

    public String getListviewRatio() {
        return listviewRatio;
    }

    public void setListviewRatio(String listviewRatio) {
        this.listviewRatio = listviewRatio;
    }

    public int getPlayBtPosition() {
        return playBtPosition;
    }

    public void setPlayBtPosition(int playBtPosition) {
        this.playBtPosition = playBtPosition;
    }

    public int getFootAcr() {
        return footAcr;
    }

    public void setFootAcr(int footAcr) {
        this.footAcr = footAcr;
    }

    public int getCarouselType() {
        return carouselType;
    }

    public void setCarouselType(int carouselType) {
        this.carouselType = carouselType;
    }

    public int getIsOpenGuide() {
        return isOpenGuide;
    }

    public void setIsOpenGuide(int isOpenGuide) {
        this.isOpenGuide = isOpenGuide;
    }

    public int getImageRadian() {
        return imageRadian;
    }

    public void setImageRadian(int imageRadian) {
        this.imageRadian = imageRadian;
    }

    public String getHpbUrl() {
        return hpbUrl;
    }

    public void setHpbUrl(String hpbUrl) {
        this.hpbUrl = hpbUrl;
    }

    public List<String> getGuidePageImg() {
        return guidePageImg;
    }

    public void setGuidePageImg(List<String> guidePageImg) {
        this.guidePageImg = guidePageImg;
    }

    public List<String> getAttrList() {
        return attrList;
    }

    public void setAttrList(List<String> attrList) {
        this.attrList = attrList;
    }

    /**
     * Returns the stored list itself, not a copy, so changing it changes this template; the other
     * list getters behave the same way.
     */
    public List<FootListBean> getFootList() {
        return footList;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list are seen here.
     */
    public void setFootList(List<FootListBean> footList) {
        this.footList = footList;
    }

    public Style getStyle() {
        return style;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public PersonalCenterConfig getPersonalCenterConfig() {
        return personalCenterConfig;
    }

    public void setPersonalCenterConfig(PersonalCenterConfig personalCenterConfig) {
        this.personalCenterConfig = personalCenterConfig;
    }

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back. Adding, removing
     * or reordering a field here without the same change there shifts every later read and garbles
     * the copy.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and writeValue accept null, so unset strings, lists and objects come back as
        // null instead of failing.
        dest.writeString(this.siteId);
        dest.writeString(this.baseUrl);
        dest.writeString(this.version);
        dest.writeInt(this.listStyle);
        dest.writeInt(this.splitLine);
        dest.writeString(this.listviewRatio);
        dest.writeInt(this.playBtPosition);
        dest.writeInt(this.footAcr);
        dest.writeInt(this.carouselType);
        dest.writeInt(this.isOpenGuide);
        dest.writeInt(this.imageRadian);
        dest.writeString(this.hpbUrl);
        // writeValue tags each value with its kind. A List is written element by element, each
        // element again by writeValue.
        dest.writeValue(this.guidePageImg);
        dest.writeValue(this.attrList);
        dest.writeValue(this.footList);
        dest.writeValue(this.style);
        dest.writeValue(this.personalCenterConfig);
        // The flag is written as one byte: 1 for true, 0 for false.
        dest.writeByte(this.hasUpdate ? (byte) 1 : (byte) 0);
    }

    /**
     * readValue returns Object, so the casts to the generic List types are unchecked; they hold
     * only while the write side keeps the same order.
     */
    @SuppressWarnings("unchecked")
    protected AppTheme(Parcel in) {
        this.siteId = in.readString();
        this.baseUrl = in.readString();
        this.version = in.readString();
        this.listStyle = in.readInt();
        this.splitLine = in.readInt();
        this.listviewRatio = in.readString();
        this.playBtPosition = in.readInt();
        this.footAcr = in.readInt();
        this.carouselType = in.readInt();
        this.isOpenGuide = in.readInt();
        this.imageRadian = in.readInt();
        this.hpbUrl = in.readString();
        // AppTheme's class loader is passed so readValue can find the app's own classes, such as
        // FootListBean and Style, when rebuilding them.
        this.guidePageImg = (List<String>) in.readValue(AppTheme.class.getClassLoader());
        this.attrList = (List<String>) in.readValue(AppTheme.class.getClassLoader());
        this.footList = (List<FootListBean>) in.readValue(AppTheme.class.getClassLoader());
        this.style = (Style) in.readValue(AppTheme.class.getClassLoader());
        this.personalCenterConfig = (PersonalCenterConfig) in.readValue(AppTheme.class.getClassLoader());
        // Any nonzero byte reads as true, which matches the 1 written above.
        this.hasUpdate = in.readByte() != 0;
    }

    /**
     * Android looks up this public static CREATOR field by name when rebuilding an AppTheme from a
     * Parcel; renaming or removing it breaks unparcelling.
     */
    public static final Creator<AppTheme> CREATOR = new Creator<AppTheme>() {
        @Override
        public AppTheme createFromParcel(Parcel source) {
            return new AppTheme(source);
        }

        @Override
        public AppTheme[] newArray(int size) {
            return new AppTheme[size];
        }
    };

    /** The kinds of tab and tool a template names (FootListBean.toolType, NavListBean.toolType).
     * MainFragment.handleToolClick switches on the ordinal: personal 3, burst 4, epaper 5, search 6. */
    public enum ToolType {
        /**
         * Ordinals follow declaration order, so inserting or moving a constant before search
         * changes the numbers callers switch on. Appending new kinds at the end keeps the existing
         * ordinals.
         */
        news, channel, outlink, personal, burst, epaper, search, wemedia, topic, scene, newScene, video, rft,
        serve, politic, paipai, bbs, community, lighthouse, livehood, wish, weather, navCenter,
        showlive, qmp
    }

    /** The colours of the template's parts. */
    public static class Style implements java.io.Serializable {
        /**
         * Each colour group may be null when the template leaves it out; nothing here supplies
         * defaults.
         */
        private ThemeColor themeColor;
        private TopNavFont topNav;
        private ChannelNavFont channelNav;
        private FootNav footNav;
        private NewsList newsList;
        private Rft rft;
        private WeMediaFont wemedia;
        private Politic politic;
        private Personal personal;
        private ServeFont serve;

        public ThemeColor getThemeColor() {
            return themeColor;
        }

        public void setThemeColor(ThemeColor themeColor) {
            this.themeColor = themeColor;
        }

        public TopNavFont getTopNav() {
            return topNav;
        }

        public void setTopNav(TopNavFont topNav) {
            this.topNav = topNav;
        }

        public ChannelNavFont getChannelNav() {
            return channelNav;
        }

        public void setChannelNav(ChannelNavFont channelNav) {
            this.channelNav = channelNav;
        }

        public FootNav getFootNav() {
            return footNav;
        }

        public void setFootNav(FootNav footNav) {
            this.footNav = footNav;
        }

        public NewsList getNewsList() {
            return newsList;
        }

        public void setNewsList(NewsList newsList) {
            this.newsList = newsList;
        }

        public Rft getRft() {
            return rft;
        }

        public void setRft(Rft rft) {
            this.rft = rft;
        }

        public WeMediaFont getWemedia() {
            return wemedia;
        }

        public void setWemedia(WeMediaFont wemedia) {
            this.wemedia = wemedia;
        }

        public Politic getPolitic() {
            return politic;
        }

        public void setPolitic(Politic politic) {
            this.politic = politic;
        }

        public Personal getPersonal() {
            return personal;
        }

        public void setPersonal(Personal personal) {
            this.personal = personal;
        }

        public ServeFont getServe() {
            return serve;
        }

        public void setServe(ServeFont serve) {
            this.serve = serve;
        }
    }

    /** The theme colour: "redcolor", "bluecolor", "redwhitecolor" or "bluewhitecolor". */
    public static class ThemeColor implements java.io.Serializable {
        /**
         * Held as raw text; an unknown or null code is not rejected here.
         */
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /** Colours of the bottom tabs. */
    public static class FootNav implements java.io.Serializable {
        /**
         * Both colours are kept as raw strings, and this class does not parse them.
         */
        private String defaultFont;
        private String selectedFont;

        public String getDefaultFont() {
            return defaultFont;
        }

        public void setDefaultFont(String defaultFont) {
            this.defaultFont = defaultFont;
        }

        public String getSelectedFont() {
            return selectedFont;
        }

        public void setSelectedFont(String selectedFont) {
            this.selectedFont = selectedFont;
        }
    }

    /** Colours of the news lists. */
    public static class NewsList implements java.io.Serializable {
        private String esMatchFont;

        public String getEsMatchFont() {
            return esMatchFont;
        }

        public void setEsMatchFont(String esMatchFont) {
            this.esMatchFont = esMatchFont;
        }
    }

    /** Radio and TV pages. */
    public static class Rft implements java.io.Serializable {
        private String tabDefaultColor;
        private String detailVoicePlay;

        public String getTabDefaultColor() {
            return tabDefaultColor;
        }

        public void setTabDefaultColor(String tabDefaultColor) {
            this.tabDefaultColor = tabDefaultColor;
        }

        public String getDetailVoicePlay() {
            return detailVoicePlay;
        }

        public void setDetailVoicePlay(String detailVoicePlay) {
            this.detailVoicePlay = detailVoicePlay;
        }
    }

    /** Politics pages. */
    public static class Politic implements java.io.Serializable {
        private String tabDefaultColor;

        public String getTabDefaultColor() {
            return tabDefaultColor;
        }

        public void setTabDefaultColor(String tabDefaultColor) {
            this.tabDefaultColor = tabDefaultColor;
        }
    }

    /** The personal centre. */
    public static class Personal implements java.io.Serializable {
        private String loginBtn;

        public String getLoginBtn() {
            return loginBtn;
        }

        public void setLoginBtn(String loginBtn) {
            this.loginBtn = loginBtn;
        }
    }
}
