package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.dao.model.response.advert.AdvertBean;
import java.io.Serializable;

/**
 * A splash advert: a picture or a video file shown for holdTime seconds between starttime and
 * endtime ("yyyy-MM-dd HH:mm:ss").
 */
public class SplashADBean implements Serializable {

    private String id;
    /** file url, downloaded to the ad folder */
    private String path;
    /** page opened on click */
    private String url;
    private String starttime;
    private String endtime;
    /** seconds */
    private int holdTime;
    private AdvertBean advertBean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getHoldTime() {
        return holdTime;
    }

    public void setHoldTime(int holdTime) {
        this.holdTime = holdTime;
    }

    public AdvertBean getAdvertBean() {
        return advertBean;
    }

    public void setAdvertBean(AdvertBean advertBean) {
        this.advertBean = advertBean;
    }

}
