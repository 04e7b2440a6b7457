package app.record;

import java.io.Serializable;

/**
 * One piece of content the user read, praised, collected or shared, as the statistics and history
 * keep it.
 */
public class ReadRecord implements Serializable {

    private String id;
    private String title;
    private String url;
    private String publishTime;
    private String channelId;
    private String coverImg;
    private String source;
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

    @Override
    public String toString() {
        return "ReadRecord{id=" + id + ", title=" + title + ", channelId=" + channelId + "}";
    }
}
