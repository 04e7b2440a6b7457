/*
 * Serves a channel's news list page. requestNewsData is the main entry: on the first page it also
 * requests the carousel, then asks RequestNewsListResultLogic for the page. Other methods fetch
 * style card contents, a channel's contents by code, sub-channel lists, channel info, the leaders
 * card and follow changes, each as one request with its own tag and View handler. requestEPG
 * subscribes by itself, so the list is handed back whether the programme call succeeds or fails.
 * isNoStickyNews is a plain check on a page that has already loaded.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;
import android.text.TextUtils;

import api.SubscribeApiService;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.news.NewsLogics;
import com.dravator.basic.dao.logic.news.RequestNewsListResultLogic;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.main.ChannelInfoParams;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.params.news.StyleCardContentsParams;
import com.dravator.basic.dao.model.params.rft.EPGParams2;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.main.ChannelInfoResponse;
import com.dravator.basic.dao.model.response.news.LeaderHomeCardBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.presenter.RxPresenter;
import com.dravator.basic.dao.wrapper.news.NewsFragmentWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import request.ChannelListRequester;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * A channel's news list page: pages of the channel (with its carousel on the first page), style
 * card and virtual channel contents, the sub-channel cards and the programs on air of its radio
 * and TV items.
 */
public class NewsFragmentPresenter extends RxPresenter<NewsFragmentWrapper.View> implements NewsFragmentWrapper.Presenter {

    /** Items of a page, the channel's page size. */
    public static final int PAGE_SIZE = 20;

    /** Channel look-up and the home list's leaders card (content service). */
    public interface NewsListPageApi {
        /**
         * ChannelInfoParams supplies the query, and the answer goes to handleChannelInfo.
         */
        @GET("contentapi/api/channel/getChannelInfo")
        Observable<ChannelInfoResponse> getChannelInfo(@QueryMap Map<String, String> params);

        /** The leaders card of the site's home list: its leaders and its position in the list. */
        @GET("contentapi/api/leader/getLeaderHomeCard")
        Observable<LeaderHomeCardBean> getLeaderHomeCard(@QueryMap Map<String, String> params);
    }

    public NewsFragmentPresenter(Context context, NewsFragmentWrapper.View view) {
        super(context, view);
    }

    /**
     * Turns a Retrofit Call of a raw body into an Observable parsed as NewsContentResult. It is
     * shared by the carousel, style card and contents requests.
     */
    private static Observable<NewsContentResult> page(retrofit2.Call<okhttp3.ResponseBody> call) {
        return NewsLogics.parseCall(call, NewsContentResult.class);
    }

    @Override
    public void requestNewsData(ChannelBean channel, int pageNum) {
        // A null channel sends nothing, not even the carousel request.
        if (channel == null) {
            return;
        }
        // Page numbers 0 and 1 both count as the first page and bring the carousel with them.
        // Later pages fetch only the list.
        if (pageNum <= 1) {
            HashMap<String, String> carousel = new BaseParam().getMap();
            // Without an id, the carousel is asked for with the common parameters only.
            if (channel.getId() != null) {
                carousel.put("channelId", channel.getId());
            }
            request(page(NewsLogics.newsApi().getCarouselList(carousel)), "requestBanner",
                    result -> view.handleBannerResult(result));
        }
        // Both channelId and jsonPath go to RequestNewsListResultLogic, and the page size is fixed
        // at PAGE_SIZE, 20.
        NewsContentListParams params = new NewsContentListParams();
        params.setChannelId(channel.getId());
        params.setPageNum(pageNum);
        params.setPageSize(PAGE_SIZE);
        params.setJsonPath(channel.getJsonPath());
        request(new RequestNewsListResultLogic(params).request(), RequestNewsListResultLogic.class.getName(),
                result -> view.handleNewsListResult(result));
    }

    @Override
    public void requestStyleCardContents(StyleCardContentsParams params) {
        // Style card contents come as a Call of raw body and reach their own handler.
        request(page(NewsLogics.newsApi().getStyleCardContentList(params.getMap())), "requestStyleCardContents",
                result -> view.handleStyleCardContents(result));
    }

    @Override
    public void requestChannelAllContents(ChannelBean channel, GetChannelAllContentsParams params) {
        // The params alone choose the contents. The answer goes to handleNewsListResult, the same
        // handler as requestNewsData's list.
        request(page(NewsLogics.newsApi().getChannelAllContents(params.getMap())), "requestChannelAllContents",
                result -> view.handleNewsListResult(result));
    }

