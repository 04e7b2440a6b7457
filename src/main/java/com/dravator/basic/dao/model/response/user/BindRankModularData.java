/*
 * Wraps one id string with a getter and setter; nothing checks it, and it reads null until set.
 */
package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * The street (substation) the user bound.
 */
public class BindRankModularData implements Serializable {

    private String rankModilarId;

    public String getRankModilarId() {
        return rankModilarId;
    }

    public void setRankModilarId(String rankModilarId) {
        this.rankModilarId = rankModilarId;
    }

}
