/*
 * Holds one article's full detail as a flat mutable record and carries it between pages either by
 * Java serialization or as a Parcelable. The parcel holds the fields in one fixed order, mixing
 * plain strings and ints, a generic list, two Serializable label objects, two typed NewsItemBean
 * lists and a string list. The getters for related news, related topics and pictures never return
 * null. addPraise keeps the praise count and the user's praise state in step.
 */
package com.dravator.basic.dao.model.response.news;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * The detail of an article or video (content types 1, 4 ...): texts, links, channel, cover
 * (mCoverImg_s) and video (moVideoPath), the pay settings (payAmount; isPaid 1 when bought), the
 * counts and the user's states (praise, comment, share, collect; openPraise 1 shows praising,
 * isComment 1 allows comments, isShield 1 hides them), the credits (reporters, messenger, editor
 * userName, labels), the related news and topics, and a photo article's pictures (picList). linkType 0 marks an article page of the app's
 * own (its font size is set by the app). Travels to the detail pages in their arguments.
 */
public class ArticleDetailResult implements Serializable, Parcelable {
    /**
     * Java serialization compares this id on reading; changing it makes stored serialized copies
     * fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * Primitive ints such as this one read as 0 until they are set, so an absent value and an
     * explicit 0 cannot be told apart.
     */
    private int contentType;
    private String title;
    private String longTitle;
    private String shorttitle;
    private String description;
    private String url;
    private String channelId;
    private String channelName;
    private String siteId;
    private String publishTime;
    private String createtime;
    private String userName;
    private String messenger;
    private String coverImg;
    private String mCoverImg_s;
    private String moVideoPath;
    /**
     * Being an int, this is 0 until set. An object that never receives linkType therefore counts
     * as an app-own article page under the rule above.
     */
    private int linkType;
    private int payAmount;
    private int isPaid;
    private int openPraise;
    private int praiseCount;
    private int isPraise;
    private int commentCount;
    private int isComment;
    private int isShield;
    private int shareCount;
    private int isCollect;
    /**
     * Null until set. Unlike relateNews, relateTopic and picList, its getter has no empty-list
     * fallback, so callers must null-check.
     */
    private List<ReporterArrBean> reporterArr;
    private NewsLabelBean lables;
    private NewsLabelNewBean lablesNew;
    /** Related news and topics; the getters give an empty list for none. */
    private List<NewsItemBean> relateNews;
    private List<NewsItemBean> relateTopic;
    private List<String> picList;

    public ArticleDetailResult() {
    }

