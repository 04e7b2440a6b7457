/*
 * Holds one picture of a carousel: the title and small cover it shows, and the target a tap opens.
 * sourceType chooses which target fields matter, but this class has only getters and setters, so
 * nothing checks that the fields for that type are filled.
 */
package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;
import java.util.List;

/**
 * A picture of a carousel card: opens a news item (sourceType 1), a channel (2) or a url (3).
 */
public class PhotoCarouselCardBean implements Serializable {

    private String title;
    private String url;
    private String channelId;
    private String channelCode;
    private String coverImg_s;
    /**
     * Any int is stored; values other than 1, 2 and 3 are not rejected here.
     */
    private int sourceType;
    private NewsItemBean newsItemBean;
    /**
     * list and newsItemBean are independent fields; setting one leaves the other as it was.
     */
    private List<NewsItemBean> list;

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

    public String getCoverImg_s() {
        return coverImg_s;
    }

    public void setCoverImg_s(String coverImg_s) {
        this.coverImg_s = coverImg_s;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public NewsItemBean getNewsItemBean() {
        return newsItemBean;
    }

    public void setNewsItemBean(NewsItemBean newsItemBean) {
        this.newsItemBean = newsItemBean;
    }

    public List<NewsItemBean> getList() {
        return list;
    }

    public void setList(List<NewsItemBean> list) {
        this.list = list;
    }

}
