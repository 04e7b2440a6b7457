package com.dravator.basic.dao.model.response.subscribe;

import java.io.Serializable;

/**
 * One media group in the subscribe section's group list (subscribe.MediaGroupAdapter): its title
 * and whether it is the group currently selected.
 */
public class MediaGroupItemBean implements Serializable {
    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
