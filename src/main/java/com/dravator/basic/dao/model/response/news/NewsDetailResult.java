package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.model.response.topic.TopicDetailResult;

/**
 * The detail of a news item: an article (articleDetailResult) or a topic (topicDetailResult), as
 * the content type asked for.
 */
public class NewsDetailResult extends BaseResponse {
    private ArticleDetailResult articleDetailResult;
    private TopicDetailResult topicDetailResult;

    public NewsDetailResult() {
    }

    public ArticleDetailResult getArticleDetailResult() {
        return articleDetailResult;
    }

    public void setArticleDetailResult(ArticleDetailResult articleDetailResult) {
        this.articleDetailResult = articleDetailResult;
    }

    public TopicDetailResult getTopicDetailResult() {
        return topicDetailResult;
    }

    public void setTopicDetailResult(TopicDetailResult topicDetailResult) {
        this.topicDetailResult = topicDetailResult;
    }
}
