/*
 * Describes a site's pop-up or floating item and can travel either Java-serialized or as an
 * Android Parcelable. writeToParcel writes nine strings, one long and six ints, then the advert,
 * in a fixed order, and the Parcel constructor reads them back in the same order; CREATOR hands
 * that constructor to the platform. The two lists must change together, since a field added,
 * dropped or moved on one side only shifts every later read and fills fields with the wrong
 * values.
 */
package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.dao.model.response.advert.AdvertBean;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The site's pop up (or float) news: a picture that opens a news item, an advert or a url.
 */
public class PopDataBean implements Serializable, Parcelable {

    private String contentId;
    private String title;
    private String outUrl;
    private String otherUrl;
    /** picture */
    private String ejectUrl;
    private String floatTitle;
    private String floatUrl;
    private String detailJsonPath;
    /**
     * Kept as text; nothing here parses the ratio into numbers.
     */
    private String ratio;
    /** ms */
    private long startTime;
    private int contentType;
    /** 1: outUrl */
    private int sourceType;
    private int listpattern;
    private int isChild;
    private int linkType;
    private int showType;
    /**
     * Written with writeParcelable, so AdvertBean has to be Parcelable itself; a null advert is
     * written as null and read back as null.
     */
    private AdvertBean advertBean;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOutUrl() {
        return outUrl;
    }

    public void setOutUrl(String outUrl) {
        this.outUrl = outUrl;
    }

    public String getOtherUrl() {
        return otherUrl;
    }

    public void setOtherUrl(String otherUrl) {
        this.otherUrl = otherUrl;
    }

    public String getEjectUrl() {
        return ejectUrl;
    }

    public void setEjectUrl(String ejectUrl) {
        this.ejectUrl = ejectUrl;
    }

    public String getFloatTitle() {
        return floatTitle;
    }

    public void setFloatTitle(String floatTitle) {
        this.floatTitle = floatTitle;
    }

    public String getFloatUrl() {
        return floatUrl;
    }

    public void setFloatUrl(String floatUrl) {
        this.floatUrl = floatUrl;
    }

    public String getDetailJsonPath() {
        return detailJsonPath;
    }

    public void setDetailJsonPath(String detailJsonPath) {
        this.detailJsonPath = detailJsonPath;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getListpattern() {
        return listpattern;
    }

    public void setListpattern(int listpattern) {
        this.listpattern = listpattern;
    }

    public int getIsChild() {
        return isChild;
    }

    public void setIsChild(int isChild) {
        this.isChild = isChild;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public AdvertBean getAdvertBean() {
        return advertBean;
    }

    public void setAdvertBean(AdvertBean advertBean) {
        this.advertBean = advertBean;
    }

    /**
     * Every string and the advert start null and every number starts at 0 until set.
     */
    public PopDataBean() {
    }

    /**
     * Each read takes the next value in the parcel, so the order of the reads, not any name,
     * decides which field gets which value.
     */
    protected PopDataBean(Parcel in) {
        contentId = in.readString();
        title = in.readString();
        outUrl = in.readString();
        otherUrl = in.readString();
        ejectUrl = in.readString();
        floatTitle = in.readString();
        floatUrl = in.readString();
        detailJsonPath = in.readString();
        ratio = in.readString();
        // Read with readLong to match writeLong; reading it as an int would misalign every field
        // after it.
        startTime = in.readLong();
        contentType = in.readInt();
        sourceType = in.readInt();
        listpattern = in.readInt();
        isChild = in.readInt();
        linkType = in.readInt();
        showType = in.readInt();
        // The AdvertBean class loader lets the platform find that class and its CREATOR while
        // rebuilding the nested advert.
        advertBean = in.readParcelable(AdvertBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contentId);
        dest.writeString(title);
        dest.writeString(outUrl);
        dest.writeString(otherUrl);
        dest.writeString(ejectUrl);
        dest.writeString(floatTitle);
        dest.writeString(floatUrl);
        dest.writeString(detailJsonPath);
        dest.writeString(ratio);
        dest.writeLong(startTime);
        dest.writeInt(contentType);
        dest.writeInt(sourceType);
        dest.writeInt(listpattern);
        dest.writeInt(isChild);
        dest.writeInt(linkType);
        dest.writeInt(showType);
        // The caller's flags are passed on so the advert writes itself under the same conditions
        // as this bean.
        dest.writeParcelable(advertBean, flags);
    }

    @Override
    public int describeContents() {
        // 0 because nothing written here is a file descriptor.
        return 0;
    }

    /**
     * createFromParcel hands the parcel to the protected constructor; newArray returns an array of
     * the given size whose slots are all null.
     */
    public static final Creator<PopDataBean> CREATOR = new Creator<PopDataBean>() {
        @Override
        public PopDataBean createFromParcel(Parcel in) {
            return new PopDataBean(in);
        }

        @Override
        public PopDataBean[] newArray(int size) {
            return new PopDataBean[size];
        }
    };
}
