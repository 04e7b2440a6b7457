/*
 * Holds an on/off flag and a cover image for a layer as two plain fields. When never set, enabled
 * reads 0, which is off, and the image reads null.
 */
package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * The setting of the "bind your street" layer.
 */
public class BindRankModilarConfig implements Serializable {

    /** 1: on */
    private int enabled;
    private String coverLayerImage;

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public String getCoverLayerImage() {
        return coverLayerImage;
    }

    public void setCoverLayerImage(String coverLayerImage) {
        this.coverLayerImage = coverLayerImage;
    }

}
