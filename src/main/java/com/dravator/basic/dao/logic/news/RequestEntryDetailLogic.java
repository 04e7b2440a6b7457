package com.dravator.basic.dao.logic.news;

import com.dravator.basic.dao.model.params.news.EntryDetailParams;
import com.dravator.basic.dao.model.response.news.EntryDetailResult;

import io.reactivex.Observable;

/**
 * The detail of an entry (sign-up) page: its URL, title and share flag (entryapi getEntry).
 * Its class name tags the failures of this request.
 */
public class RequestEntryDetailLogic {

    private final EntryDetailParams params;

    public RequestEntryDetailLogic(EntryDetailParams params) {
        this.params = params;
    }

    public Observable<EntryDetailResult> request() {
        return NewsLogics.fromCall(NewsLogics.newsApi().getEntryDetail(NewsLogics.ACTIVITY_BASE_URL, params.getMap()));
    }
}
