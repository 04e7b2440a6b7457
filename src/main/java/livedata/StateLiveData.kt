package livedata

import androidx.lifecycle.MutableLiveData

/** A state the page keeps and redraws from (e.g. TopicDetailActivity's follow state): a MutableLiveData. */
class StateLiveData<T> : MutableLiveData<T>()
