package com.dravator.basic.dao.model.response.community;

import com.dravator.basic.dao.model.response.strait.PostListResponse;
import com.dravator.basic.dao.model.response.strait.TopicConvListResponse;

/**
 * The community home of interaction style 2 (InteractionTopicStyle2Fragment): the plates (the root
 * plate carrying them in its list), the hot topics and the first page of posts, loaded together.
 */
public class InteractionTopicHomeBean {

    private CommunityChannelBean plateResponse;
    private TopicConvListResponse topicConvListResponse;
    private PostListResponse postListResponse;

    public CommunityChannelBean getPlateResponse() {
        return plateResponse;
    }

    public void setPlateResponse(CommunityChannelBean plateResponse) {
        this.plateResponse = plateResponse;
    }

    public TopicConvListResponse getTopicConvListResponse() {
        return topicConvListResponse;
    }

    public void setTopicConvListResponse(TopicConvListResponse topicConvListResponse) {
        this.topicConvListResponse = topicConvListResponse;
    }

    public PostListResponse getPostListResponse() {
        return postListResponse;
    }

    public void setPostListResponse(PostListResponse postListResponse) {
        this.postListResponse = postListResponse;
    }
}
