/*
 * Requests one page of a topic's posts, sending topicId, type and pageNum along with the user's id
 * and token through params.
 */
package net.dravator.topics.viewmodel

import androidx.lifecycle.LiveData
import com.dravator.basic.dao.model.response.strait.PostListResponse
import net.dravator.topics.base.RequestResult
import net.dravator.topics.base.StraitCircleViewModel

/** A topic's posts: type 1 newest first, 2 most praised first. */
class TopicPostListViewModel : StraitCircleViewModel() {

    /**
     * Returns the shared resultLiveData, which TopicPostListFragment passes to the same handler as
     * its page results.
     */
    fun getLoadingState(): LiveData<RequestResult.Loading> = resultLiveData

    /**
     * type is sent unchanged as text, e.g. 2 becomes "2".
     */
    fun getPostList(pageNum: Int, topicId: String, type: Int): LiveData<RequestResult<PostListResponse>> =
        live(request { postList(params("topicId" to topicId, "type" to type, "pageNum" to pageNum)) })
}
