package com.dravator.basic.common.utils;

import java.io.Serializable;
import java.util.List;

/**
 * The X5 (TBS) core settings served as tbs.json: where to download the core and which sites load
 * it themselves. needInitSelf is not part of the JSON: TbsConfigObserver sets it from x5InitSite.
 */
public class TbsConfig implements Serializable {

    /**
     * Download address of the X5 core file.
     */
    private String x5core;

    /**
     * Ids of the sites that download and install the core themselves.
     */
    private List<String> x5InitSite;

    /**
     * Whether this app downloads and installs the core itself.
     */
    private transient boolean needInitSelf;

    public String getX5core() {
        return x5core;
    }

    public void setX5core(String x5core) {
        this.x5core = x5core;
    }

    public List<String> getX5InitSite() {
        return x5InitSite;
    }

    public void setX5InitSite(List<String> x5InitSite) {
        this.x5InitSite = x5InitSite;
    }

    public boolean getNeedInitSelf() {
        return needInitSelf;
    }

    public void setNeedInitSelf(boolean needInitSelf) {
        this.needInitSelf = needInitSelf;
    }
}
