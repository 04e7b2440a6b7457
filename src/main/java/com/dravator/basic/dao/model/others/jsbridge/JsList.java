package com.dravator.basic.dao.model.others.jsbridge;

import java.util.List;

/**
 * A list handed to a web page as {"list": [...]} (for example the chosen media files).
 */
public class JsList<T> {
    private List<T> list;

    public JsList() {
    }

    public JsList(List<T> list) {
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
