package com.dravator.basic.dao.model.response.advert;

import java.io.Serializable;

/**
 * One picture of a list advert: its address and its shape as "w:h" (e.g. "16:9"; empty when the
 * server gives none).
 */
public class AdvertFileBean implements Serializable {

    private String url;
    private String ratio;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }
}
