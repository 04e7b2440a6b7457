/*
 * Describes one style card of a news list and what it holds, and can travel either Java-serialized
 * or as an Android Parcelable. The card's text, channel and display switches are strings and ints,
 * and its contents sit in seven lists; nothing here ties a list to a cardType value. writeToParcel
 * writes eight strings, nine ints, one byte and six lists in a fixed order, and the Parcel
 * constructor reads them back in the same order. activityList is in neither, so a card rebuilt
 * from a parcel has a null activityList whatever the sender held.
 */
package com.dravator.basic.dao.model.response.news;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.response.ChannelBean;
import java.io.Serializable;
import java.util.List;

/**
 * A style card of a news list (content type 20): a titled block of items, channels or pictures.
 */
public class StyleCardBean implements Serializable, Parcelable {

    private String id;
    private String title;
    private String channelId;
    private String channelCode;
    private String fromChannelName;
    private String logo;
    private String headImg;
    /**
     * Kept as text; nothing here parses it into numbers.
     */
    private String picRatio;
    /** a local drawable used instead of logo when not 0 */
    private int logoRes;
    /**
     * Stored and parcelled as any int; no method here branches on its value.
     */
    private int cardType;
    private int newsType;
    /**
     * isShowTitle, showMore and showCarousel are ints, not booleans, so values other than 0 and 1
     * survive setters and a parcel round trip unchanged.
     */
    private int isShowTitle;
    private int showType;
    /** 1: scrolls by itself */
    private int roll;
    private int showMore;
    private int showCarousel;
    private int carouselPosition;
    /**
     * The only boolean field; in a parcel it travels as one byte.
     */
    private boolean substation;
    private List<NewsItemBean> contentList;
    private List<ChannelBean> channelBeans;
    /**
     * photoCarouselCardBeans and carouselList share an element type but are separate lists. Each
     * is parcelled on its own, so an entry held by both comes back from a parcel as two separate
     * objects.
     */
    private List<PhotoCarouselCardBean> photoCarouselCardBeans;
    private List<PhotoCarouselCardBean> carouselList;
    /** The activities of an activity-list card; not parcelled. */
    private List<StyleCardActivityBean> activityList;
    /** the entries of a city information port card */
    private List<CityInfoPortBean> cityInfoPortBeans;
    /** the entries of a cloud recommendation card */
    private List<CloudRctBean> cloudRctmentBeans;

