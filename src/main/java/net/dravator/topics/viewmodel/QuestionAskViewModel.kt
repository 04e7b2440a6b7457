/*
 * Loads a topic's detail, follows or unfollows it, and fetches the user's points;
 * requestTopicDetail and loadTopic send the same request. Each call returns a new LiveData fed by
 * live.
 */
package net.dravator.topics.viewmodel

import androidx.lifecycle.LiveData
import com.dravator.basic.common.base.BaseResponse
import com.dravator.basic.dao.model.response.strait.TopicConvResponse
import com.dravator.basic.dao.model.response.user.PersonalIntegralResponse
import net.dravator.topics.base.RequestResult
import net.dravator.topics.base.StraitCircleViewModel

/** A topic's page: the topic, following it, and the user's points (opinions need 100). */
class QuestionAskViewModel : StraitCircleViewModel() {

    /** The topic (its second page's header). */
    fun requestTopicDetail(id: String): LiveData<RequestResult<TopicConvResponse>> = loadTopic(id)

    fun loadTopic(id: String): LiveData<RequestResult<TopicConvResponse>> =
        live(request { topicDetail(params("id" to id)) })

    /**
     * flag turns follow into 1 for true and 0 for false, sent with the topic id as topicId.
     */
    fun toggleFollow(id: String, follow: Boolean): LiveData<RequestResult<BaseResponse>> =
        live(request { followTopic(params("topicId" to id, "follow" to flag(follow))) })

    /**
     * Sends no pairs of its own; params still adds the user's id and token when they are set.
     */
    fun fetchIntegral(): LiveData<RequestResult<PersonalIntegralResponse>> =
        live(request { personalIntegral(params()) })
}
