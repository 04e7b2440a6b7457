package com.dravator.basic.core.widget.web.miniprogram;

import java.io.Serializable;

/**
 * A mini program's description, read with Gson from its app.json (and from the version answer of
 * a preview): identity and package (code, miniAppId, versionSerNo, zipUrl), what the loading view
 * and the info dialog show (appName, icon, introduction), and how its navigation bar looks
 * (showNav 1 = native bar in the title bar, bgColor, capsuleStyle 0 dark / 1 light buttons).
 * isPreview is set by the app for preview packages, which live apart from released ones.
 */
public class AppBean implements Serializable {

    private String code;
    private String miniAppId;
    private String appName;
    private String icon;
    private String introduction;
    private String zipUrl;
    private int versionSerNo;
    private String shareUrl;
    private int showNav;
    private String bgColor;
    private int capsuleStyle;
    private boolean isPreview;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getMiniAppId() { return miniAppId; }
    public void setMiniAppId(String miniAppId) { this.miniAppId = miniAppId; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getIntroduction() { return introduction; }
    public void setIntroduction(String introduction) { this.introduction = introduction; }
    public String getZipUrl() { return zipUrl == null ? "" : zipUrl; }
    public void setZipUrl(String zipUrl) { this.zipUrl = zipUrl; }
    public int getVersionSerNo() { return versionSerNo; }
    public void setVersionSerNo(int versionSerNo) { this.versionSerNo = versionSerNo; }
    public String getShareUrl() { return shareUrl; }
    public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }
    public int getShowNav() { return showNav; }
    public void setShowNav(int showNav) { this.showNav = showNav; }
    public String getBgColor() { return bgColor; }
    public void setBgColor(String bgColor) { this.bgColor = bgColor; }
    public int getCapsuleStyle() { return capsuleStyle; }
    public void setCapsuleStyle(int capsuleStyle) { this.capsuleStyle = capsuleStyle; }
    public boolean isPreview() { return isPreview; }
    public void setPreview(boolean preview) { isPreview = preview; }

    /**
     * Address of the mini program's home page, as the mini program web view opens it.
     */
    public String getHomeUrl() {
        if (code == null) {
            return "";
        }
        return code.contains("RedesignXinhuaMicro") ? code : "RedesignXinhuaMicro-" + code;
    }
}
