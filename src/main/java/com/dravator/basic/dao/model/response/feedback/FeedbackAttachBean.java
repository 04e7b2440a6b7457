package com.dravator.basic.dao.model.response.feedback;

import java.io.Serializable;

/**
 * A picture attached to a feedback: its path (a local file or a url).
 */
public class FeedbackAttachBean implements Serializable {

    private String path;

    public FeedbackAttachBean() {
    }

    public FeedbackAttachBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
