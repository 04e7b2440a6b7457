/*
 * Handles the server reply to a follow or unfollow request for one channel. `flag` tells which of
 * the two was asked for. It keeps the local follow table in step and reports the resulting state
 * to the page as 1 or 0.
 */
package com.dravator.basic.core.js

import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.dao.db.AppDataBase
import com.dravator.basic.dao.model.events.AddIntegralEvent
import com.dravator.basic.dao.model.others.jsbridge.XhJsSubscribeBean
import com.dravator.basic.dao.model.response.user.MediaFollowData
import net.dravator.jssdk.JsCallback2
import io.reactivex.Observer
import org.greenrobot.eventbus.EventBus
import io.reactivex.disposables.Disposable

class FollowObserver(
    private val flag: Boolean,
    private val callback: XhJsCallback2,
    private val channelId: String,
    private val jsCallback: JsCallback2
) :
    Observer<CommonResponse> {
    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {

    }

    /**
     * The local follow table changes only after the server call succeeds. On failure the page gets
     * the state it had.
     */
    override fun onNext(response: CommonResponse) {
        // The body of `response` is not read. Any onNext counts as success.
        if (flag) {
            // A follow also posts an integral event for the channel. An unfollow only deletes
            // rows.
            AppDataBase.getInstance(callback.context).mediaFollowDao()
                .insert(MediaFollowData(channelId))
            EventBus.getDefault().post(AddIntegralEvent(channelId, 0, 100))
        } else {
            AppDataBase.getInstance(callback.context)
                .mediaFollowDao().deleteByChannelId(channelId)
        }
        // For example, a successful follow (flag true) sends 1 and an unfollow sends 0.
        val xhJsSubscribeBean = XhJsSubscribeBean(if (flag) 1 else 0)
        callback.fragment.evaluateJavascript(
            jsCallback.getCallbackJsAction(xhJsSubscribeBean)
        )
    }

    /**
     * The table is left alone here. A failed follow (flag true) reports 0.
     */
    override fun onError(e: Throwable) {
        callback.fragment.evaluateJavascript(
            jsCallback.getCallbackJsAction(XhJsSubscribeBean(if (flag) 0 else 1))
        )
    }
}