    @Override
    public void requestChannelAllContentsRx(ChannelBean channel, int pageNum, int pageSize) {
        // Here the channel's alias serves as the channel code. A null channel sends no code, only
        // the page numbers.
        GetChannelAllContentsParams params = new GetChannelAllContentsParams();
        if (channel != null) {
            params.setChannelCode(channel.getAlias());
        }
        params.setPageNum(pageNum);
        params.setPageSize(pageSize);
        // This uses the same tag string as the Call-based method above, but the body arrives as an
        // Observable and is parsed in map.
        request(NewsLogics.newsApi().getChannelAllContentsRx(params.getMap())
                        .map(body -> NewsLogics.parse(body, NewsContentResult.class)),
                "requestChannelAllContents", result -> view.handleNewsListResult(result));
    }

    @Override
    public void requestEPG(EPGParams2 params, final NewsContentResult result) {
        // Subscribed here rather than through request, with explicit schedulers: io for the call,
        // the main thread for the callbacks. The result passed in is returned to
        // handleMergeEPGNewsListResult in both outcomes.
        disposables.add(NewsLogics.fromCall(NewsLogics.newsApi().getChannelLivingProgram(params.getMap()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(programs -> {
                    // The view is checked when the answer arrives. The live programmes are handed
                    // over before the merge call.
                    if (view != null) {
                        view.handleNewsLiveProgramList(programs);
                        view.handleMergeEPGNewsListResult(result);
                    }
                }, error -> {
                    // On failure the list still reaches the View, without programmes.
                    if (view != null) {
                        view.handleMergeEPGNewsListResult(result);
                    }
                }));
    }

    @Override
    public void requestChannelListByCode(ChannelListParams params) {
        // This is the same requester the home tab's channel bar uses. The answer goes to
        // handleChannelListByCode.
        request(ChannelListRequester.load(context, params), "requestChannelListByCode",
                result -> view.handleChannelListByCode(result));
    }

    @Override
    public void requestChannelInfo(ChannelInfoParams params) {
        request(RetrofitManager.getInstance().create(NewsListPageApi.class).getChannelInfo(params.getMap()),
                "requestChannelInfo", response -> view.handleChannelInfo(response));
    }

    @Override
    public void addFollowSubscribe(FollowMediaParams params) {
        // The form is built with getMapNotNull, not getMap, and the params are returned to the
        // View with the answer.
        request(RetrofitManager.getInstance().create(SubscribeApiService.class).followMedia(params.getMapNotNull()),
                "addFollowSubscribe", response -> view.handleAddFollowSubscribe(response, params));
    }

    @Override
    public void cancelFollowSubscribe(FollowMediaParams params) {
        // Cancelling mirrors following: the same params, getMapNotNull, and the params are
        // returned with the answer.
        request(RetrofitManager.getInstance().create(SubscribeApiService.class).cancelFollowMedia(params.getMapNotNull()),
                "cancelFollowSubscribe", response -> view.handleCancelFollowSubscribe(response, params));
    }

    @Override
    public void requestLeaderCardData() {
        // Only BaseParam's common parameters are sent.
        request(RetrofitManager.getInstance().create(NewsListPageApi.class).getLeaderHomeCard(new BaseParam().getMap()),
                "requestLeaderCardData", bean -> view.handleLeaderCardData(bean));
    }

    /**
     * True when the page holds no item for the pinned header: none is pinned (isTop) nor, outside
     * the recommendations, marked as the secretary's or the mayor's article. The header then keeps
     * what it shows.
     */
    public boolean isNoStickyNews(NewsContentResult result) {
        // A missing page or list counts as having no sticky item.
        if (result == null || result.getList() == null) {
            return true;
        }
        List<NewsItemBean> list = result.getList();
        for (NewsItemBean item : list) {
            // Null entries are skipped.
            if (item == null) {
                continue;
            }
            // Any isTop of 1 or more counts as pinned. For example, isTop 2 returns false at once.
            if (item.getIsTop() >= 1) {
                return false;
            }
            String tally = item.getTally();
            // The tally is checked only on items that are not recommendations, and the first item
            // that matches ends the loop.
            if (!item.isRecommend() && !TextUtils.isEmpty(tally)
                    && (tally.contains("书记稿") || tally.contains("市长稿"))) {
                return false;
            }
        }
        // Reached only when no item matched. For example, a list of recommended items tagged 书记稿,
        // all with isTop 0, returns true.
        return true;
    }
}
