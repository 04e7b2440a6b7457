package net.dravator.jssdk;

import java.io.Serializable;

/**
 * Share data a page sends (xhOnMenuShare*, xhUpdate*ShareData).
 */
public class JsShare implements Serializable {
    private String title;
    private String desc;
    private String link;
    private String imgUrl;
    /** Platform for the generic share call: WechatTimeLine, QQ, Qzone, Sina or Wechat. */
    private String platform;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public String getPlatform() { return platform; }
    public void setPlatform(String platform) { this.platform = platform; }
}
