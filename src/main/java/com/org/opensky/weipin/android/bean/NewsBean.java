/*
 * Holds one news item's values as strings, each with a getter and setter. No setter validates or
 * converts. Unset fields read back as null.
 */
package com.org.opensky.weipin.android.bean;

/** A news item of the lists (posts, life, live, focus pictures, subjects): read by NewsHttpUtil from the server's items. */
public class NewsBean {
    /**
     * Kept as raw text; nothing here parses it.
     */
    private String date;
    private String descTitle;
    private String id;
    private String image;
    private String newsPathUrl;
    private String newsPic;
    private String newsTopic;
    private String newsTypeTitle;
    /**
     * The getter and setter keep the underscore, so they are getNews_cart and setNews_cart. The
     * value is a String, so kinds compare with equals, as with "1", "2" and "3" in
     * NewsViewPagerFragment.open.
     */
    private String news_cart;
    /**
     * Likewise named with an underscore: getNews_excerpt and setNews_excerpt.
     */
    private String news_excerpt;
    private String title;
    private String newsAuthor;
    private String newsCode;
    private String newsDomain;
    private String newsTypeId;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescTitle() {
        return descTitle;
    }

    public void setDescTitle(String descTitle) {
        this.descTitle = descTitle;
    }

    /**
     * The id is a String, so ids like "007" keep their leading zeros.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNewsPathUrl() {
        return newsPathUrl;
    }

    public void setNewsPathUrl(String newsPathUrl) {
        this.newsPathUrl = newsPathUrl;
    }

    public String getNewsPic() {
        return newsPic;
    }

    public void setNewsPic(String newsPic) {
        this.newsPic = newsPic;
    }

    public String getNewsTopic() {
        return newsTopic;
    }

    public void setNewsTopic(String newsTopic) {
        this.newsTopic = newsTopic;
    }

    public String getNewsTypeTitle() {
        return newsTypeTitle;
    }

    public void setNewsTypeTitle(String newsTypeTitle) {
        this.newsTypeTitle = newsTypeTitle;
    }

    /**
     * Returns null when never set; String.valueOf of that null gives "null".
     */
    public String getNews_cart() {
        return news_cart;
    }

    public void setNews_cart(String news_cart) {
        this.news_cart = news_cart;
    }

    public String getNews_excerpt() {
        return news_excerpt;
    }

    public void setNews_excerpt(String news_excerpt) {
        this.news_excerpt = news_excerpt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNewsAuthor() {
        return newsAuthor;
    }

    public void setNewsAuthor(String newsAuthor) {
        this.newsAuthor = newsAuthor;
    }

    public String getNewsCode() {
        return newsCode;
    }

    public void setNewsCode(String newsCode) {
        this.newsCode = newsCode;
    }

    public String getNewsDomain() {
        return newsDomain;
    }

    public void setNewsDomain(String newsDomain) {
        this.newsDomain = newsDomain;
    }

    public String getNewsTypeId() {
        return newsTypeId;
    }

    public void setNewsTypeId(String newsTypeId) {
        this.newsTypeId = newsTypeId;
    }
}
