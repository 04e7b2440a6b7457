package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.common.base.BaseResponse;
import java.io.Serializable;

/**
 * The site information (cached per site by LocalDataManager): JSON paths of the site's pop up,
 * version and float documents, the top news setting, the app's extended config (its api sign key),
 * the site's micro apps (MicroAppManager) and the site's style switches (appStyle: list card styles).
 */
public class RequestSiteInfoResult extends BaseResponse implements Serializable {

    private String id;
    private String ejectJsonPath;
    private String versionJsonPath;
    private String floatJsonPath;
    private TopNewsInfo topNewsInfo;
    private AppExtendConfigInfo extendConfigInfo;

    public AppExtendConfigInfo getExtendConfigInfo() {
        return extendConfigInfo;
    }

    private java.util.List<AppMicroData> microAppList;
    /** the site's privacy statement and user agreement pages, and its PaiPai switch (1 on) */
    private String privacyStatementUrl;
    private String agreementUrl;
    private int isOpenPaiPai;

    public String getPrivacyStatementUrl() {
        return privacyStatementUrl;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public int getIsOpenPaiPai() {
        return isOpenPaiPai;
    }

    private AppStyleData appStyle;

    public AppStyleData getAppStyle() {
        return appStyle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEjectJsonPath() {
        return ejectJsonPath;
    }

    public void setEjectJsonPath(String ejectJsonPath) {
        this.ejectJsonPath = ejectJsonPath;
    }

    public String getVersionJsonPath() {
        return versionJsonPath;
    }

    public void setVersionJsonPath(String versionJsonPath) {
        this.versionJsonPath = versionJsonPath;
    }

    public String getFloatJsonPath() {
        return floatJsonPath;
    }

    public void setFloatJsonPath(String floatJsonPath) {
        this.floatJsonPath = floatJsonPath;
    }

    public TopNewsInfo getTopNewsInfo() {
        return topNewsInfo;
    }

    public void setTopNewsInfo(TopNewsInfo topNewsInfo) {
        this.topNewsInfo = topNewsInfo;
    }

    public java.util.List<AppMicroData> getMicroAppList() {
        return microAppList;
    }

    public void setMicroAppList(java.util.List<AppMicroData> microAppList) {
        this.microAppList = microAppList;
    }
}
