package net.dravator.topics.viewmodel

import androidx.lifecycle.LiveData
import com.dravator.basic.dao.model.response.strait.PostListResponse
import net.dravator.topics.base.RequestResult
import net.dravator.topics.base.StraitCircleViewModel

/** A topic's posts (its second page): newest (type 1) or hottest (type 2) first. */
class TopicPostListViewModel : StraitCircleViewModel() {

    fun getPostList(pageNum: Int, topicId: String, type: Int): LiveData<RequestResult<PostListResponse>> =
        live(request { postList(params("topicId" to topicId, "type" to type, "pageNum" to pageNum)) })

    /** Loading once each request has ended (stops the list's refresh). */
    fun getLoadingState(): LiveData<RequestResult.Loading> = resultLiveData
}
