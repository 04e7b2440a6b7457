/*
 * Two independent requests for the entry page, each passing its answer to its own view handler.
 * The detail goes through RequestEntryDetailLogic, while the timestamp is fetched straight from
 * the news API and wrapped by fromCall. The two share no state, so the view may call them in any
 * order.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;

import com.dravator.basic.dao.logic.news.NewsLogics;
import com.dravator.basic.dao.logic.news.RequestEntryDetailLogic;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.news.EntryDetailParams;
import com.dravator.basic.dao.presenter.RxPresenter;
import com.dravator.basic.dao.wrapper.news.EntryDetailWrapper;

/**
 * Loads the entry page's detail and the activity server's time.
 */
public class EntryDetailPresenter extends RxPresenter<EntryDetailWrapper.View> implements EntryDetailWrapper.Presenter {

    public EntryDetailPresenter(Context context, EntryDetailWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestEntryDetailResult(EntryDetailParams params) {
        // The tag is the logic class's full name, whereas the timestamp request below uses a plain
        // string tag.
        request(new RequestEntryDetailLogic(params).request(), RequestEntryDetailLogic.class.getName(),
                result -> view.handleEntryDetailResult(result));
    }

    @Override
    public void requestVoteTimeStamp() {
        // No page-specific input is sent: the map holds only what a bare BaseParam supplies.
        request(fromCall(NewsLogics.newsApi().getEntryTimestamp(new BaseParam().getMap())), "requestVoteTimeStamp",
                result -> view.handleEntryTimeStamp(result));
    }
}
