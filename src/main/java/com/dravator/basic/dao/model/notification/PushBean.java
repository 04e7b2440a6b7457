package com.dravator.basic.dao.model.notification;

import java.io.Serializable;

/**
 * A received push message: its title and text, and the custom part saying what it opens.
 */
public class PushBean implements Serializable {
    private String title;
    private String content;
    private PushCustomBean custom;

    public PushBean() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public PushCustomBean getCustom() {
        return custom;
    }

    public void setCustom(PushCustomBean custom) {
        this.custom = custom;
    }
}
