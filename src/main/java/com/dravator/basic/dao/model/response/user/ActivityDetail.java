package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/** A sign-in activity (its id and title), as the sign-in activity request answers it. */
public class ActivityDetail implements Serializable {
    public String id;
    public String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
