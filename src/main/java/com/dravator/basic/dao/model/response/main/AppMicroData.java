package com.dravator.basic.dao.model.response.main;

import java.io.Serializable;

/**
 * A local web mini app (zip of pages) that MicroAppManager downloads and unpacks.
 */
public class AppMicroData implements Serializable {

    private String id;
    /** app code; the folder it is unpacked to is derived from it */
    private String code;
    /** zip url */
    private String path;
    /** a newer version than the recorded one is downloaded again */
    private int version;
    /** 0: switched off */
    private int state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

}
