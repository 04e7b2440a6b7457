package com.dravator.basic.dao.logic.news;

import com.dravator.basic.dao.model.params.news.VoteDetailParams;
import com.dravator.basic.dao.model.response.news.VoteDetailResult;

import io.reactivex.Observable;

/**
 * The detail of a vote page: its URL, title and share flag (voteapi getVote).
 * Its class name tags the failures of this request.
 */
public class RequestVoteDetailLogic {

    private final VoteDetailParams params;

    public RequestVoteDetailLogic(VoteDetailParams params) {
        this.params = params;
    }

    public Observable<VoteDetailResult> request() {
        return NewsLogics.fromCall(NewsLogics.newsApi().getVote(NewsLogics.ACTIVITY_BASE_URL, params.getMap()));
    }
}
