/*
 * Holds a site's splash adverts, split into a picture list and a video list, plus a skip switch,
 * on top of the BaseResponse fields. Both lists are null until set, and no accessor here replaces
 * null with an empty list, so callers must null-check before iterating.
 */
package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * The splash adverts of a site (cached by LocalDataManager).
 */
public class SplashADResult extends BaseResponse implements Serializable {

    private List<SplashADBean> picList;
    private List<SplashADBean> videoList;
    /**
     * This is a primitive, so it is false unless the reply or a setter sets it.
     */
    private boolean supportSkip;

    public List<SplashADBean> getPicList() {
        return picList;
    }

    public void setPicList(List<SplashADBean> picList) {
        this.picList = picList;
    }

    public List<SplashADBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<SplashADBean> videoList) {
        this.videoList = videoList;
    }

    public boolean isSupportSkip() {
        return supportSkip;
    }

    public void setSupportSkip(boolean supportSkip) {
        this.supportSkip = supportSkip;
    }

}
