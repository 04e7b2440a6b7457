/*
 * Loads pages of the media accounts, users and topics the user follows, each request's results
 * arriving in its own LiveData through live. params adds the signed-in user's id and token to
 * every request. loadingState, loadingState() and getRefreshState() all return the same
 * resultLiveData, so observers of any one of them get the same emissions.
 */
package net.dravator.topics.viewmodel

import androidx.lifecycle.LiveData
import com.dravator.basic.dao.model.response.strait.FollowUserListResponse
import com.dravator.basic.dao.model.response.strait.TopicConvListResponse
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult
import net.dravator.topics.base.RequestResult
import net.dravator.topics.base.StraitCircleViewModel

/** My attention (MyAttentionActivity's tabs): the media accounts, users and topics the user follows. */
class AttentionViewModel : StraitCircleViewModel() {

    /** Loading once each request has ended (stops the list's refresh). */
    val loadingState: LiveData<RequestResult.Loading>
        get() = resultLiveData

    fun loadingState(): LiveData<RequestResult.Loading> = resultLiveData

    fun getRefreshState(): LiveData<RequestResult.Loading> = resultLiveData

    /**
     * pageNum goes to the server as its string form, e.g. 3 becomes "3"; the other two loaders do
     * the same.
     */
    fun getMediaList(pageNum: Int): LiveData<RequestResult<SubscribeRecommendListResult>> =
        live(request { followMediaList(params("pageNum" to pageNum)) })

    fun pageResult(pageNum: Int): LiveData<RequestResult<FollowUserListResponse>> =
        live(request { followUserList(params("pageNum" to pageNum)) })

    fun loadConvList(pageNum: Int): LiveData<RequestResult<TopicConvListResponse>> =
        live(request { followTopicList(params("pageNum" to pageNum)) })
}
