package com.dravator.basic.common.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Services of the subscribe (media account) module for other modules.
 */
public interface SubscribeModuleService extends IProvider {

    /**
     * Opens the reply box for a comment of a media account's article.
     *
     * @param contentId the article id
     * @param replyId   the comment replied to
     * @param userName  the name of the comment's author, shown as the reply hint
     */
    void showReplyComment(Context context, String contentId, String replyId, String userName);
}
