/*
 * Turns the upload info response into a single callback value. It passes the response's object
 * when the response reports success and a newly created XhJsUploadInfoBean otherwise, so the
 * upload flow continues even after a failed lookup.
 */
package api

import com.dravator.basic.common.base.ObjResponse
import com.dravator.basic.dao.model.others.jsbridge.XhJsUploadInfoBean
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

class UploadInfoObserver(private val callback: (XhJsUploadInfoBean) -> Unit):
    Observer<ObjResponse<XhJsUploadInfoBean>> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: ObjResponse<XhJsUploadInfoBean>) {
        if (t.isSuccess) {
            callback.invoke(t.obj)
        } else {
            callback.invoke(XhJsUploadInfoBean())
        }
    }

    /**
     * Network and parsing errors are logged and then handled the same way as an unsuccessful
     * response.
     */
    override fun onError(e: Throwable) {
        e.printStackTrace()
        callback.invoke(XhJsUploadInfoBean())
    }

    override fun onComplete() {

    }
}
