/*
 * Posts a news comment, first routing it through a server-side sensitive-word check when the app's
 * extended config asks for one. submit reads sensitiveState: with "1" or "2" it calls checkContent
 * and lets ContentCheckObserver decide, and with any other value it calls postComment directly.
 * Requests run on the io scheduler and results arrive on the main thread, so the dialog, the toast
 * and the caller's callback all run there. The callback gets the server's response, or an empty
 * AddCommentResponse if posting fails, and it is not called when posting is blocked or the user
 * cancels.
 */
package app.integral

import android.app.Activity
import android.content.Context
import app.api.NewsApiService
import app.common.ToastUtils2
import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.dao.R
import com.dravator.basic.dao.appConifg.AppThemeInstance
import com.dravator.basic.dao.model.params.news.AddCommentParams
import com.dravator.basic.dao.model.response.news.AddCommentResponse
import com.dravator.basic.dao.model.response.news.ContentCheckResponse
import dialog.ConfirmDialog
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * @Description 评论发布器
 * 负责：内容安全检测 → 敏感词确认 → 提交评论
 */
object CommentPoster {

    fun submit(
        context: Context,
        params: AddCommentParams,
        function: (AddCommentResponse) -> Unit
    ) {
        // A missing config or state becomes "", which takes the direct-posting branch.
        val extendInfo = AppThemeInstance.getInstance().extendConfigInfo
        val sensitiveState = extendInfo?.sensitiveState ?: ""
        if (sensitiveState == "1" || sensitiveState == "2") {
            // The check request reuses the comment's own parameter map with "content" set to the
            // comment text; the !! throws if mapNotNull is null.
            val paramsMap = params.mapNotNull
            paramsMap!!["content"] = params.txt
            RetrofitManager.getInstance().retrofit
                .create(NewsApiService::class.java)
                .checkContent(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ContentCheckObserver(params, function, sensitiveState, context))
        } else {
            postComment(params, function)
        }
    }

    fun postComment(
        params: AddCommentParams,
        function: (AddCommentResponse) -> Unit
    ) {
        RetrofitManager.getInstance().retrofit
            .create(NewsApiService::class.java)
            .addCommentRx(params.mapNotNull)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AddCommentObserver(function))
    }

    /**
     * Receives the check result and chooses between posting, asking the user, or refusing, using
     * the sensitiveState captured when submit ran.
     */
    private class ContentCheckObserver(
        private val params: AddCommentParams,
        private val resultCallBack: (AddCommentResponse) -> Unit,
        private val sensitiveState: String,
        private val context: Context
    ) : Observer<ContentCheckResponse> {
        override fun onSubscribe(d: Disposable) {}

        override fun onNext(checkResp: ContentCheckResponse) {
            // Only a successful response with a non-empty word list counts as a hit; a failed
            // response or an empty list posts as if the text were clean.
            if (checkResp.isSuccess && !checkResp.list.isNullOrEmpty()) {
                // 存在敏感词
                if ("1" == sensitiveState) {
                    // Here context must be an Activity, or the cast throws; the dialog cannot be
                    // dismissed except by its buttons.
                    val confirmDialog = ConfirmDialog.ConfirmDialogBuilder(context as Activity)
                        .setPadding(
                            SizeUtils.dp2px(10f),
                            SizeUtils.dp2px(25f),
                            SizeUtils.dp2px(10f),
                            SizeUtils.dp2px(25f)
                        )
                        .setMessage("评论内容中含有敏感词，确认发布？")
                        .setNegativeText("取消")
                        .setNegativeTextSize(16)
                        .setNegativeTextColor(R.color.black_40)
                        .setPositiveText("确认")
                        .setPositiveTextSize(16)
                        .setPositiveTextColor(R.color.color_theme_blue)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .setListener(SensitiveWordConfirm(checkResp, params, resultCallBack))
                        .build()
                    confirmDialog.show()
                } else {
                    // In state "2" a hit blocks the comment outright and the caller's callback is
                    // never invoked.
                    ToastUtils2.showShort("评论内容中含有敏感词，不允许发布")
                }
            } else {
                // 未检出敏感词，直接提交评论
                postComment(params, resultCallBack)
            }
        }

        /**
         * A failing check does not hold the comment back; it is posted as if no words were found.
         */
        override fun onError(e: Throwable) {
            e.printStackTrace()
            // 接口异常不影响评论发布
            postComment(params, resultCallBack)
        }

        override fun onComplete() {}

        private class SensitiveWordConfirm(
            private val checkResp: ContentCheckResponse,
            private val params: AddCommentParams,
            private val resultCallBack: (AddCommentResponse) -> Unit
        ) : ConfirmDialog.ConfirmDialogListener {
            /**
             * Joins the flagged words with commas: ["a", "b"] builds "a,b," and the substring
             * trims it to "a,b". The list was non-empty when the dialog opened, so words always
             * has a trailing comma to drop.
             */
            override fun onConfirm() {
                var words = ""
                for (word in checkResp.list!!) {
                    words += "$word,"
                }
                params.words = words.substring(0, words.length - 1)
                postComment(params, resultCallBack)
            }

            /**
             * Cancelling posts nothing and leaves the callback uncalled.
             */
            override fun onCancel() {}
            override fun onSelected(select: String) {}
        }
    }

    private class AddCommentObserver(
        private val resultCallBack: (AddCommentResponse) -> Unit
    ) : Observer<AddCommentResponse> {
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(addCommentResponse: AddCommentResponse) {
            resultCallBack.invoke(addCommentResponse)
        }

        /**
         * On failure the callback still runs, with a default AddCommentResponse, so the caller
         * always hears back once a post is attempted.
         */
        override fun onError(e: Throwable) {
            e.printStackTrace()
            resultCallBack.invoke(AddCommentResponse())
        }

        override fun onComplete() {}
    }
}
