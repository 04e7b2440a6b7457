/*
 * Holds the site's style switches as flat fields, mostly int codes plus two strings, each with a
 * plain getter and setter. An instance built by the default constructor starts every int at 0
 * except livePreviewStyle, which starts at 1, so an unset preview style reads 1 rather than off.
 * No setter checks a range, and no field depends on another here. Readers decide what each code
 * means and how unknown codes fall back.
 */
package com.dravator.basic.dao.model.response.main;

import java.io.Serializable;

/**
 * Style switches of the site (home title, carousels, lists). Missing values read as 0 / off.
 */
public class AppStyleData implements Serializable {

    /**
     * The first of several int style codes that are stored exactly as given, with no range check,
     * so any unknown code reaches the reader unchanged.
     */
    private int homePageSpecialCarouselSetting;
    /**
     * Holds the style code alone. The matching background colour is kept as text in the next
     * field, so changing one never touches the other.
     */
    private int homeTitleChannelStyle;
    /** colour text such as "#ffffff" */
    private String homeTitleChannelBackground;
    private int horizontalVideoChannelStyle;
    /** 1: banner shown */
    private int bannerShowStyle;
    private int leaderStyle;
    /**
     * The field initializer gives 1, the only non-zero start in this class. A source that leaves
     * it out therefore keeps 1, while every other int here stays 0.
     */
    private int livePreviewStyle = 1;
    /** 1: on */
    private int openVideoRecommend;
    /** 1: on */
    private int showRegion;
    /**
     * Kept apart from showRegion, so a level can be stored even while the region switch is 0.
     */
    private int regionLevel;
    private int radioChannelStyle;
    /** placeholder text of the comment box */
    private String cmtContent;
    /** text font size setting */
    private int tfs1;
    /**
     * An int rather than a boolean, so values other than 0 and 1 are stored unchanged.
     */
    private int showNewsListReadCount;
    private int topicDetailStyle;
    private int channelIndicatorStyle;
    private int channelNavStyle;
    /**
     * 0 is the unset default, so an explicit 0 and a missing value look the same once stored.
     */
    private int homeStyle;
    private int indicatorPointColorType;
    private int interactionStyle;
    private int tvChannelStyle;
    /**
     * Has no initializer, so it reads 0 until a setter or source provides a value.
     */
    private int immersiveVideo;

    public int getHomePageSpecialCarouselSetting() {
        return homePageSpecialCarouselSetting;
    }

    public void setHomePageSpecialCarouselSetting(int homePageSpecialCarouselSetting) {
        this.homePageSpecialCarouselSetting = homePageSpecialCarouselSetting;
    }

    public int getHomeTitleChannelStyle() {
        return homeTitleChannelStyle;
    }

    public void setHomeTitleChannelStyle(int homeTitleChannelStyle) {
        this.homeTitleChannelStyle = homeTitleChannelStyle;
    }

    public String getHomeTitleChannelBackground() {
        return homeTitleChannelBackground;
    }

    public void setHomeTitleChannelBackground(String homeTitleChannelBackground) {
        this.homeTitleChannelBackground = homeTitleChannelBackground;
    }

    public int getHorizontalVideoChannelStyle() {
        return horizontalVideoChannelStyle;
    }

    public void setHorizontalVideoChannelStyle(int horizontalVideoChannelStyle) {
        this.horizontalVideoChannelStyle = horizontalVideoChannelStyle;
    }

    public int getBannerShowStyle() {
        return bannerShowStyle;
    }

    public void setBannerShowStyle(int bannerShowStyle) {
        this.bannerShowStyle = bannerShowStyle;
    }

    public int getLeaderStyle() {
        return leaderStyle;
    }

    public void setLeaderStyle(int leaderStyle) {
        this.leaderStyle = leaderStyle;
    }

    public int getLivePreviewStyle() {
        return livePreviewStyle;
    }

    /**
     * Setting 0 here replaces the initial 1, so an explicit 0 differs from never calling this
     * setter.
     */
    public void setLivePreviewStyle(int livePreviewStyle) {
        this.livePreviewStyle = livePreviewStyle;
    }

    public int getOpenVideoRecommend() {
        return openVideoRecommend;
    }

    public void setOpenVideoRecommend(int openVideoRecommend) {
        this.openVideoRecommend = openVideoRecommend;
    }

    public int getShowRegion() {
        return showRegion;
    }

    public void setShowRegion(int showRegion) {
        this.showRegion = showRegion;
    }

    public int getRegionLevel() {
        return regionLevel;
    }

    public void setRegionLevel(int regionLevel) {
        this.regionLevel = regionLevel;
    }

    public int getRadioChannelStyle() {
        return radioChannelStyle;
    }

    public void setRadioChannelStyle(int radioChannelStyle) {
        this.radioChannelStyle = radioChannelStyle;
    }

    public String getCmtContent() {
        return cmtContent;
    }

    public void setCmtContent(String cmtContent) {
        this.cmtContent = cmtContent;
    }

    public int getTfs1() {
        return tfs1;
    }

    public void setTfs1(int tfs1) {
        this.tfs1 = tfs1;
    }

    public int getShowNewsListReadCount() {
        return showNewsListReadCount;
    }

    public void setShowNewsListReadCount(int showNewsListReadCount) {
        this.showNewsListReadCount = showNewsListReadCount;
    }

    public int getTopicDetailStyle() {
        return topicDetailStyle;
    }

    public void setTopicDetailStyle(int topicDetailStyle) {
        this.topicDetailStyle = topicDetailStyle;
    }

    public int getChannelIndicatorStyle() {
        return channelIndicatorStyle;
    }

    public void setChannelIndicatorStyle(int channelIndicatorStyle) {
        this.channelIndicatorStyle = channelIndicatorStyle;
    }

    public int getChannelNavStyle() {
        return channelNavStyle;
    }

    public void setChannelNavStyle(int channelNavStyle) {
        this.channelNavStyle = channelNavStyle;
    }

    public int getHomeStyle() {
        return homeStyle;
    }

    public void setHomeStyle(int homeStyle) {
        this.homeStyle = homeStyle;
    }

    public int getIndicatorPointColorType() {
        return indicatorPointColorType;
    }

    public void setIndicatorPointColorType(int indicatorPointColorType) {
        this.indicatorPointColorType = indicatorPointColorType;
    }

    public int getInteractionStyle() {
        return interactionStyle;
    }

    public void setInteractionStyle(int interactionStyle) {
        this.interactionStyle = interactionStyle;
    }

    public int getTvChannelStyle() {
        return tvChannelStyle;
    }

    public void setTvChannelStyle(int tvChannelStyle) {
        this.tvChannelStyle = tvChannelStyle;
    }

    public int getImmersiveVideo() {
        return immersiveVideo;
    }

    /**
     * Stores any int, negative values included; nothing here maps it to a display mode.
     */
    public void setImmersiveVideo(int immersiveVideo) {
        this.immersiveVideo = immersiveVideo;
    }
}
