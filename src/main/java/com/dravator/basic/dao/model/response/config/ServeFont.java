package com.dravator.basic.dao.model.response.config;

import java.io.Serializable;

/**
 * Colours of the service page in the app template.
 */
public class ServeFont implements Serializable {

    private String listLeftLine;

    public String getListLeftLine() {
        return listLeftLine;
    }

    public void setListLeftLine(String listLeftLine) {
        this.listLeftLine = listLeftLine;
    }

}
