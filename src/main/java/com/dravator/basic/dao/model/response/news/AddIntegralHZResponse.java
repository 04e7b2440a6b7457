package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;

/**
 * Points added by a task (Huizhou points API) and the user's points afterwards.
 */
public class AddIntegralHZResponse implements Serializable {

    private int addScore;
    private int availableScore;
    private String message;
    /** when it was stored locally */
    private String time;

    public int getAddScore() {
        return addScore;
    }

    public void setAddScore(int addScore) {
        this.addScore = addScore;
    }

    public int getAvailableScore() {
        return availableScore;
    }

    public void setAvailableScore(int availableScore) {
        this.availableScore = availableScore;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
