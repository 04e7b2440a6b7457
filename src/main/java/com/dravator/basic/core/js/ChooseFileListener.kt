/*
 * Sends the files the chooser has copied back to the web page, as the JavaScript callback for the
 * call that asked for them.
 */
package com.dravator.basic.core.js

import com.dravator.basic.common.http.bean.JsMediaFile
import com.dravator.basic.dao.model.others.jsbridge.JsChooseFile
import api.FileChooser
import net.dravator.jssdk.JsCallback2

class ChooseFileListener(private val callback: XhJsCallback2, private val jsCallback: JsCallback2) :
    FileChooser.Listener {
    override fun onFilesCopied(copiedFiles: MutableList<JsMediaFile>) {
        // The whole list is wrapped in one object, so the page gets a single callback.
        val jsChooseFile = JsChooseFile(copiedFiles)
        callback.fragment
            .evaluateJavascript(jsCallback.getCallbackJsAction(jsChooseFile))
    }

}