    /**
     * Reads back exactly what writeToParcel wrote, in the same order: one string, one int, fifteen
     * strings, eleven ints, a generic list, two Serializable objects, two typed lists and a string
     * list. Reordering either side without the other silently shifts values, for example a title
     * landing in longTitle.
     */
    protected ArticleDetailResult(Parcel in) {
        id = in.readString();
        contentType = in.readInt();
        title = in.readString();
        longTitle = in.readString();
        shorttitle = in.readString();
        description = in.readString();
        url = in.readString();
        channelId = in.readString();
        channelName = in.readString();
        siteId = in.readString();
        publishTime = in.readString();
        createtime = in.readString();
        userName = in.readString();
        messenger = in.readString();
        coverImg = in.readString();
        mCoverImg_s = in.readString();
        moVideoPath = in.readString();
        linkType = in.readInt();
        payAmount = in.readInt();
        isPaid = in.readInt();
        openPraise = in.readInt();
        praiseCount = in.readInt();
        isPraise = in.readInt();
        commentCount = in.readInt();
        isComment = in.readInt();
        isShield = in.readInt();
        shareCount = in.readInt();
        isCollect = in.readInt();
        // writeList tags each element with its type. ReporterArrBean's class loader lets the
        // elements be resolved on reading, and a null list comes back as null.
        reporterArr = in.readArrayList(ReporterArrBean.class.getClassLoader());
        // The labels are stored with Java serialization inside the parcel, so their classes must
        // be Serializable. readSerializable returns null when null was written, so the cast is
        // safe for absent labels.
        lables = (NewsLabelBean) in.readSerializable();
        lablesNew = (NewsLabelNewBean) in.readSerializable();
        // Each element is rebuilt through NewsItemBean.CREATOR. A list written as null stays null
        // in the field, and the getter then supplies an empty list.
        relateNews = in.createTypedArrayList(NewsItemBean.CREATOR);
        relateTopic = in.createTypedArrayList(NewsItemBean.CREATOR);
        picList = in.createStringArrayList();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLongTitle() {
        return longTitle;
    }

    public void setLongTitle(String longTitle) {
        this.longTitle = longTitle;
    }

    public String getShorttitle() {
        return shorttitle;
    }

    public void setShorttitle(String shorttitle) {
        this.shorttitle = shorttitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMessenger() {
        return messenger;
    }

    public void setMessenger(String messenger) {
        this.messenger = messenger;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getMCoverImg_s() {
        return mCoverImg_s;
    }

    public void setMCoverImg_s(String mCoverImg_s) {
        this.mCoverImg_s = mCoverImg_s;
    }

    public String getMoVideoPath() {
        return moVideoPath;
    }

    public void setMoVideoPath(String moVideoPath) {
        this.moVideoPath = moVideoPath;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public int getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(int isPaid) {
        this.isPaid = isPaid;
    }

    public int getOpenPraise() {
        return openPraise;
    }

    public void setOpenPraise(int openPraise) {
        this.openPraise = openPraise;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public int getIsShield() {
        return isShield;
    }

    public void setIsShield(int isShield) {
        this.isShield = isShield;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public List<ReporterArrBean> getReporterArr() {
        return reporterArr;
    }

    public void setReporterArr(List<ReporterArrBean> reporterArr) {
        this.reporterArr = reporterArr;
    }

    public NewsLabelBean getLables() {
        return lables;
    }

    public void setLables(NewsLabelBean lables) {
        this.lables = lables;
    }

    public NewsLabelNewBean getLablesNew() {
        return lablesNew;
    }

    public void setLablesNew(NewsLabelNewBean lablesNew) {
        this.lablesNew = lablesNew;
    }

    public List<NewsItemBean> getRelateNews() {
        // The fallback is an immutable shared empty list, so adding to it throws
        // UnsupportedOperationException. To change the contents, pass a new list to setRelateNews.
        return relateNews != null ? relateNews : Collections.<NewsItemBean>emptyList();
    }

    public void setRelateNews(List<NewsItemBean> relateNews) {
        this.relateNews = relateNews;
    }

    public List<NewsItemBean> getRelateTopic() {
        return relateTopic != null ? relateTopic : Collections.<NewsItemBean>emptyList();
    }

    public void setRelateTopic(List<NewsItemBean> relateTopic) {
        this.relateTopic = relateTopic;
    }

    /** A photo article's pictures; empty for none. */
    public List<String> getPicList() {
        // Like the related lists, the fallback is immutable. Callers may iterate it but must use
        // setPicList to add pictures.
        return picList != null ? picList : Collections.<String>emptyList();
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    /**
     * Counts a praise given (true) or taken back (false): the count goes up or down by one (not
     * below 0) and the user's praise state follows. Returns the new count.
     */
    public int addPraise(boolean praise) {
        // The method does not look at isPraise first, so two calls with true add two. Example: a
        // count of 5 becomes 6 with isPraise 1, and a second true call gives 7.
        if (praise) {
            praiseCount++;
            isPraise = 1;
        } else {
            // The clamp keeps the count from going negative. Example: from 0, addPraise(false)
            // leaves 0; from 3 it gives 2. In both cases isPraise becomes 0.
            praiseCount = Math.max(0, praiseCount - 1);
            isPraise = 0;
        }
        return praiseCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must write the fields in the same order the Parcel constructor reads them. Any field added
     * to the class needs a matching write here and a read there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(contentType);
        dest.writeString(title);
        dest.writeString(longTitle);
        dest.writeString(shorttitle);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeString(channelId);
        dest.writeString(channelName);
        dest.writeString(siteId);
        dest.writeString(publishTime);
        dest.writeString(createtime);
        dest.writeString(userName);
        dest.writeString(messenger);
        dest.writeString(coverImg);
        dest.writeString(mCoverImg_s);
        dest.writeString(moVideoPath);
        dest.writeInt(linkType);
        dest.writeInt(payAmount);
        dest.writeInt(isPaid);
        dest.writeInt(openPraise);
        dest.writeInt(praiseCount);
        dest.writeInt(isPraise);
        dest.writeInt(commentCount);
        dest.writeInt(isComment);
        dest.writeInt(isShield);
        dest.writeInt(shareCount);
        dest.writeInt(isCollect);
        dest.writeList(reporterArr);
        dest.writeSerializable(lables);
        dest.writeSerializable(lablesNew);
        // Writes the field itself, not the getter, so a null list is written as null and reads
        // back as null. The getter still returns an empty list afterwards.
        dest.writeTypedList(relateNews);
        dest.writeTypedList(relateTopic);
        dest.writeStringList(picList);
    }

    /**
     * Android looks up this field by name to rebuild the detail from a Parcel when it is passed to
     * a detail page in its arguments.
     */
    public static final Creator<ArticleDetailResult> CREATOR = new Creator<ArticleDetailResult>() {
        @Override
        public ArticleDetailResult createFromParcel(Parcel in) {
            return new ArticleDetailResult(in);
        }

        @Override
        public ArticleDetailResult[] newArray(int size) {
            return new ArticleDetailResult[size];
        }
    };
}
