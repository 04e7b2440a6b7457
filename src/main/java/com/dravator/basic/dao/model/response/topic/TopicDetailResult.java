/*
 * Holds a topic's detail as plain fields and can be carried either by Java serialization or in an
 * Android Parcel. For the Parcel, the constructor reads exactly what writeToParcel writes, in the
 * same order: the seven strings from id to detailJsonPath, version as a long, the three ints
 * detailStyle, ischild and isCollect, and last carouselList as a typed list of NewsItemBean.
 * Changing the order or a type on one side only shifts every value read after it. Apart from that,
 * each getter and setter only reads or writes one field.
 */
package com.dravator.basic.dao.model.response.topic;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import java.io.Serializable;
import java.util.List;

/**
 * The detail of a topic (content type 6): title, link, summary (description), logo (mTopicLogo),
 * the carousel items, its page style (detailStyle), whether it has child groups (ischild), whether
 * the user collected it, and its static JSON file with its version (a time in milliseconds; a
 * changed version is read anew). Travels to the topic pages under "topicDetail".
 */
public class TopicDetailResult implements Serializable, Parcelable {
    /**
     * A fixed id keeps Java serialization from computing a new one whenever the class changes, so
     * saved forms stay readable after fields are added.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String url;
    private String publishTime;
    private String description;
    private String mTopicLogo;
    private String detailJsonPath;
    /**
     * This is a long, so it goes through writeLong and readLong; writing it as an int would cut
     * off a millisecond time.
     */
    private long version;
    private int detailStyle;
    private int ischild;
    /**
     * detailStyle, ischild and isCollect are plain ints with no checks, and each is 0 when never
     * set.
     */
    private int isCollect;
    /**
     * Null until set, and the setter keeps the list it was given rather than a copy.
     */
    private List<NewsItemBean> carouselList;

    public TopicDetailResult() {
    }

    protected TopicDetailResult(Parcel in) {
        id = in.readString();
        title = in.readString();
        url = in.readString();
        publishTime = in.readString();
        description = in.readString();
        mTopicLogo = in.readString();
        detailJsonPath = in.readString();
        version = in.readLong();
        detailStyle = in.readInt();
        ischild = in.readInt();
        isCollect = in.readInt();
        // Read last because writeToParcel writes it last; a null list comes back null.
        carouselList = in.createTypedArrayList(NewsItemBean.CREATOR);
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMTopicLogo() {
        return mTopicLogo;
    }

    public void setMTopicLogo(String mTopicLogo) {
        this.mTopicLogo = mTopicLogo;
    }

    public String getDetailJsonPath() {
        return detailJsonPath;
    }

    public void setDetailJsonPath(String detailJsonPath) {
        this.detailJsonPath = detailJsonPath;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public int getDetailStyle() {
        return detailStyle;
    }

    public void setDetailStyle(int detailStyle) {
        this.detailStyle = detailStyle;
    }

    public int getIschild() {
        return ischild;
    }

    public void setIschild(int ischild) {
        this.ischild = ischild;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public List<NewsItemBean> getCarouselList() {
        return carouselList;
    }

    public void setCarouselList(List<NewsItemBean> carouselList) {
        this.carouselList = carouselList;
    }

    @Override
    public int describeContents() {
        // 0 means nothing in the Parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(publishTime);
        dest.writeString(description);
        dest.writeString(mTopicLogo);
        dest.writeString(detailJsonPath);
        dest.writeLong(version);
        dest.writeInt(detailStyle);
        dest.writeInt(ischild);
        dest.writeInt(isCollect);
        dest.writeTypedList(carouselList);
    }

    /**
     * Parcel rebuilds the object through this CREATOR and the protected constructor.
     */
    public static final Creator<TopicDetailResult> CREATOR = new Creator<TopicDetailResult>() {
        @Override
        public TopicDetailResult createFromParcel(Parcel in) {
            return new TopicDetailResult(in);
        }

        @Override
        public TopicDetailResult[] newArray(int size) {
            return new TopicDetailResult[size];
        }
    };
}
