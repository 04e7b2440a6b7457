package net.dravator.jssdk;

/**
 * Video a page asks to play in the native player (xhPlayVideo).
 */
public class JsVideo {
    private String url;
    private String title;
    private String poster;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPoster() { return poster; }
    public void setPoster(String poster) { this.poster = poster; }
}
