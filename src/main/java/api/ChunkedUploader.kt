/*
 * Uploads a local file in 1,048,576-byte chunks and then asks the server to merge them. uploadFile
 * computes the chunk count and MD5, and requestUploadInfo posts that metadata and hands the
 * server's upload info to continueUpload on an IO thread. Unless that info marks the file as
 * finished, continueUpload blocks on a CountDownLatch while a ChunkedFileReader feeds each chunk
 * through sendChunk to the blocking uploadChunk, which counts the latch down. notifyUploadFinished
 * then posts the merge request and delivers the response body string, or an empty string on
 * failure, to the caller on the main thread.
 */
package api

import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.dravator.basic.common.base.ObjResponse
import com.dravator.basic.common.http.HttpBodyFactory
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.dao.model.others.jsbridge.XhJsUploadInfoBean
import com.dravator.basic.dao.model.others.jsbridge.XhJsUploadInfoParam
import com.dravator.basic.dao.model.params.BaseParam
import io.reactivex.rxjava3.core.Observable
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url
import util.FileTypeUtils
import java.io.File
import java.util.Locale
import java.util.concurrent.CountDownLatch

class ChunkedUploader {

    /**
     * continueUpload creates this latch with one count per chunk, and uploadChunk counts it down
     * once per call in its finally block. The waiting thread therefore resumes only after every
     * chunk request has ended, whether or not it was accepted.
     */
    private var latch: CountDownLatch? = null

    /** Set when a chunk is not accepted; the merge is then not asked for. */
    @Volatile
    private var chunkFailed = false

    /**
     * 统一解析上传信息，获取上传信息后再执行分片上传。
     *
     * @param filePath       本地文件路径，为空时不做处理
     * @param uploadInfoUrl  获取上传信息的接口地址
     * @param uploadChunkUrl 分片上传的接口地址，请求一次分片提交一次
     * @param uploadFinishUrl 全部分片完成后通知服务端合并的接口地址
     * @param headers        写入请求头的参数
     * @param paramsMap      作为请求参数体提交的参数
     * @param isPostParams   为 true 时以 JSON 请求体通知合并，否则以表单提交
     * @param callback       回调合并接口返回的响应体内容，出错时回调空字符串
     */
    fun uploadFile(
        filePath: String?,
        uploadInfoUrl: String?,
        uploadChunkUrl: String?,
        uploadFinishUrl: String?,
        headers: HashMap<String, String>,
        paramsMap: HashMap<String, String>,
        isPostParams: Boolean,
        callback: (String) -> Unit
    ) {
        // A null or empty path returns without invoking callback, so the caller gets no result at
        // all.
        if (filePath.isNullOrEmpty()) {
            return
        }
        val file = File(filePath)
        val fileType = FileTypeUtils.getType(file)
        // This is 1 when the type string from FileTypeUtils contains a known video extension. For
        // example, "MP4" lowercases to "mp4" and gives 1, and anything else gives 0.
        val infoType = if (isVideoPath(fileType)) 1 else 0
        val fileName = file.name
        val totalSize = file.length()
        val md5 = FileUtils.getFileMD5ToString(file)

        // 默认 1M 一个分片
        val chunkSize = 1024 * 1024
        // This is ceiling division. A 2,500,000-byte file has 2 full chunks of 1,048,576 bytes
        // plus a remainder of 402,848, so the count is 3. Exactly 2,097,152 bytes gives 2, and an
        // empty file gives 0, so its latch lets await return at once.
        val chunkCount = (totalSize / chunkSize + if (totalSize % chunkSize == 0L) 0 else 1).toInt()

        // 先请求获取上传信息
        requestUploadInfo(
            chunkSize,
            chunkCount,
            md5,
            fileName,
            infoType,
            uploadInfoUrl,
            headers,
            paramsMap
        ) { uploadInfo ->
            continueUpload(
                chunkCount,
                file,
                chunkSize,
                md5,
                uploadFinishUrl,
                headers,
                paramsMap,
                isPostParams,
                callback,
                fileName,
                uploadChunkUrl,
                uploadInfo
            )
        }
    }

