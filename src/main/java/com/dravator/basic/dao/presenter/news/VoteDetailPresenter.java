/*
 * Two independent requests for the vote page, each passing its answer to its own view handler. The
 * detail goes through RequestVoteDetailLogic, while the timestamp is fetched straight from the
 * news API and wrapped by fromCall. The two share no state, so the view may call them in any
 * order.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;

import com.dravator.basic.dao.logic.news.NewsLogics;
import com.dravator.basic.dao.logic.news.RequestVoteDetailLogic;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.news.VoteDetailParams;
import com.dravator.basic.dao.presenter.RxPresenter;
import com.dravator.basic.dao.wrapper.news.VoteDetailWrapper;

/**
 * Loads the vote page's detail and the activity server's time.
 */
public class VoteDetailPresenter extends RxPresenter<VoteDetailWrapper.View> implements VoteDetailWrapper.Presenter {

    public VoteDetailPresenter(Context context, VoteDetailWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestVoteDetailResult(VoteDetailParams params) {
        // The tag is the logic class's full name, whereas the timestamp request uses a plain
        // string tag.
        request(new RequestVoteDetailLogic(params).request(), RequestVoteDetailLogic.class.getName(),
                result -> view.handleVoteDetailResult(result));
    }

    @Override
    public void requestVoteTimeStamp() {
        // No vote-specific input is sent: the map holds only what a bare BaseParam supplies.
        request(fromCall(NewsLogics.newsApi().getVoteTimestamp(new BaseParam().getMap())), "requestVoteTimeStamp",
                result -> view.handleVoteTimeStamp(result));
    }
}
