/*
 * Holds one page of a topic's contents with its paging counts and carousel items, and can travel
 * in an Android Parcel. The Parcel constructor reads the fields in the order writeToParcel writes
 * them: topicDetail, carouseList, contentList, pageNum, pages, total, then hasChild as one byte. A
 * field added on one side must go in at the same place on the other, or every later value is read
 * from the wrong bytes. noMoreData uses the list and the counters to tell whether another page
 * should be asked for.
 */
package com.dravator.basic.dao.model.response.topic;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import java.util.List;

/**
 * A topic read from its static JSON file: the topic, its carousel items (carouseList), a page of
 * its contents, the page number and page count, and whether it has child groups.
 */
public class TopicDetailJsonResponse extends BaseResponse implements Parcelable {
    private TopicDetailResult topicDetail;
    private List<NewsItemBean> carouseList;
    private List<NewsItemBean> contentList;
    private int pageNum;
    private int pages;
    private int total;
    private boolean hasChild;

    public TopicDetailJsonResponse() {
    }

    protected TopicDetailJsonResponse(Parcel in) {
        // Rebuilds topicDetail through TopicDetailResult's own Parcel code, using its class loader
        // to find that class.
        topicDetail = in.readParcelable(TopicDetailResult.class.getClassLoader());
        // Pairs with writeTypedList: a null list written there comes back null here, and an empty
        // one comes back empty.
        carouseList = in.createTypedArrayList(NewsItemBean.CREATOR);
        contentList = in.createTypedArrayList(NewsItemBean.CREATOR);
        pageNum = in.readInt();
        pages = in.readInt();
        total = in.readInt();
        // Any nonzero byte reads as true; writeToParcel writes 1 or 0.
        hasChild = in.readByte() != 0;
    }

    public TopicDetailResult getTopicDetail() {
        return topicDetail;
    }

    public void setTopicDetail(TopicDetailResult topicDetail) {
        this.topicDetail = topicDetail;
    }

    public List<NewsItemBean> getCarouseList() {
        return carouseList;
    }

    public void setCarouseList(List<NewsItemBean> carouseList) {
        this.carouseList = carouseList;
    }

    public List<NewsItemBean> getContentList() {
        return contentList;
    }

    public void setContentList(List<NewsItemBean> contentList) {
        this.contentList = contentList;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    /** Whether this is the last page: no contents, or the page number has reached the page count. */
    public boolean noMoreData() {
        // For example, with 10 items, pages 3 and pageNum 3 this is true, and with pageNum 2 it is
        // false. A pages value of 0 turns off the count test, so then only a null or empty list
        // ends paging.
        return contentList == null || contentList.isEmpty() || (pages > 0 && pageNum >= pages);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(topicDetail, flags);
        dest.writeTypedList(carouseList);
        dest.writeTypedList(contentList);
        dest.writeInt(pageNum);
        dest.writeInt(pages);
        dest.writeInt(total);
        dest.writeByte((byte) (hasChild ? 1 : 0));
    }

    /**
     * Parcel uses this CREATOR to rebuild the object through the protected constructor and to make
     * typed arrays.
     */
    public static final Creator<TopicDetailJsonResponse> CREATOR = new Creator<TopicDetailJsonResponse>() {
        @Override
        public TopicDetailJsonResponse createFromParcel(Parcel in) {
            return new TopicDetailJsonResponse(in);
        }

        @Override
        public TopicDetailJsonResponse[] newArray(int size) {
            return new TopicDetailJsonResponse[size];
        }
    };
}
