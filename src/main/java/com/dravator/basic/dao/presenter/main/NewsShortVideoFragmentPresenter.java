/*
 * Feeds the short video pager. Each list source, whether a logic class, a Call of raw body or an
 * Observable of raw body, becomes an Observable<NewsContentResult> through the page helpers and
 * goes through requestList. That gives every list one tag and one handler, handleNewsListResult.
 * Detail, praise, collect and follow requests go straight to request, each with its own tag.
 * Praise comes in a news form, through logic classes, and a media form, through newsApi. Collect
 * comes in a news form, through logic classes, and a media form, through MediaContentApi. Several
 * of these return the params or the content id to the View along with the answer.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import api.SubscribeApiService;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.news.AddCollectLogic;
import com.dravator.basic.dao.logic.news.CancelCollectLogic;
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic;
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic;
import com.dravator.basic.dao.logic.news.NewsListApi;
import com.dravator.basic.dao.logic.news.NewsLogics;
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic;
import com.dravator.basic.dao.logic.news.RequestNewsListResultLogic;
import com.dravator.basic.dao.logic.subscribe.MediaContentApi;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.AlreadyPraiseVideoListParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.GetNewsBySiteCodeParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.news.OtherSiteParams;
import com.dravator.basic.dao.model.params.news.RecommendVideoListParam;
import com.dravator.basic.dao.model.params.news.StyleCardContentsParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.presenter.RxPresenter;
import com.dravator.basic.dao.wrapper.main.NewsShortVideoFragmentWrapper;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * The short video pager: its video lists, the detail of the video shown, and praise, collect and
 * follow. All lists fail under RequestNewsListResultLogic's class name, so the page ends its
 * refresh whichever list it asked for.
 */