    /**
     * Every string and list starts null, every int at 0, and substation false until set.
     */
    public StyleCardBean() {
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

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getFromChannelName() {
        return fromChannelName;
    }

    public void setFromChannelName(String fromChannelName) {
        this.fromChannelName = fromChannelName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getPicRatio() {
        return picRatio;
    }

    public void setPicRatio(String picRatio) {
        this.picRatio = picRatio;
    }

    public int getLogoRes() {
        return logoRes;
    }

    public void setLogoRes(int logoRes) {
        this.logoRes = logoRes;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public int getIsShowTitle() {
        return isShowTitle;
    }

    public void setIsShowTitle(int isShowTitle) {
        this.isShowTitle = isShowTitle;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getRoll() {
        return roll;
    }

    public void setRoll(int roll) {
        this.roll = roll;
    }

    public int getShowMore() {
        return showMore;
    }

    public void setShowMore(int showMore) {
        this.showMore = showMore;
    }

    public int getShowCarousel() {
        return showCarousel;
    }

    public void setShowCarousel(int showCarousel) {
        this.showCarousel = showCarousel;
    }

    public int getCarouselPosition() {
        return carouselPosition;
    }

    public void setCarouselPosition(int carouselPosition) {
        this.carouselPosition = carouselPosition;
    }

    public boolean isSubstation() {
        return substation;
    }

    public void setSubstation(boolean substation) {
        this.substation = substation;
    }

    public List<NewsItemBean> getContentList() {
        return contentList;
    }

    public void setContentList(List<NewsItemBean> contentList) {
        this.contentList = contentList;
    }

    public List<ChannelBean> getChannelBeans() {
        return channelBeans;
    }

    public void setChannelBeans(List<ChannelBean> channelBeans) {
        this.channelBeans = channelBeans;
    }

    public List<PhotoCarouselCardBean> getPhotoCarouselCardBeans() {
        return photoCarouselCardBeans;
    }

    public void setPhotoCarouselCardBeans(List<PhotoCarouselCardBean> photoCarouselCardBeans) {
        this.photoCarouselCardBeans = photoCarouselCardBeans;
    }

    public List<PhotoCarouselCardBean> getCarouselList() {
        return carouselList;
    }

    public void setCarouselList(List<PhotoCarouselCardBean> carouselList) {
        this.carouselList = carouselList;
    }

    public List<CityInfoPortBean> getCityInfoPortBeans() {
        return cityInfoPortBeans;
    }

    public void setCityInfoPortBeans(List<CityInfoPortBean> cityInfoPortBeans) {
        this.cityInfoPortBeans = cityInfoPortBeans;
    }

    public List<CloudRctBean> getCloudRctmentBeans() {
        return cloudRctmentBeans;
    }

    public void setCloudRctmentBeans(List<CloudRctBean> cloudRctmentBeans) {
        this.cloudRctmentBeans = cloudRctmentBeans;
    }

    @Override
    public int describeContents() {
        // 0 because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel format. Each write must match, in type and
        // position, the read at the same step of the Parcel constructor, or every later field
        // reads the wrong bytes.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.channelId);
        dest.writeString(this.channelCode);
        dest.writeString(this.fromChannelName);
        dest.writeString(this.logo);
        dest.writeString(this.headImg);
        dest.writeString(this.picRatio);
        // logoRes travels as a raw int; the parcel does not carry the drawable itself.
        dest.writeInt(this.logoRes);
        dest.writeInt(this.cardType);
        dest.writeInt(this.newsType);
        dest.writeInt(this.isShowTitle);
        dest.writeInt(this.showType);
        dest.writeInt(this.roll);
        dest.writeInt(this.showMore);
        dest.writeInt(this.showCarousel);
        dest.writeInt(this.carouselPosition);
        // Written as byte 1 for true and 0 for false.
        dest.writeByte(this.substation ? (byte) 1 : (byte) 0);
        // writeValue tags each list and then writes its elements one by one, so every element must
        // be a type Parcel can write, such as Parcelable or Serializable. A null list is tagged as
        // null and comes back null.
        dest.writeValue(this.contentList);
        dest.writeValue(this.channelBeans);
        dest.writeValue(this.photoCarouselCardBeans);
        dest.writeValue(this.carouselList);
        dest.writeValue(this.cityInfoPortBeans);
        dest.writeValue(this.cloudRctmentBeans);
    }

    /**
     * The unchecked-cast warning comes from the list reads below; readValue returns Object, so the
     * element type is not checked at this point.
     */
    @SuppressWarnings("unchecked")
    protected StyleCardBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.channelId = in.readString();
        this.channelCode = in.readString();
        this.fromChannelName = in.readString();
        this.logo = in.readString();
        this.headImg = in.readString();
        this.picRatio = in.readString();
        this.logoRes = in.readInt();
        this.cardType = in.readInt();
        this.newsType = in.readInt();
        this.isShowTitle = in.readInt();
        this.showType = in.readInt();
        this.roll = in.readInt();
        this.showMore = in.readInt();
        this.showCarousel = in.readInt();
        this.carouselPosition = in.readInt();
        // Any non-zero byte reads as true, matching the 1 or 0 written for substation.
        this.substation = in.readByte() != 0;
        // readValue builds a new list from the tagged data and uses this class loader to find the
        // element classes. The cast to the field's type is not checked until an element is used.
        this.contentList = (List<NewsItemBean>) in.readValue(StyleCardBean.class.getClassLoader());
        this.channelBeans = (List<ChannelBean>) in.readValue(StyleCardBean.class.getClassLoader());
        this.photoCarouselCardBeans = (List<PhotoCarouselCardBean>) in.readValue(StyleCardBean.class.getClassLoader());
        this.carouselList = (List<PhotoCarouselCardBean>) in.readValue(StyleCardBean.class.getClassLoader());
        this.cityInfoPortBeans = (List<CityInfoPortBean>) in.readValue(StyleCardBean.class.getClassLoader());
        this.cloudRctmentBeans = (List<CloudRctBean>) in.readValue(StyleCardBean.class.getClassLoader());
    }

    /**
     * The platform calls createFromParcel to rebuild a card through the protected constructor;
     * newArray returns an array of the given size with all slots null.
     */
    public static final Creator<StyleCardBean> CREATOR = new Creator<StyleCardBean>() {
        @Override
        public StyleCardBean createFromParcel(Parcel source) {
            return new StyleCardBean(source);
        }

        @Override
        public StyleCardBean[] newArray(int size) {
            return new StyleCardBean[size];
        }
    };

    /**
     * Returns the list held, not a copy, so changes made through it show in this card; it is null
     * after unparcelling unless set again.
     */
    public List<StyleCardActivityBean> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<StyleCardActivityBean> activityList) {
        this.activityList = activityList;
    }
}
