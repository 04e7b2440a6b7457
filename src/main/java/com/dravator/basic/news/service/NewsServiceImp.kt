package com.dravator.basic.news.service

import android.content.Context
import app.common.ToastUtils2
import app.integral.CommentPoster
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.service.NewsModuleService
import com.dravator.basic.dao.model.params.news.AddCommentParams
import ui.CommentDialog

/**
 * The news module's service (route table "news" and module_news): a web page's reply to a comment
 * of an article, typed in the app's comment box and posted as a reply to that comment.
 */
@Route(path = "/news/newsService")
open class NewsServiceImp : NewsModuleService {
    override fun init(context: Context?) {}

    override fun showReplyComment(context: Context, contentId: String, replyId: String, userName: String) {
        CommentDialog(context, userName).setOnReplyListener { _, content ->
            val params = AddCommentParams()
            params.contentId = contentId
            params.parentId = replyId
            params.txt = content
            CommentPoster.submit(context, params) { ToastUtils2.show(if (it.isSuccess) "评论成功" else "评论失败") }
        }.show()
    }
}
