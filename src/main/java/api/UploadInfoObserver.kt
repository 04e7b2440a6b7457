package api

import com.dravator.basic.common.base.ObjResponse
import com.dravator.basic.dao.model.others.jsbridge.XhJsUploadInfoBean
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

class UploadInfoObserver(private val key: (XhJsUploadInfoBean) -> Unit):
    Observer<ObjResponse<XhJsUploadInfoBean>> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: ObjResponse<XhJsUploadInfoBean>) {
        if (t.isSuccess) {
            key.invoke(t.obj)
        } else {
            key.invoke(XhJsUploadInfoBean())
        }
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        key.invoke(XhJsUploadInfoBean())
    }

    override fun onComplete() {

    }
}