    /**
     * 获取上传信息后继续上传分片，由 [uploadFile] 内部调用。
     *
     * @param chunkCount 分片总数量
     * @param file       要上传的文件对象
     * @param chunkSize  每个分片的大小，默认 1M
     * @param md5        文件的 MD5
     * @param uploadFinishUrl 全部分片完成后通知服务端合并的接口地址
     * @param headersMap 写入请求头的参数
     * @param paramsMap  作为请求参数体提交的参数
     * @param isPostParams 为 true 时以 JSON 请求体通知合并，否则以表单提交
     * @param uploadResult 回调合并接口返回的响应体内容，出错时回调空字符串
     * @param fileName   文件名称，含文件后缀
     * @param uploadChunkUrl 分片上传的接口地址
     * @param uploadInfo 获取上传信息后返回的上传信息对象
     */
    private fun continueUpload(
        chunkCount: Int,
        file: File,
        chunkSize: Int,
        md5: String,
        uploadFinishUrl: String?,
        headersMap: HashMap<String, String>,
        paramsMap: HashMap<String, String>,
        isPostParams: Boolean,
        uploadResult: (String) -> Unit,
        fileName: String,
        uploadChunkUrl: String?,
        uploadInfo: XhJsUploadInfoBean
    ) {
        // When the server reports the file as finished, no chunk is read or sent and the merge
        // request goes out directly, with isMoreOnce set to "true".
        if (uploadInfo.isFinish) {
            // 服务端已有该文件时无需重复上传
        } else {
            // The latch must exist before the reader starts, because chunk callbacks count it down
            // as soon as their requests end.
            latch = CountDownLatch(chunkCount)
            val chunkFileReader = ChunkedFileReader(file, 4, chunkSize) { chunk, offset, data ->
                sendChunk(
                    chunkSize, chunkCount, md5, fileName, uploadInfo,
                    chunk, offset, data, uploadChunkUrl, headersMap, paramsMap
                )
            }
            chunkFileReader.start(null)
            // 等待所有分片上传结束
            latch?.await()
            // The await above blocks the IO scheduler thread that requestUploadInfo observes on,
            // not the main thread. Once it returns, any chunk that was not accepted skips the
            // merge.
            if (chunkFailed) {
                // The empty result is posted to the main thread so the caller is called back on
                // the same thread as on the successful path, where notifyUploadFinished observes
                // on the main thread.
                io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect { uploadResult("") }
                return
            }
        }

        notifyUploadFinished(
            md5,
            uploadFinishUrl,
            headersMap,
            paramsMap,
            uploadInfo,
            isPostParams,
            uploadResult
        )
    }

    /**
     * This is a substring test, not an exact suffix match. Any text containing one of these
     * extensions after lowercasing with the default locale counts as video, and an empty string is
     * false.
     */
    fun isVideoPath(path: String): Boolean {
        if (TextUtils.isEmpty(path)) {
            return false
        }
        val suffix = path.lowercase(Locale.getDefault())
        return suffix.contains("mp4") ||
                suffix.contains("avi") ||
                suffix.contains("mkv") ||
                suffix.contains("mov") ||
                suffix.contains("wmv") ||
                suffix.contains("flv") ||
                suffix.contains("3gp") ||
                suffix.contains("rmvb") ||
                suffix.contains("webm") ||
                suffix.contains("mpeg") ||
                suffix.contains("m4v")
    }

