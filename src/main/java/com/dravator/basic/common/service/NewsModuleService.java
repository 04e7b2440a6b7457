package com.dravator.basic.common.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Services of the news module for other modules (the key "com.dravator.basic.common.service.NewsModuleService"
 * in the module_news provider table).
 */
public interface NewsModuleService extends IProvider {

    /**
     * Opens the reply box for a comment of a news item.
     *
     * @param contentId the news id
     * @param replyId   the comment replied to
     * @param userName  the name of the comment's author, shown as the reply hint
     */
    void showReplyComment(Context context, String contentId, String replyId, String userName);
}
