package net.dravator.topics.viewmodel

import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.map
import com.dravator.basic.dao.model.response.community.CommunityChannelBean
import com.dravator.basic.dao.model.response.strait.PostListResponse
import com.dravator.basic.dao.model.response.strait.TopicConvListResponse
import net.dravator.topics.base.RequestResult
import net.dravator.topics.base.StraitCircleViewModel

/** The side (身边) feed: the posts of the plate "shenbian", newest first. */
class SideViewModel : StraitCircleViewModel() {

    /** Loading once each request has ended (stops the list's refresh). */
    val loadingState: LiveData<RequestResult.Loading>
        get() = resultLiveData

    fun loadPosts(pageNum: Int): LiveData<RequestResult<PostListResponse>> =
        live(request { postList(params("plateCode" to PLATE_SIDE, "pageNum" to pageNum)) })

    /** The plate of the code with its child plates ("root": the plates one may post in). */
    fun getChannels(code: String): LiveData<RequestResult<CommunityChannelBean?>> =
        live(request { plateList(params("code" to code)) }.map {
            when (it) {
                is RequestResult.Success -> RequestResult.Success(it.data.obj)
                is RequestResult.Error -> it
                else -> RequestResult.Idle
            }
        })

    /** A page of the topics of the plate. */
    fun requestTopicList(pageNum: Int, plateCode: String): LiveData<RequestResult<TopicConvListResponse>> =
        live(request { topicList(params("plateCode" to plateCode, "pageNum" to pageNum)) })

    /** The plate's page (InteractionTopicFragment): loading ends, plates, topics (isTop: asks for the pinned ones only, isTop=1), posts of a plate. */
    fun refreshState(): LiveData<RequestResult.Loading> = resultLiveData

    @Suppress("UNCHECKED_CAST")
    fun fetchChannels(code: String) = getChannels(code) as LiveData<RequestResult<CommunityChannelBean>>

    fun fetchTopicList(pageNum: Int, plateCode: String, isTop: Boolean): LiveData<RequestResult<TopicConvListResponse>> =
        live(request { topicList(params("plateCode" to plateCode, "pageNum" to pageNum, "isTop" to if (isTop) 1 else null)) })

    fun fetchPostList(pageNum: Int, plateCode: String): LiveData<RequestResult<PostListResponse>> =
        live(request { postList(params("plateCode" to plateCode, "pageNum" to pageNum)) })

    companion object {
        const val PLATE_SIDE = "shenbian"
    }
}
