package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Asks for the information (name, pay settings) of another site, by its site id.
 */
public class OtherSiteParams extends BaseParam {
    private String otherSite;

    public OtherSiteParams() {
    }

    public String getOtherSite() {
        return otherSite;
    }

    public void setOtherSite(String otherSite) {
        this.otherSite = otherSite;
    }
}
