/*
 * Backs the follow tab: checkAttentionStatus asks whether the user follows anyone,
 * fetchAttentionPosts pages through posts sent with attention 1, and fetchRecommendFriends pages
 * through suggested users. Each call starts its own request and returns a new LiveData.
 */
package net.dravator.topics.viewmodel

import androidx.lifecycle.LiveData
import com.dravator.basic.dao.model.response.strait.CheckAttentionResponse
import com.dravator.basic.dao.model.response.strait.PostListResponse
import com.dravator.basic.dao.model.response.strait.StraitFriendListResponse
import net.dravator.topics.base.RequestResult
import net.dravator.topics.base.StraitCircleViewModel

/** The follow (关注) tab: whether the user follows anyone, the followed users' posts, or users recommended. */
class FollowViewModel : StraitCircleViewModel() {

    /**
     * Returns the view model's shared resultLiveData.
     */
    fun loadingState(): LiveData<RequestResult.Loading> = resultLiveData

    fun checkAttentionStatus(): LiveData<RequestResult<CheckAttentionResponse>> =
        live(request { checkAttention(params()) })

    fun fetchAttentionPosts(pageNum: Int): LiveData<RequestResult<PostListResponse>> =
        live(request { postList(params("attention" to 1, "pageNum" to pageNum)) })

    /**
     * pageSize is fixed at 6, so pageNum 2 asks for the seventh to twelfth suggestions.
     */
    fun fetchRecommendFriends(pageNum: Int): LiveData<RequestResult<StraitFriendListResponse>> =
        live(request { recommendUsers(params("pageNum" to pageNum, "pageSize" to 6)) })
}
