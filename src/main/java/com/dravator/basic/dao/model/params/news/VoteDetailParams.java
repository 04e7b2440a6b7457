package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

/**
 * Asks for the detail of a vote (content type 8) by id.
 */
public class VoteDetailParams extends BaseParam {
    private String voteId;

    public VoteDetailParams() {
    }

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }
}
