package com.dravator.basic.dao.model.response.strait

/** A topic a post is tagged with. */
class PostTopicData(var topicId: String = "", var topicName: String = "")
