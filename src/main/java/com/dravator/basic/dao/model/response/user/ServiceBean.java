/*
 * Describes one entry of a service list as plain fields with getters and setters, and is
 * serializable so it can be passed whole. Besides display data (names, description, icon, cover
 * image, creation time), it holds routing data: a url, native and builtin codes, a mini program id
 * and home page, a type that marks native pages, and a loginState that marks entries needing a
 * signed in user.
 */
package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * A service (a web page or a native page) of the service list.
 */
public class ServiceBean implements Serializable {

    private String id;
    private String name;
    private String servicename;
    private String description;
    private String icon;
    private String url;
    /**
     * createtime is kept as a string, and nothing in this class parses it.
     */
    private String createtime;
    /** "more": the whole service list */
    private String nativeCode;
    /** e.g. "showlive" */
    private String builtinCode;
    /**
     * The two miniProgram fields are plain strings with no default, so each stays null until set.
     */
    private String miniProgramId;
    private String miniProgramHomePage;
    /**
     * This field has two getters, getmCoverImg_s and getMCoverImg_s, which both return it. Its
     * setter is setMCoverImg_s.
     */
    private String mCoverImg_s;
    /** 1: native page */
    private int type;
    /** 1: needs a signed in user */
    private int loginState;

    public String getmCoverImg_s() {
        return mCoverImg_s;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServicename() {
        return servicename;
    }

    public void setServicename(String servicename) {
        this.servicename = servicename;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getNativeCode() {
        return nativeCode;
    }

    public void setNativeCode(String nativeCode) {
        this.nativeCode = nativeCode;
    }

    public String getBuiltinCode() {
        return builtinCode;
    }

    public void setBuiltinCode(String builtinCode) {
        this.builtinCode = builtinCode;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public String getMiniProgramHomePage() {
        return miniProgramHomePage;
    }

    public void setMiniProgramHomePage(String miniProgramHomePage) {
        this.miniProgramHomePage = miniProgramHomePage;
    }

    public String getMCoverImg_s() {
        return mCoverImg_s;
    }

    public void setMCoverImg_s(String mCoverImg_s) {
        this.mCoverImg_s = mCoverImg_s;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * An int left unset stays 0, which matches neither the native-page value of type nor the
     * sign-in value of loginState (both 1).
     */
    public int getLoginState() {
        return loginState;
    }

    public void setLoginState(int loginState) {
        this.loginState = loginState;
    }

}
