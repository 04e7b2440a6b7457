package net.dravator.jssdk;

import java.util.List;

/**
 * Images a page asks to preview (xhPreviewImage): all urls and the one shown first.
 */
public class JsImages {
    private List<String> urls;
    private String current;

    public List<String> getUrls() { return urls; }
    public void setUrls(List<String> urls) { this.urls = urls; }
    public String getCurrent() { return current; }
    public void setCurrent(String current) { this.current = current; }
}
