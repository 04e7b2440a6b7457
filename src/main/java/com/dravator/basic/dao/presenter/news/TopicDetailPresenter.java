/*
 * Loads a topic page's detail from one of two sources and adds or removes the topic from the
 * collection. A non-empty detail JSON path selects the static file and its TopicDetailJsonResponse
 * handler. Otherwise a news-detail request is built from the topic id, sent through
 * RequestNewsDetailLogic and answered to handleTopicDetail. Collect and uncollect each go through
 * their own logic class and handler.
 */
package com.dravator.basic.dao.presenter.news;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.dao.logic.news.AddCollectLogic;
import com.dravator.basic.dao.logic.news.CancelCollectLogic;
import com.dravator.basic.dao.logic.news.NewsLogics;
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.params.topic.TopicArticleParams;
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse;
import com.dravator.basic.dao.presenter.RxPresenter;
import com.dravator.basic.dao.wrapper.news.TopicDetailWrapper;

/**
 * A topic page: the topic's detail (from its static JSON file when it has one, otherwise the
 * content detail of content type 6) and collecting the topic.
 */
public class TopicDetailPresenter extends RxPresenter<TopicDetailWrapper.View> implements TopicDetailWrapper.Presenter {

    /** The content type of topics. */
    public static final int CONTENT_TYPE_TOPIC = 6;

    public TopicDetailPresenter(Context context, TopicDetailWrapper.View view) {
        super(context, view);
    }

    @Override
    public void requestTopicDetail(TopicArticleParams params) {
        String jsonPath = params.getDetailJsonPath();
        // Only one of the two detail requests is sent per call; the return below ends the
        // static-file branch.
        if (!TextUtils.isEmpty(jsonPath)) {
            // The raw file body is parsed into TopicDetailJsonResponse before the view sees it.
            request(NewsLogics.newsApi().fetchBaseUrlBodyRx(jsonPath)
                            .map(body -> NewsLogics.parse(body, TopicDetailJsonResponse.class)),
                    "requestTopicDetail", response -> view.handleTopicDetailJson(response));
            return;
        }
        // The topic is fetched as an ordinary content detail: its id becomes the detail id, and
        // the content type is fixed to CONTENT_TYPE_TOPIC (6). TopicListDetailPresenter builds the
        // same request.
        NewsDetailParams detailParams = new NewsDetailParams();
        detailParams.setId(params.getTopicId());
        detailParams.setContentType(CONTENT_TYPE_TOPIC);
        request(new RequestNewsDetailLogic(detailParams).request(), RequestNewsDetailLogic.class.getName(),
                result -> view.handleTopicDetail(result));
    }

    @Override
    public void addCollect(AddCollectParams params) {
        // The collect params are passed through unchanged; unlike VerticalVideoPresenter, no
        // content type is filled in here.
        request(new AddCollectLogic(params).request(), AddCollectLogic.class.getName(),
                bean -> view.handleAddCollect(bean));
    }

    @Override
    public void cancelCollect(CancelCollectParams params) {
        // Same pattern as addCollect, with the cancel logic class and handler.
        request(new CancelCollectLogic(params).request(), CancelCollectLogic.class.getName(),
                bean -> view.handleCancelCollect(bean));
    }
}