    /**
     * 请求获取上传信息
     * @param uploadInfoUrl 获取上传信息的接口地址
     * @param paramsMap 合并到请求体中的参数
     */
    fun requestUploadInfo(
        chunkSize: Int,
        chunks: Int,
        fileMd5: String,
        fileName: String,
        infoType: Int,
        uploadInfoUrl: String?,
        headers: HashMap<String, String>,
        paramsMap: HashMap<String, String>,
        callback: (XhJsUploadInfoBean) -> Unit
    ) {
        val xhJsUploadInfoParam = XhJsUploadInfoParam()
        xhJsUploadInfoParam.chunkSize = chunkSize
        xhJsUploadInfoParam.chunks = chunks
        xhJsUploadInfoParam.md5 = fileMd5
        xhJsUploadInfoParam.name = fileName
        val extendObj = JSONObject()
        extendObj.put("infoType", 0)     // 默认传递 0
        extendObj.put("fileType", infoType)  // 默认 0，1 = 视频
        // extendParam is sent as JSON text with infoType fixed at 0 and fileType taken from this
        // method's infoType argument, e.g. {"infoType":0,"fileType":1} for a video.
        xhJsUploadInfoParam.extendParam = extendObj.toString()

        val map = xhJsUploadInfoParam.mapNotNull
        // Caller params are copied last, so a key that matches a generated one replaces the
        // generated value.
        if (paramsMap.isNotEmpty()) {
            paramsMap.forEach {
                map[it.key] = it.value
            }
        }

        val multipartBody = HttpBodyFactory.create(map) as MultipartBody
        // Results are observed on the IO scheduler rather than the main thread, because the
        // callback leads into continueUpload, which blocks on the latch.
        RetrofitManager.getInstance().create(UploadApi::class.java)
            .postMultipartRx(uploadInfoUrl ?: "", headers, multipartBody.parts)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .subscribe(UploadInfoObserver(callback))
    }

    /**
     * This runs for each chunk the reader produces. Only a non-null data array leads to a request,
     * and the file path from a 201 response is stored on uploadInfo for the merge request.
     */
    private fun sendChunk(
        chunkSize: Int, chunks: Int, md5: String, name: String, uploadInfo: XhJsUploadInfoBean,
        chunk: Int, offset: Long, data: ByteArray?,
        uploadChunkUrl: String?, headersMap: HashMap<String, String>, paramsMap: HashMap<String, String>
    ) {
        if (data != null) {
            uploadChunk(
                chunkSize, chunks, md5, name, chunk, offset, data, uploadChunkUrl, headersMap,
                paramsMap,
                { fileUrl -> applyFilePath(uploadInfo, fileUrl) }
            )
        }
    }

    /**
     * Each call overwrites filePath, so notifyUploadFinished sends the path from the last 201
     * response applied.
     */
    private fun applyFilePath(uploadInfo: XhJsUploadInfoBean, fileUrl: String) {
        uploadInfo.filePath = fileUrl
    }

    /**
     * 上传一个分片
     * @param chunkSize 分片大小
     * @param chunks    分片总数
     * @param fileMd5 文件的 md5 值
     * @param fileName 文件的名称
     * @param chunk 当前分片的位置
     * @param offset 文件偏移值
     * @param bytes 当前分片的内容
     * @param uploadChunkUrl 上传资源地址
     * @param headers 写入到请求头的参数
     * @param paramsMap 请求参数
     * @param callback 服务端返回状态 201 时回调文件路径
     */
    fun uploadChunk(
        chunkSize: Int,
        chunks: Int,
        fileMd5: String,
        fileName: String,
        chunk: Int,
        offset: Long,
        bytes: ByteArray,
        uploadChunkUrl: String?,
        headers: HashMap<String, String>,
        paramsMap: HashMap<String, String>,
        callback: (String) -> Unit
    ) {
        val xhJsUploadInfoParam = XhJsUploadInfoParam()
        xhJsUploadInfoParam.chunkSize = chunkSize
        xhJsUploadInfoParam.chunks = chunks
        xhJsUploadInfoParam.md5 = fileMd5
        xhJsUploadInfoParam.name = fileName

        val params = xhJsUploadInfoParam.mapNotNull
        // Each chunk request repeats the whole-file metadata and adds the chunk index, this
        // chunk's byte count and an empty signature. Caller params are applied afterwards and can
        // replace any of these keys.
        params["chunk"] = chunk.toString()
        params["size"] = bytes.size.toString()
        params["signature"] = ""

        if (paramsMap.isNotEmpty()) {
            paramsMap.forEach {
                params[it.key] = it.value
            }
        }

        val byteArray = listOf("file" to bytes)
        val multipartBody = HttpBodyFactory.create(params, byteArray) as MultipartBody

        // The synchronous Retrofit instance and Call.execute block the calling thread until the
        // server responds. That blocking is what lets the latch track when each chunk has
        // finished.
        val retrofit = RetrofitManager.getInstance().getSyncRetrofit()
        val uploadApi = retrofit.create(UploadApi::class.java)
        var accepted = false
        try {
            val execute = uploadApi.postMultipartCall(uploadChunkUrl ?: "", headers, multipartBody.parts).execute()
            if (execute.isSuccessful) {
                val responseBody = execute.body()
                // A chunk counts as accepted only when the HTTP status is successful and the
                // parsed body reports success. A body status of "201" also passes its file path to
                // callback.
                if (responseBody?.isSuccess == true) {
                    accepted = true
                    val obj = responseBody.obj
                    if (obj != null && TextUtils.equals("201", obj.status)) {
                        callback.invoke(obj.filePath)
                    }
                }
            }
        } finally {
            // This finally runs on every path, including when execute throws, so a failed chunk is
            // recorded and the latch is counted down. The exception itself still propagates to the
            // caller.
            if (!accepted) chunkFailed = true
            latch?.countDown()
        }
    }

