/*
 * Holds one piece of state, the page's content type, which the view sets and which fills in
 * collect and uncollect params that arrive without one. There are two parallel families of
 * actions: news detail, praise and collect through logic classes, and media content detail, praise
 * and collect straight through API services. The media collect calls reuse the news collect
 * handlers and tags, while media praise has handlers of its own. Following a media account returns
 * the params with the answer.
 */
package com.dravator.basic.dao.presenter.subscribe;

import android.content.Context;

import api.SubscribeApiService;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.logic.news.AddCollectLogic;
import com.dravator.basic.dao.logic.news.CancelCollectLogic;
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic;
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic;
import com.dravator.basic.dao.logic.news.NewsLogics;
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic;
import com.dravator.basic.dao.logic.subscribe.MediaContentApi;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams;
import com.dravator.basic.dao.presenter.RxPresenter;
import com.dravator.basic.dao.wrapper.subscribe.VerticalVideoWrapper;

/**
 * Full-screen vertical video page: loads the video's detail and sends praise, collect and follow
 * requests, each answered to the view on the main thread. Failures of the detail, praise and
 * collect requests are tagged with the class names of their logic classes.
 */
public class VerticalVideoPresenter extends RxPresenter<VerticalVideoWrapper.View> implements VerticalVideoWrapper.Presenter {

    /** The content type of the page's content; collect requests without one are sent with it. */
    private int contentType;

    public VerticalVideoPresenter(Context context, VerticalVideoWrapper.View view) {
        super(context, view);
    }

    /**
     * Until this is called the field stays 0, so a collect request without its own type would then
     * be sent with 0.
     */
    @Override
    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getContentType() {
        return contentType;
    }

    @Override
    public void requestNewsDetailResult(NewsDetailParams params) {
        // The news detail goes through its logic class and is tagged with that class's name.
        request(new RequestNewsDetailLogic(params).request(), RequestNewsDetailLogic.class.getName(),
                result -> view.handleNewsDetailResult(result));
    }

    @Override
    public void addPraise(NewsAddPraiseParams params) {
        request(new NewsAddPraiseLogic(params).request(), NewsAddPraiseLogic.class.getName(),
                bean -> view.handleAddPraise(bean));
    }

    @Override
    public void cancelPraise(NewsAddPraiseParams params) {
        request(new NewsCancelPraiseLogic(params).request(), NewsCancelPraiseLogic.class.getName(),
                bean -> view.handleCancelPraise(bean));
    }

    @Override
    public void addCollect(AddCollectParams params) {
        // 0 counts as unset. For example, params with type 0 and a stored value of 5 are sent with
        // 5, while params already carrying 3 keep 3. The params object itself is changed, so the
        // caller sees the filled type afterwards.
        if (params.getContentType() == 0) {
            params.setContentType(contentType);
        }
        request(new AddCollectLogic(params).request(), AddCollectLogic.class.getName(),
                bean -> view.handleAddCollect(bean));
    }

    @Override
    public void cancelCollect(CancelCollectParams params) {
        // Same fill-in rule as addCollect, applied to the cancel params.
        if (params.getContentType() == 0) {
            params.setContentType(contentType);
        }
        request(new CancelCollectLogic(params).request(), CancelCollectLogic.class.getName(),
                bean -> view.handleCancelCollect(bean));
    }

    @Override
    public void requestMediaAddPraise(AddPraiseParams params) {
        // Media praise is answered to its own handlers, unlike TopicListDetailPresenter, where
        // media praise shares the news praise handlers.
        request(fromCall(NewsLogics.newsApi().addPraise(params.getMap())), "requestMediaAddPraise",
                bean -> view.handleMediaAddPraise(bean));
    }

    @Override
    public void requestMediaDelPraise(AddPraiseParams params) {
        request(fromCall(NewsLogics.newsApi().deletePraise(params.getMap())), "requestMediaDelPraise",
                bean -> view.handleMediaDelPraise(bean));
    }

    @Override
    public void requestMediaAddCollect(MediaAddCollectParams params) {
        // The tag is AddCollectLogic's name, the same as addCollect's, and the answer goes to the
        // same handleAddCollect. The stored content type is not applied to these params.
        request(fromCall(NewsLogics.newsApi().collectContent(params.getMap())), AddCollectLogic.class.getName(),
                bean -> view.handleAddCollect(bean));
    }

    @Override
    public void requestMediaDelCollect(MediaAddCollectParams params) {
        // As requestMediaAddCollect, sharing CancelCollectLogic's tag and the cancelCollect
        // handler.
        request(fromCall(NewsLogics.newsApi().deleteCollect(params.getMap())), CancelCollectLogic.class.getName(),
                bean -> view.handleCancelCollect(bean));
    }

    @Override
    public void requestFollowMedia(FollowMediaParams params) {
        // The answer reaches the view together with the params that produced it; this presenter
        // has no unfollow counterpart.
        request(RetrofitManager.getInstance().create(SubscribeApiService.class).followMedia(params.getMapNotNull()),
                "requestFollowMedia", response -> view.handleFollowMedia(response, params));
    }

    @Override
    public void requestMediaContentDetail(MediaContentDetailParams params) {
        // Media content detail uses its own MediaContentApi and handler, separate from
        // requestNewsDetailResult.
        request(RetrofitManager.getInstance().create(MediaContentApi.class).getMediaContentDetail(params.getMap()),
                "requestMediaContentDetail", bean -> view.handleMediaContentDetail(bean));
    }
}
