package com.dravator.basic.dao.model.response.hz;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The e-card page's data, posted on the event bus by the js bridge: the page's parameters as text.
 */
public class ECardData implements Serializable {

    private HashMap<String, String> data;

    public ECardData() {
    }

    public ECardData(HashMap<String, String> data) {
        this.data = data;
    }

    /** The value of one parameter, or null. */
    public String get(String key) {
        return data == null ? null : data.get(key);
    }

    public HashMap<String, String> getData() {
        return data;
    }

    public void setData(HashMap<String, String> data) {
        this.data = data;
    }

}
