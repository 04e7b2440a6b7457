/*
 * A serializable plain holder for one content record: an id, title, URL, times, channel and column
 * data, a cover and a content type. Several setters and getters are aliases that share one field,
 * so whichever alias was set last wins.
 */
package app.record;

import java.io.Serializable;

/**
 * One piece of content the user read, praised, collected or shared, as the statistics and history
 * keep it.
 */
public class ReadRecord implements Serializable {

    /**
     * Shared by getId/setId and getContentId/setContentId.
     */
    private String id;
    /**
     * Shared by getTitle/setTitle and getContentTitle/setContentTitle.
     */
    private String title;
    private String url;
    /**
     * Set through both setPublishTime and setPubTime.
     */
    private String publishTime;
    private String channelId;
    /**
     * Set through setCoverImg, setCover and setCoverImage.
     */
    private String coverImg;
    private String source;
    private String channelName;
    /**
     * Defaults to 0 when never set.
     */
    private int contentType;
    private String columnId;
    /**
     * Kept as a string, separate from the numeric time below.
     */
    private String clickTime;
    /**
     * Defaults to the creation time in epoch milliseconds and is replaced through setTime.
     */
    private long time = System.currentTimeMillis();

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

    /** Same as {@link #setPublishTime}. */
    public void setPubTime(String pubTime) {
        this.publishTime = pubTime;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    /** Same as {@link #setCoverImg}. */
    public void setCover(String cover) {
        this.coverImg = cover;
    }

    /** Same as {@link #setCoverImg}. */
    public void setCoverImage(String coverImage) {
        this.coverImg = coverImage;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /** Same as {@link #getId}. */
    public String getContentId() {
        return id;
    }

    public void setContentId(String contentId) {
        this.id = contentId;
    }

    /** Same as {@link #getTitle}. */
    public String getContentTitle() {
        return title;
    }

    public void setContentTitle(String contentTitle) {
        this.title = contentTitle;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    /** When the content was opened (as the page info gives it). */
    public String getClickTime() {
        return clickTime;
    }

    public void setClickTime(String clickTime) {
        this.clickTime = clickTime;
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
     * renaming fields changes it.
     */
    @Override
    public String toString() {
        // Shows only id, title and channelId; the other fields are left out.
        return "ReadRecord{id=" + id + ", title=" + title + ", channelId=" + channelId + "}";
    }
}
