/*
 * Turns a news list's item actions (praise, collect, follow) into requests and hands each reply to
 * the matching view callback. Each method builds a service proxy from the shared RetrofitManager
 * and sends the parameters' map. It then passes the resulting observable to RxPresenter.request
 * with a tag naming the action, so a failure reaches handleError under that tag. Replies arrive on
 * the main thread and are dropped once the presenter is destroyed.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import api.SubscribeApiService;
import app.api.NewsApiService;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.presenter.RxPresenter;
import com.dravator.basic.dao.wrapper.main.BaseNewsListFragmentWrapper;

/**
 * Item actions of the news lists: praise, collect and follow, each answered to the view.
 */
public class BaseNewsListFragmentPresenter<V extends BaseNewsListFragmentWrapper.View> extends RxPresenter<V>
        implements BaseNewsListFragmentWrapper.Presenter {

    public BaseNewsListFragmentPresenter(Context context, V view) {
        super(context, view);
    }

    private NewsApiService news() {
        return RetrofitManager.getInstance().create(NewsApiService.class);
    }

    private SubscribeApiService subscribe() {
        return RetrofitManager.getInstance().create(SubscribeApiService.class);
    }

    @Override
    public void addPraise(NewsAddPraiseParams params) {
        // These service methods return a Retrofit Call. fromCall turns it into an Observable that
        // fails on a non-2xx status or an empty body.
        request(fromCall(news().addPraise(params.getMap())), "addPraise", bean -> view.handleAddPraise(bean));
    }

    @Override
    public void cancelPraise(NewsAddPraiseParams params) {
        request(fromCall(news().deletePraise(params.getMap())), "cancelPraise", bean -> view.handleCancelPraise(bean));
    }

    @Override
    public void mediaAddPraise(AddPraiseParams params) {
        // The media variants hit the same news endpoints and call the same view callbacks as the
        // news ones. Only the parameter type and the tag differ, so on success the view cannot
        // tell the two apart.
        request(fromCall(news().addPraise(params.getMap())), "mediaAddPraise", bean -> view.handleAddPraise(bean));
    }

    @Override
    public void mediaDelPraise(AddPraiseParams params) {
        request(fromCall(news().deletePraise(params.getMap())), "mediaDelPraise", bean -> view.handleCancelPraise(bean));
    }

    @Override
    public void addCollect(AddCollectParams params) {
        request(fromCall(news().collectContent(params.getMap())), "addCollect", bean -> view.handleAddCollect(bean));
    }

    @Override
    public void cancelCollect(CancelCollectParams params) {
        request(fromCall(news().deleteCollect(params.getMap())), "cancelCollect", bean -> view.handleCancelCollect(bean));
    }

    @Override
    public void requestMediaAddCollect(MediaAddCollectParams params) {
        request(fromCall(news().collectContent(params.getMap())), "requestMediaAddCollect", bean -> view.handleAddCollect(bean));
    }

    @Override
    public void requestMediaDelCollect(MediaAddCollectParams params) {
        request(fromCall(news().deleteCollect(params.getMap())), "requestMediaDelCollect", bean -> view.handleCancelCollect(bean));
    }

    @Override
    public void addSubscribe(FollowMediaParams params) {
        // The follow calls already return an Observable and send getMapNotNull. The view gets the
        // reply together with the params that were sent.
        request(subscribe().followMedia(params.getMapNotNull()), "addSubscribe", response -> view.handleAddSubscribe(response, params));
    }

    @Override
    public void delSubscribe(FollowMediaParams params) {
        request(subscribe().cancelFollowMedia(params.getMapNotNull()), "delSubscribe", response -> view.handleDelSubscribe(response, params));
    }

    @Override
    public void addPraiseByUser(NewsAddPraiseParams params, String newsId) {
        // This call also returns an Observable directly. The captured newsId is passed back with
        // the data so the view can match the reply to its item.
        request(news().addPraiseByUser(params.getMap()), "addPraiseByUser", data -> view.handleAddPraiseByUser(data, newsId));
    }
}
