/*
 * Carries another app's name, logo address and download page address as one BaseResponse reply.
 * The three strings are plain mutable fields that stay null until a setter fills them, and nothing
 * here checks that the addresses are well formed.
 */
package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * Another site of the same maker (its app's name, logo and download page).
 */
public class OtherSiteResult extends BaseResponse implements Serializable {

    private String name;
    private String logo;
    private String downloadUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

}
