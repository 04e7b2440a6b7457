package com.dravator.basic.dao.model.others.jsbridge;

/**
 * A web page asks to open a page of a local micro app: dir is the app's folder, path the page in it.
 */
public class OpenLocalPageParam {
    private String dir;
    private String path;

    public OpenLocalPageParam() {
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
