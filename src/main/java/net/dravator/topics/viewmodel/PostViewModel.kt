package net.dravator.topics.viewmodel

import androidx.lifecycle.LiveData
import com.dravator.basic.common.base.BaseResponse
import com.dravator.basic.dao.model.response.strait.PostDetailResponse
import net.dravator.topics.base.RequestResult
import net.dravator.topics.base.StraitCircleViewModel

/** A post's actions: its detail, praise, share, delete, and following its author. */
class PostViewModel : StraitCircleViewModel() {

    fun getPostDetail(id: String): LiveData<RequestResult<PostDetailResponse>> =
        live(request { postDetail(params("id" to id)) })

    /** Praises the post (doPraise) or withdraws the praise. */
    fun praisePost(id: String, doPraise: Boolean): LiveData<RequestResult<BaseResponse>> =
        live(request { praisePost(params("id" to id, "praise" to flag(doPraise))) })

    fun praise(id: String, doPraise: Boolean) = praisePost(id, doPraise)

    /** Follows the user (follow) or stops following. */
    fun followUser(userId: String, follow: Boolean): LiveData<RequestResult<BaseResponse>> =
        live(request { followUser(params("followUserId" to userId, "follow" to flag(follow))) })

    fun follow(userId: String, follow: Boolean) = followUser(userId, follow)

    fun changeAttention(userId: String, isAttention: Boolean) = followUser(userId, isAttention)

    /** Counts a share of the post. */
    fun sharePost(id: String): LiveData<RequestResult<BaseResponse>> =
        live(request { sharePost(params("id" to id)) })

    fun share(id: String) = sharePost(id)

    fun addShareCount(id: String) = sharePost(id)

    fun deletePost(id: String): LiveData<RequestResult<BaseResponse>> =
        live(request { deletePost(params("id" to id)) })

    fun removePost(id: String) = deletePost(id)
}
