package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Tells the recommendation service that the user does not like a recommended item, with the reason
 * picked; m2oId identifies a signed-in user.
 */
public class RecommendNewsDislikeParams extends BaseParam {
    private String dislikeId;
    private String reason;
    private String m2oId;

    public RecommendNewsDislikeParams() {
    }

    public RecommendNewsDislikeParams(String dislikeId, String reason) {
        this.dislikeId = dislikeId;
        this.reason = reason;
    }

    public String getDislikeId() {
        return dislikeId;
    }

    public void setDislikeId(String dislikeId) {
        this.dislikeId = dislikeId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getM2oId() {
        return m2oId;
    }

    public void setM2oId(String m2oId) {
        this.m2oId = m2oId;
    }
}
