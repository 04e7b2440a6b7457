package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;
import java.util.List;

/**
 * One media account of the signed in user (UserInfoBean.mediaList): its id and the services it
 * has opened (e.g. "PAIPAI", with rules such as "paipaiExamine").
 */
public class MediaIdListBean implements Serializable {

    private String mediaId;
    private List<MediaServiceBean> serviceList;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public List<MediaServiceBean> getServiceList() {
        return serviceList;
    }

    public void setServiceList(List<MediaServiceBean> serviceList) {
        this.serviceList = serviceList;
    }
}