    /**
     * @param fileMd5 文件的 md5 值
     * @param uploadFinishUrl 通知服务器分片完成后的回调地址
     * @param headers 写入到请求头的参数
     * @param paramsMap 作为请求体参数的 map
     * @param uploadInfo 获取上传信息后返回的上传信息对象
     * @param isJsonBody 是否使用 json 传递 body 请求体
     * @param callback 回调服务端返回的响应体内容，出错时回调空字符串
     */
    fun notifyUploadFinished(
        fileMd5: String,
        uploadFinishUrl: String?,
        headers: HashMap<String, String>,
        paramsMap: HashMap<String, String>,
        uploadInfo: XhJsUploadInfoBean,
        isJsonBody: Boolean,
        callback: (String) -> Unit
    ) {

        val baseParam = BaseParam()
        val map = baseParam.mapNotNull
        map["md5"] = fileMd5
        // isMoreOnce reports whether the server already had the file, and filePath is the path
        // recorded from a 201 chunk response. A missing filePath or originName becomes an empty
        // string, and caller params copied afterwards replace matching keys.
        map["isMoreOnce"] = uploadInfo.isFinish.toString()
        map["filePath"] = uploadInfo.filePath ?: ""
        map["originName"] = uploadInfo.originName ?: ""
        if (paramsMap.isNotEmpty()) {
            paramsMap.forEach {
                map[it.key] = it.value
            }
        }

        // isJsonBody chooses a JSON body instead of form fields for the same map. Either way,
        // ResponseBodyObserver passes the body string to callback on the main thread, or an empty
        // string on error.
        val subscriber = if (isJsonBody) {
            RetrofitManager.getInstance().create(UploadApi::class.java)
                .postJsonBody(uploadFinishUrl ?: "", headers, map)
        } else {
            RetrofitManager.getInstance().create(UploadApi::class.java)
                .postFormFields(uploadFinishUrl ?: "", headers, map)
        }

        subscriber.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(ResponseBodyObserver(callback))
    }

    interface UploadApi {

        @FormUrlEncoded
        @POST
        @Headers("filterSignature:true", "X-Requested-With:XMLHttpRequest", "referer:https://news.example/")
        fun postFormFields(
            @Url url: String,
            @HeaderMap headers: Map<String, String>,
            @FieldMap fields: HashMap<String, String>
        ): Observable<Response<ResponseBody>>

        @POST
        @Headers("filterSignature:true", "X-Requested-With:XMLHttpRequest", "referer:https://news.example/")
        fun postJsonBody(
            @Url url: String,
            @HeaderMap headers: Map<String, String>,
            @Body body: HashMap<String, String>
        ): Observable<Response<ResponseBody>>

        @Multipart
        @POST
        @Headers("filterSignature:true", "X-Requested-With:XMLHttpRequest", "referer:https://news.example/")
        fun postMultipartCall(
            @Url url: String,
            @HeaderMap headers: Map<String, String>,
            @Part file: List<MultipartBody.Part>
        ): Call<ObjResponse<XhJsUploadInfoBean>>

        @Multipart
        @POST
        fun postMultipartRx(
            @Url url: String,
            @HeaderMap headers: Map<String, String>,
            @Part file: List<MultipartBody.Part>
        ): Observable<ObjResponse<XhJsUploadInfoBean>>

    }
}