public class NewsShortVideoFragmentPresenter extends RxPresenter<NewsShortVideoFragmentWrapper.View>
        implements NewsShortVideoFragmentWrapper.Presenter {

    /**
     * This equals the tag of requestNewsListResult's logic, so every list shares it.
     */
    private static final String LIST_TAG = RequestNewsListResultLogic.class.getName();

    public NewsShortVideoFragmentPresenter(Context context, NewsShortVideoFragmentWrapper.View view) {
        super(context, view);
    }

    /**
     * A proxy is asked of RetrofitManager on each call, here and in mediaApi.
     */
    private static NewsListApi listApi() {
        return RetrofitManager.getInstance().create(NewsListApi.class);
    }

    private static MediaContentApi mediaApi() {
        return RetrofitManager.getInstance().create(MediaContentApi.class);
    }

    /**
     * The single path for every list: one tag, one handler.
     */
    private void requestList(Observable<NewsContentResult> source) {
        request(source, LIST_TAG, result -> view.handleNewsListResult(result));
    }

    /**
     * For endpoints that return a Retrofit Call of raw body.
     */
    private static Observable<NewsContentResult> page(Call<ResponseBody> call) {
        return NewsLogics.parseCall(call, NewsContentResult.class);
    }

    /**
     * For endpoints that return an Observable of raw body; NewsLogics.parse runs inside map.
     */
    private static Observable<NewsContentResult> page(Observable<ResponseBody> body) {
        return body.map(b -> NewsLogics.parse(b, NewsContentResult.class));
    }

    @Override
    public void requestNewsListResult(NewsContentListParams params) {
        // The logic builds its own Observable from the params.
        requestList(new RequestNewsListResultLogic(params).request());
    }

    @Override
    public void requestStyleCardContents(StyleCardContentsParams params) {
        // Style card and recommended lists both come as Calls of raw body from newsApi.
        requestList(page(NewsLogics.newsApi().getStyleCardContentList(params.getMap())));
    }

    @Override
    public void requestRecommendVideoList(RecommendVideoListParam params) {
        requestList(page(NewsLogics.newsApi().getRecommendContentList(params.getMap())));
    }

    /** The videos the user praised (contentapi getPraiseList). */
    @Override
    public void requestAlreadyPraise(AlreadyPraiseVideoListParams params) {
        requestList(page(NewsLogics.newsApi().getPraiseList(params.getMap())));
    }

    @Override
    public void requestShareNewsListResult(GetNewsBySiteCodeParams params) {
        // The share list, looked up by site code, comes from NewsListApi rather than newsApi.
        requestList(page(listApi().getNewsBySiteCode(params.getMap())));
    }

    @Override
    public void requestNewsDetailResult(NewsDetailParams params) {
        // The detail uses its logic's class name as its tag, which keeps it apart from the list
        // tag.
        request(new RequestNewsDetailLogic(params).request(), RequestNewsDetailLogic.class.getName(),
                result -> view.handleNewsDetailResult(result));
    }

    @Override
    public void requestMediaDetail(MediaContentDetailParams params) {
        // Media contents have their own detail endpoint on MediaContentApi.
        request(mediaApi().getMediaContentDetail(params.getMap()), "requestMediaDetail",
                media -> view.handleMediaDetail(media));
    }

    @Override
    public void requestOtherSiteInfo(OtherSiteParams params) {
        // The site id is read once, held final for the lambda, and returned with the answer.
        final String siteId = params.getOtherSite();
        request(listApi().getOtherSiteInfo(siteId), "requestOtherSiteInfo",
                result -> view.handleOtherSiteInfo(result, siteId));
    }

    @Override
    public void addPraise(NewsAddPraiseParams params) {
        // The params go back to the View with the praise answer.
        request(new NewsAddPraiseLogic(params).request(), NewsAddPraiseLogic.class.getName(),
                bean -> view.handleAddPraise(bean, params));
    }

    @Override
    public void cancelPraise(NewsAddPraiseParams params) {
        // Cancelling takes the same params type as adding.
        request(new NewsCancelPraiseLogic(params).request(), NewsCancelPraiseLogic.class.getName(),
                bean -> view.handleCancelPraise(bean, params));
    }

    @Override
    public void mediaAddPraise(AddPraiseParams params) {
        // Media praise goes to newsApi's addPraise, a Call wrapped with fromCall. Only the answer
        // reaches the View.
        request(fromCall(NewsLogics.newsApi().addPraise(params.getMap())), "mediaAddPraise",
                bean -> view.handleMediaAddPraise(bean));
    }

    @Override
    public void mediaDelPraise(AddPraiseParams params) {
        request(fromCall(NewsLogics.newsApi().deletePraise(params.getMap())), "mediaDelPraise",
                bean -> view.handleMediaDelPraise(bean));
    }

    @Override
    public void addCollect(AddCollectParams params) {
        // Only the content id goes back with the answer, not the whole params.
        request(new AddCollectLogic(params).request(), AddCollectLogic.class.getName(),
                bean -> view.handleAddCollect(bean, params.getContentId()));
    }

    /** The id answered is the params' contentIds (the one content taken out). */
    @Override
    public void cancelCollect(CancelCollectParams params) {
        request(new CancelCollectLogic(params).request(), CancelCollectLogic.class.getName(),
                bean -> view.handleCancelCollect(bean, params.getContentIds()));
    }

    @Override
    public void mediaAddCollect(MediaAddCollectParams params) {
        // Media collect uses MediaContentApi and returns the content id. The delete below takes
        // the same params type.
        request(mediaApi().addCollect(params.getMap()), "mediaAddCollect",
                response -> view.handleMediaAddCollect(response, params.getContentId()));
    }

    @Override
    public void mediaDelCollect(MediaAddCollectParams params) {
        request(mediaApi().cancelCollect(params.getMap()), "mediaDelCollect",
                response -> view.handleMediaDelCollect(response, params.getContentId()));
    }

    @Override
    public void requestFollowMedia(FollowMediaParams params) {
        // The form is built with getMapNotNull, as in NewsFragmentPresenter's follow, and the
        // params come back with the answer.
        request(RetrofitManager.getInstance().create(SubscribeApiService.class).followMedia(params.getMapNotNull()),
                "requestFollowMedia", response -> view.handleFollowMedia(response, params));
    }
}
