package net.dravator.topics.viewmodel

import androidx.lifecycle.LiveData
import com.dravator.basic.dao.model.response.community.CommunityChannelBean
import com.dravator.basic.dao.model.response.community.InteractionTopicHomeBean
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
    fun getChannels(code: String): LiveData<RequestResult<CommunityChannelBean?>> = plate(code)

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

    /** The community home of interaction style 2 (InteractionTopicStyle2Fragment): plates, topics, posts of every plate. */
    /** The root plate with its plates, the first page of topics and of posts (no plate named: all), in one result; fails as the first failing request. */
    fun loadTopicHome(): LiveData<RequestResult<InteractionTopicHomeBean>> {
        val home = InteractionTopicHomeBean()
        return live(request(data = home) {
            val plates = plateList(params("code" to "root")).also { home.plateResponse = it.obj }
            val topics = topicList(params("pageNum" to 1)).also { home.topicConvListResponse = it }
            val posts = postList(params("pageNum" to 1)).also { home.postListResponse = it }
            listOf(plates, topics, posts).firstOrNull { !it.isSuccess() } ?: posts
        })
    }

    companion object {
        const val PLATE_SIDE = "shenbian"
    }
}
