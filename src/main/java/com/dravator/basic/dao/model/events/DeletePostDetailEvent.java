package com.dravator.basic.dao.model.events;

/**
 * A post deleted from its page (PostDetailActivity); the lists that show it drop it.
 */
public class DeletePostDetailEvent {

    private final String postId;

    public DeletePostDetailEvent(String postId) {
        this.postId = postId;
    }

    public String getPostId() {
        return postId;
    }
}
