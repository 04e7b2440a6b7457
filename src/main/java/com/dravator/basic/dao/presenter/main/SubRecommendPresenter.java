package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;

import api.SubscribeApiService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Follows and unfollows the media accounts of the recommendation card, on the server; the card
 * gets no answer back (its callers take none).
 */
public class SubRecommendPresenter {

    public SubRecommendPresenter(Context context) {
    }

    private SubscribeApiService subscribe() {
        return RetrofitManager.getInstance().create(SubscribeApiService.class);
    }

    public void requestAddSubscribe(FollowMediaParams params) {
        subscribe().followMedia(params.getMapNotNull()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> { }, error -> { });
    }

    public void requestDelSubscribe(FollowMediaParams params) {
        subscribe().cancelFollowMedia(params.getMapNotNull()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> { }, error -> { });
    }
}
