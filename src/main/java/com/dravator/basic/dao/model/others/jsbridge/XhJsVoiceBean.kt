package com.dravator.basic.dao.model.others.jsbridge

import net.dravator.jssdk.JsVoice

/**
 * A voice recording answered to a web page: startStatus tells whether recording started; when a
 * recording is done, localPath is its file and data (from JsVoice) the clip as a data URI.
 */
class XhJsVoiceBean(
    var localPath: String? = null,
    var startStatus: Boolean? = null
) : JsVoice()
