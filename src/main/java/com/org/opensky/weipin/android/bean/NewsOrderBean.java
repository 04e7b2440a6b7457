/*
 * Holds one news-channel record: an int id, an int newsOrder and the channel's string id and name.
 * The two constants give the int values 1 and 0 a name.
 */
package com.org.opensky.weipin.android.bean;

/** A news channel the user keeps (FinalDb row): its id, name and whether it can be moved. */
public class NewsOrderBean {
    /**
     * setNewsOrder does not limit newsOrder to these two values.
     */
    public static final int ORDER_ABLE = 1;
    public static final int ORDER_DISABLE = 0;

    /**
     * An int that defaults to 0 until set.
     */
    private int id;
    private int newsOrder;
    /**
     * The channel's own id is a String, separate from the int id.
     */
    private String newsOrderId;
    private String newsOrderName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNewsOrder() {
        return newsOrder;
    }

    public void setNewsOrder(int newsOrder) {
        this.newsOrder = newsOrder;
    }

    public String getNewsOrderId() {
        return newsOrderId;
    }

    public void setNewsOrderId(String newsOrderId) {
        this.newsOrderId = newsOrderId;
    }

    public String getNewsOrderName() {
        return newsOrderName;
    }

    public void setNewsOrderName(String newsOrderName) {
        this.newsOrderName = newsOrderName;
    }
}
