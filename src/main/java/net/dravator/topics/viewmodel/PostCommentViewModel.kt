package net.dravator.topics.viewmodel

import androidx.lifecycle.LiveData
import com.dravator.basic.common.base.BaseResponse
import com.dravator.basic.dao.model.response.strait.CommentListResponse
import net.dravator.topics.base.RequestResult
import net.dravator.topics.base.StraitCircleViewModel

/** A post's comments: the list, replies, commenting, praise and deleting. */
class PostCommentViewModel : StraitCircleViewModel() {

    /** Loading once each request has ended (stops the list's refresh). */
    fun getRefreshState(): LiveData<RequestResult.Loading> = resultLiveData

    fun getCommentList(pageNum: Int, postId: String): LiveData<RequestResult<CommentListResponse>> =
        live(request { commentList(params("postId" to postId, "pageNum" to pageNum)) })

    /** The replies to a comment. */
    fun getCommentReplies(commentId: String): LiveData<RequestResult<CommentListResponse>> =
        live(request { commentList(params("parentId" to commentId)) })

    /** Comments on the post, or replies to the comment parentCommentId (when not empty). */
    fun addComment(content: String, postId: String, parentCommentId: String): LiveData<RequestResult<BaseResponse>> =
        live(request {
            addComment(params("postId" to postId, "content" to content, "parentId" to parentCommentId.ifEmpty { null }))
        })

    fun replyComment(content: String, postId: String, parentCommentId: String) =
        addComment(content, postId, parentCommentId)

    fun deleteComment(id: String): LiveData<RequestResult<BaseResponse>> =
        live(request { deleteComment(params("id" to id)) })

    /** Praises the comment (praise) or withdraws the praise; the result is the praise asked for. */
    fun praiseComment(id: String, praise: Boolean): LiveData<RequestResult<Boolean>> =
        live(request(data = praise) { praiseComment(params("id" to id, "praise" to flag(praise))) })
}
