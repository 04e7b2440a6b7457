/*
 * Feeds the leaders channel from three sources: a paged leader list from LeaderApi, the channel's
 * news pages through RequestNewsListResultLogic, and its sub-channels through
 * ChannelListRequester. Each reply goes to its own view callback on the main thread through
 * RxPresenter.request.
 */
package com.dravator.basic.dao.presenter.main;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.news.RequestNewsListResultLogic;
import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.news.NewsContentListParams;
import com.dravator.basic.dao.model.response.main.LeaderChannelResult;
import com.dravator.basic.dao.model.response.main.LeaderListResult;
import com.dravator.basic.dao.presenter.RxPresenter;
import com.dravator.basic.dao.wrapper.main.LeaderWrapper;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import request.ChannelListRequester;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The leaders channel: the site's leaders, the channel's sub-channels and its news pages.
 */
public class LeaderListPresenter extends RxPresenter<LeaderWrapper.View> implements LeaderWrapper.Presenter {

    /** Leaders shown at most on a page of the leader block. */
    public static final int LEADER_PAGE_SIZE = 20;

    /** The site's leaders (name, post, cover, page). */
    public interface LeaderApi {
        /**
         * Takes the query map built in requestLeaderList, which holds the BaseParam entries plus
         * pageNum, pageSize and type.
         */
        @GET("contentapi/api/leader/getLeaderList")
        Observable<LeaderListResult> getLeaderList(@QueryMap Map<String, String> params);

        /** The channels of the leaders' pages (LeaderListActivity's pager). */
        @GET("contentapi/api/leader/getLeaderChannelList")
        Observable<LeaderChannelResult> getLeaderChannelList(@QueryMap Map<String, String> params);
    }

    public LeaderListPresenter(Context context, LeaderWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestLeaderList(int pageNum, int type) {
        // Starts from BaseParam's map and adds the paging and type keys as strings. Any same-named
        // key that BaseParam already holds is overwritten.
        HashMap<String, String> params = new BaseParam().getMap();
        params.put("pageNum", String.valueOf(pageNum));
        // pageSize is always LEADER_PAGE_SIZE (20), so callers choose only the page number and the
        // type.
        params.put("pageSize", String.valueOf(LEADER_PAGE_SIZE));
        params.put("type", String.valueOf(type));
        request(RetrofitManager.getInstance().create(LeaderApi.class).getLeaderList(params), "requestLeaderList",
                result -> view.handleLeaderList(result));
    }

    @Override
    public void requestNewsData(NewsContentListParams params) {
        // The tag is the logic class's fully qualified name rather than a short string, so
        // handleError sees that name when a news load fails.
        request(new RequestNewsListResultLogic(params).request(), RequestNewsListResultLogic.class.getName(),
                result -> view.handleNewsListResult(result));
    }

    @Override
    public void requestChannelListByCode(ChannelListParams params) {
        request(ChannelListRequester.load(context, params), "requestChannelListByCode",
                result -> view.handleChannelListByCode(result));
    }
}
