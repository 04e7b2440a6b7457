/*
 * Turns a mini-program address into a URL a web view can load: a downloaded package page, a
 * bundled asset page, or the address unchanged. openMiniProgram takes the code, page and suffix
 * from the address and reads the cached app.json (an AppBean) from AppPreferences. Within five
 * minutes of the last fetch it uses that cache; otherwise it fetches again with requestAppJson and
 * compares versionSerNo. Package installs go prepareAndDownload → downloadFile → unzipAndLoad →
 * ZipResultObserver, and downloadTasks stops a second download for a code while one runs. JSON
 * preview descriptors take openRemoteJson and AppJsonObserver into a separate preview folder, and
 * every result comes back through callbacks, on the main thread or synchronously on the caller's
 * thread.
 */
package com.dravator.basic.core.widget.web.miniprogram

import user.UserManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.common.AppLogger
import app.common.CoreDownloadClient
import com.blankj.utilcode.util.FileUtils
import com.google.gson.Gson
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.dao.model.params.BaseParam
import common.DownloadDispatcher
import app.remote.RemoteApi
import com.blankj.utilcode.util.ZipUtils
import zlc.season.rxdownload4.download
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import zlc.season.rxdownload4.task.Task
import org.json.JSONObject
import prefs.AppPreferences
import java.io.File
import java.io.IOException
import java.net.URL

/**
 * Singleton, so the preference cache and the in-flight download map are shared by every caller of
 * these methods.
 */
object MiniProgramManager {

    /**
     * Holds three values per app code: the app.json text, its fetch time in milliseconds, and a
     * per-user flag; it is created on first use.
     */
    private val cache by lazy {
        AppPreferences()
    }

    /**
     * App 已经缓存的json的Key
     */
    private fun jsonKey(appCode: String) = "xhmpapps" + normalizeCode(appCode) + "json"

    /**
     * App 预览的json
     */
    private fun previewJsonKey(appCode: String) = "xhmpappspreview" + normalizeCode(appCode) + "json"

    /**
     * App json缓存时间Key
     */
    private fun timeKey(appCode: String) = "xhmpapps" + normalizeCode(appCode) + "time"

    /**
     * App 介绍标记的Key（按用户区分）
     */
    private fun versionKey(appCode: String) = "xhmpapps" + normalizeCode(appCode) + "intro" + UserManager.getInstance().userId

    /**
     * 根据打开地址获取json缓存的Key，预览json使用预览Key
     */
    fun jsonKeyForUrl(url: String): String {
        // A JSON descriptor is keyed by its "code" field under the preview key. Any other address
        // is reduced to its app code first, e.g. "RedesignXinhuaMicro-abc/page.html?x=1" → "abc" →
        // "xhmpappsabcjson".
        if (isMicroJson(url)) {
            return previewJsonKey(JSONObject(url).optString("code"))
        }
        return jsonKey(firstPathSegment(extractAppCode(url)))
    }

    /**
     * Maps a normalized app code to its running download; entries are added after subscribing and
     * removed on completion or error, and the map is created lazily on the first download.
     */
    private var downloadTasks: HashMap<String, Disposable>? = null

    /**
     * 提取 RedesignXinhuaMicro-xxx
     */
    private fun extractAppCode(url: String): String {
        if (TextUtils.isEmpty(url)) return ""
        // Addresses without the marker, or that are not a preview JSON, give an empty code, which
        // callers treat as "not a mini-program".
        if (!isMicroCode(url)) return ""
        val withoutQuery = if (url.contains("?")) url.split("?")[0] else url
        // Query is dropped before the fragment, then normalizeCode keeps only the text between the
        // first and second hyphen, e.g. "RedesignXinhuaMicro-abc/detail.html?id=7" →
        // "abc/detail.html".
        return normalizeCode(if (withoutQuery.contains("#")) withoutQuery.split("#")[0] else withoutQuery)
    }

    /**
     * 下载文件
     */
    fun downloadFile(
        appCode: String,
        fileUrl: String,
        path: String,
        fileName: String,
        downloadFail: () -> Unit,
        downloadProgress: (Double) -> Unit,
        downloadSuccess: (File) -> Unit
    ) {
        // A live download for the same code makes this call fail at once instead of starting a
        // second copy; a disposed entry is ignored and overwritten below.
        if (downloadTasks?.containsKey(appCode) == true) {
            downloadTasks?.get(appCode)?.let {
                if (!it.isDisposed) {
                    downloadFail()
                    return
                }
            }
        }
        // rxdownload4 emits progress in onNext and completes once the file is at path/fileName;
        // all three callbacks are delivered on the main thread.
        val disposable = Task(fileUrl, saveName = fileName, savePath = path)
            .download(dispatcher = DownloadDispatcher, request = CoreDownloadClient)
            .doOnSubscribe {
                AppLogger.log("本地模板：$appCode 开始下载")
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    downloadTasks?.remove(appCode)
                    downloadFail()
                    AppLogger.log("本地模板：$appCode 下载失败")
                },
                onComplete = {
                    downloadTasks?.remove(appCode)
                    downloadSuccess(File(path + File.separator + fileName))
                    AppLogger.log("本地模板：$appCode 下载成功")
                },
                onNext = {
                    downloadProgress(it.percent())
                    AppLogger.log("本地模板：$appCode 下载进度：${it.percent()}")
                }
            )
        // The disposable is stored only after subscribing, so the duplicate check above sees it
        // from the next call onward.
        downloadTasks ?: run {
            downloadTasks = hashMapOf()
        }
        downloadTasks?.put(appCode, disposable)
    }

    /**
     * 拼接assets内置资源地址，assets中没有对应小程序包时返回null
     */
    private fun buildRemoteUrl(context: Context, url: String, appCode: String): String? {
        val matchedCode = extractAppCode(url)
        // Keeps everything after the matched code, e.g. "RedesignXinhuaMicro-abc/index.html?x=1"
        // with match "abc/index.html" leaves "?x=1".
        val pathAndParam = url.substring(url.indexOf(matchedCode) + matchedCode.length)
        // The asset URL always targets the package's index.html and the suffix is appended to it;
        // with no bundled package the caller receives null.
        return if (hasAssetApp(context, appCode)) {
            buildAssetUrl(normalizeCode(appCode)) + pathAndParam
        } else {
            null
        }
    }

    /**
     * 只请求json
     */
    fun requestAppJson(appCode: String, appJson: (String?) -> Unit) {
        // A new SupervisorJob scope with no dispatcher runs the blocking OkHttp call on
        // Dispatchers.Default; coroutineScope rethrows any child failure into the catch below.
        CoroutineScope(SupervisorJob()).launch {
            try {
                coroutineScope {
                    launch {
                        val json = async {
                            // The app code is inserted after the marker and hyphen in the
                            // template, so it must be the short code such as "abc", not the full
                            // marker form.
                            val url = URL(
                                String.format(
                                    "https://app-new.miniapp-host.example/applet/app/RedesignXinhuaMicro-%s/json/app.json",
                                    appCode
                                )
                            )
                            // read through the app's HTTP client (its server setting applies)
                            val response = RetrofitManager.getInstance().client.newCall(okhttp3.Request.Builder().url(url).build()).execute()
                            // A non-2xx status, like a network error or a missing body, ends in
                            // the catch and a null callback.
                            if (!response.isSuccessful) throw IOException("HTTP " + response.code)
                            return@async response.body!!.string()
                        }.await()
                        // Both the JSON and the timestamp are written before the callback, so
                        // fetchAppInfo's second openMiniProgram pass finds a fresh cache and takes
                        // the five-minute branch.
                        cache.putString(jsonKey(appCode), json)
                        cache.putLong(timeKey(appCode), System.currentTimeMillis())
                        // Posted to the main looper so callers may touch views from the callback.
                        Handler(Looper.getMainLooper()).post {
                            appJson(json)
                        }
                    }
                }
            } catch (e: Exception) {
                // Failures write nothing to the cache, so an earlier cached JSON and timestamp
                // stay as they were.
                e.printStackTrace()
                Handler(Looper.getMainLooper()).post {
                    appJson(null)
                }
            }
        }
    }

    /**
     * 页面传来的小程序code（可带 RedesignXinhuaMicro- 前缀、页面路径或参数）解析为 appCode
     */
    fun parseCode(code: String): String =
        firstPathSegment(if (isMicroCode(code)) extractAppCode(code) else code)

    /**
     * 小程序信息（app.json）：有缓存用缓存，否则远程请求；失败时回调null
     */
    fun getAppInfo(appCode: String, appInfo: (String?) -> Unit) {
        // A cache hit calls back synchronously on the caller's thread; a miss calls back later on
        // the main thread, possibly with null.
        val json = cache.getString(jsonKey(appCode), "")
        if (!json.isNullOrEmpty()) {
            appInfo(json)
        } else {
            requestAppJson(appCode, appInfo)
        }
    }

    /**
     * 小程序信息json缓存的Key
     */
    fun getAppInfoKey(appCode: String) = jsonKey(appCode)

    /**
     * 打开小程序，请求json之后再进行下载操作
     */
    fun openMiniProgram(
        context: Context,
        url: String,
        startDownload: () -> Unit,
        downloadProgress: (Double) -> Unit,
        urlCallback: (String?) -> Unit,
        miniAppBean: (AppBean) -> Unit
    ) {
        // An empty address is handed back unchanged, without touching the cache or network.
        if (TextUtils.isEmpty(url)) {
            urlCallback(url)
            return
        }
        // Preview descriptors bypass the cache logic below and always query the version API.
        if (isMicroJson(url)) {
            openRemoteJson(context, url, startDownload, downloadProgress, urlCallback, miniAppBean)
            return
        }
        try {
            // E.g. "RedesignXinhuaMicro-abc/detail.html?id=7": match "abc/detail.html", appCode
            // "abc", indexUrl "detail.html", suffix "?id=7". Only the second path segment is used
            // as the page, so "abc/a/b.html" gives page "a".
            val matchedCode = extractAppCode(url)
            val appCode = firstPathSegment(matchedCode)
            if (TextUtils.isEmpty(appCode)) {
                urlCallback(url); return
            }
            val indexUrl = secondPathSegment(matchedCode)
            // Both paths are compared in canonical form; a code or page containing ".." that
            // resolves outside filesDir/xhmpapps, or outside the package folder, returns the
            // original address.
            if (!isWithin(appsRootDir(context), localAppPath(context, appCode)) ||
                !isWithin(localAppPath(context, appCode), localFilePath(context, appCode, indexUrl))
            ) {
                urlCallback(url); return
            }
            val pathAndParam = url.substring(url.indexOf(matchedCode) + matchedCode.length)
            val appBeanKey = cache.getString(jsonKey(appCode), "")
            if (!appBeanKey.isNullOrEmpty()) {
                val appBean =
                    try {
                        // Gson throws on malformed text; the catch turns that into null so a
                        // corrupt cache entry triggers a fresh fetch instead of a crash.
                        Gson().fromJson(appBeanKey, AppBean::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                if (appBean == null) {
                    // json 无效 -> 回退请求逻辑
                    fetchAppInfo(
                        context,
                        url,
                        appCode,
                        startDownload,
                        downloadProgress,
                        urlCallback,
                        miniAppBean
                    )
                    return
                }
                // The open is recorded and the bean reported before the URL is chosen, even when a
                // newer version is fetched afterward.
                MiniProgramCounter.recordOpen(context, appBean, url)
                miniAppBean(appBean)
                // A missing timestamp reads as 0, which is always older than five minutes, so the
                // remote check runs.
                val lastUpdateTime = cache.getLong(timeKey(appCode), 0L)
                // 5 * 60 * 1000 = 300000 ms; fetched at T, an open at T+200000 reuses the cache,
                // one at T+400000 fetches again.
                val isRecentlyUpdated = System.currentTimeMillis() - lastUpdateTime <= 5 * 60 * 1000
                // A page file of zero bytes counts as not ready, the same as a missing one.
                val localReady = isLocalReady(localFilePath(context, appCode, indexUrl))
                if (isRecentlyUpdated) {
                    // 5分钟内更新过 -> 直接使用缓存
                    if (localReady) {
                        // Order of preference: downloaded page, then bundled asset, then a
                        // blocking download before opening.
                        urlCallback(localFileUrl(context, appCode, indexUrl) + pathAndParam)
                    } else if (hasAssetApp(context, appCode)) {
                        urlCallback(buildAssetUrl(normalizeCode(appCode)) + pathAndParam)
                        // The bundled page opens at once and the package is downloaded two seconds
                        // later on the main looper, ready for the next open.
                        Handler(Looper.getMainLooper()).postDelayed({
                            refreshInBackground(context, appBean, indexUrl)
                        }, 2000)
                    } else {
                        downloadAndOpen(
                            context,
                            appBean,
                            url,
                            pathAndParam,
                            appCode,
                            indexUrl,
                            startDownload,
                            downloadProgress,
                            urlCallback
                        )
                    }
                } else {
                    // 超过5分钟 -> 远程请求最新json再决策
                    requestAppJson(appCode) { latestJson ->
                        onRemoteAppJson(appBean, localReady, context, url, appCode, indexUrl, pathAndParam, startDownload, downloadProgress, { result ->
                            // 本地包未就绪时恢复原json，以便下次重新检查更新
                            if (result == null || !result.startsWith(localFileUrl(context, appCode, indexUrl))) {
                                cache.putString(jsonKey(appCode), appBeanKey)
                            }
                            urlCallback(result)
                        }, latestJson)
                    }
                }
            } else {
                // json 不存在 -> 远程拉取
                fetchAppInfo(
                    context,
                    url,
                    appCode,
                    startDownload,
                    downloadProgress,
                    urlCallback,
                    miniAppBean
                )
            }
        } catch (e: Exception) {
            // Any exception above ends here: the code is extracted again and the bundled asset
            // page is used when present, otherwise the original address.
            e.printStackTrace()
            var appCode: String? = null
            try {
                appCode = firstPathSegment(extractAppCode(url))
            } catch (_: Exception) { }
            if (!appCode.isNullOrEmpty() && hasAssetApp(context, appCode)) {
                val prefix = buildAssetUrl(normalizeCode(appCode))
                // The suffix is the text after the matched code, as computed in the main path.
                val suffix = url.substring(url.indexOf(extractAppCode(url)) + extractAppCode(url).length)
                urlCallback(prefix + suffix)
            } else {
                urlCallback(url)
            }
        }
    }

    private fun fetchAppInfo(
        context: Context,
        url: String,
        appCode: String,
        startDownload: () -> Unit,
        downloadProgress: (Double) -> Unit,
        appEnd: (String?) -> Unit,
        miniAppBean: (AppBean) -> Unit
    ) {
        // The fetched JSON is already cached by requestAppJson; a parse that succeeds restarts
        // openMiniProgram, which now finds that cache and a fresh timestamp instead of fetching
        // again.
        requestAppJson(appCode) {
            val bean = try {
                Gson().fromJson(it, AppBean::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (!it.isNullOrEmpty() && bean != null) {
                openMiniProgram(context, url, startDownload, downloadProgress, appEnd, miniAppBean)
            } else {
                // A failed fetch gives null text, which Gson parses to null, so this falls back to
                // the bundled asset URL or null.
                appEnd(buildRemoteUrl(context, url, appCode))
            }
        }
    }

    /**
     * "abc/index.html" → "abc"; text without a slash is returned as is.
     */
    private fun firstPathSegment(appCode: String) =
        if (appCode.contains("/")) {
            appCode.split("/")[0]
        } else {
            appCode
        }

    /**
     * Defaults to "index.html" when no page segment is given; "abc/detail.html" → "detail.html".
     */
    private fun secondPathSegment(appCode: String?): String {
        if (appCode.isNullOrEmpty() || !appCode.contains("/")) return "index.html"
        return appCode.split("/")[1]
    }

    fun isMicroCode(url: String?): Boolean {
        // True when the marker appears anywhere in the text, or when the text is a preview JSON
        // whose code carries it.
        return url?.contains("RedesignXinhuaMicro") == true || isMicroJson(url)
    }

    private fun isMicroJson(url: String?): Boolean {
        if (url == null) return false
        return try {
            // The whole string must parse as a JSON object with a "code" field containing the
            // marker; parse errors yield false.
            val json = JSONObject(url)
            if (json.has("code")) {
                json.optString("code").contains("RedesignXinhuaMicro")
            } else {
                false
            }
        } catch (e: Exception) { false }
    }

    fun saveVersionFlag(appCode: String, flag: Boolean) {
        // The key includes the current user id, so each signed-in user keeps a separate flag.
        cache.putBoolean(versionKey(appCode), flag)
    }

    fun hasCachedApp(appCode: String) =
        cache.getBoolean(versionKey(appCode), false)

    /**
     * 判断assets是否有对应小程序包
     */
    private fun hasAssetApp(context: Context, code: String): Boolean {
        return try {
            // A bundled package counts only if its folder under assets/xhmpapps lists an
            // index.html.
            val list = context.assets.list("xhmpapps/$code")
            list != null && list.contains("index.html")
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Every downloaded and preview package lives under filesDir/xhmpapps; the path checks in this
     * object use it as the boundary.
     */
    private fun appsRootDir(context: Context) = context.filesDir.absolutePath + File.separator + "xhmpapps"

    private fun isWithin(baseDir: String, target: String): Boolean {
        return try {
            val base = File(baseDir).canonicalFile
            val file = File(target).canonicalFile
            // Appending the separator makes the base itself and look-alike siblings fail, e.g.
            // ".../xhmpapps2/x" is not inside ".../xhmpapps".
            file.path.startsWith(base.path + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    fun normalizeCode(microCode: String): String {
        // "RedesignXinhuaMicro-abc" → "abc", while "abc" is returned unchanged; only the segment
        // up to a second hyphen survives, so "RedesignXinhuaMicro-abc-x" → "abc".
        if (isMicroCode(microCode) && microCode.contains("-")) {
            return microCode.split("-")[1]
        }
        return microCode
    }

    private fun localAppPath(context: Context, code: String) = appsRootDir(context) + File.separator + code

    /**
     * Preview packages sit in xhmpapps/preview/<code>, apart from installed ones.
     */
    private fun previewAppPath(context: Context, code: String) = appsRootDir(context) + File.separator + "preview" + File.separator + code

    private fun localFilePath(context: Context, code: String, file: String) = localAppPath(context, code) + "/" + file

    private fun previewFilePath(context: Context, code: String, file: String) = previewAppPath(context, code) + "/" + file

    private fun isLocalReady(filePath: String): Boolean {
        return FileUtils.isFileExists(filePath) && FileUtils.getLength(filePath) > 0
    }

    /**
     * Asset URLs always point to index.html regardless of the requested page.
     */
    private fun buildAssetUrl(code: String): String = "file:///android_asset/xhmpapps/$code/index.html"

    private fun localFileUrl(context: Context, code: String, file: String) = "file://" + localFilePath(context, code, file)

    private fun previewFileUrl(context: Context, code: String, file: String) = "file://" + previewFilePath(context, code, file)

    /**
     * Strips the fragment, then the query, then directories, e.g. "dl/p/pkg_1.2.zip?sig=x#f" →
     * "pkg_1.2.zip". An empty result, "." or "..", or any character outside the allowed set falls
     * back to code + ".zip".
     */
    private fun zipFileName(zipUrl: String, code: String): String {
        if (zipUrl.isNotEmpty()) {
            var clean = zipUrl
            val hash = clean.lastIndexOf('#')
            if (hash > 0) clean = clean.substring(0, hash)
            val q = clean.lastIndexOf('?')
            if (q > 0) clean = clean.substring(0, q)
            val slash = clean.lastIndexOf('/')
            if (slash >= 0) clean = clean.substring(slash + 1)
            if (clean.isNotEmpty() && clean != "." && clean != ".." && clean.matches(Regex("[a-zA-Z_0-9.\\-()%]+"))) return clean
        }
        return code + ".zip"
    }

    private fun unzipAndLoad(
        path: String,
        indexUrl: String,
        appEnd: (String) -> Unit,
        bean: AppBean,
        context: Context,
        zipFile: File
    ) {
        // Extraction and copying run on an IO thread; any exception reaches
        // ZipResultObserver.onError, which reports an empty string.
        Observable.just(0)
            .subscribeOn(Schedulers.io())
            .map {
                val savePath = File(path)
                val tmpDir = File(savePath.toString() + "/unzip")
                // The archive is unpacked into path/unzip first. If a file named like the page is
                // found, its parent folder is copied into path, so a zip wrapping everything in
                // one top folder still lands flat; otherwise the whole temp folder is copied.
                val unzipFile = ZipUtils.unzipFile(zipFile, tmpDir)
                unzipFile.firstOrNull { file ->
                    file.name == indexUrl
                }?.let { file ->
                    FileUtils.copy(file.parentFile, savePath)
                } ?: run {
                    FileUtils.copy(tmpDir, savePath)
                }
                // The zip and temp folder are deleted after copying; the emitted 1 is the success
                // status that ZipResultObserver checks.
                FileUtils.delete(zipFile)
                FileUtils.delete(tmpDir)
                1
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ZipResultObserver(appEnd, bean, context, indexUrl))
    }

    /**
     * 远程请求json监听
     */
    private class AppJsonObserver(
        private val appEnd: (String?) -> Unit,
        private val url: String,
        private val miniAppBean: (AppBean) -> Unit,
        private val context: Context,
        private val startDownload: () -> Unit,
        private val downloadProgress: (Double) -> Unit
    ) : Observer<MiniProgramResponse> {

        override fun onSubscribe(d: Disposable) {
        }

        /**
         * A successful response is marked as preview and cached under the preview key, since
         * jsonKeyForUrl maps a JSON address there; then it is reported and downloaded into the
         * preview folder.
         */
        override fun onNext(t: MiniProgramResponse) {
            if (t.isSuccess) {
                t.obj.let {
                    it.isPreview = true
                    cache.putString(jsonKeyForUrl(url), Gson().toJson(it))
                    miniAppBean(it)
                    prepareAndDownload(context, it, onStartDownload = startDownload, onProgress = downloadProgress, onEnd = appEnd)
                }
            } else {
                // Any failed response or error hands back the original descriptor text as the URL.
                appEnd(url)
            }
        }

        override fun onError(e: Throwable) {
            appEnd(url)
        }

        override fun onComplete() {
        }
    }


    /**
     * Converts the unzip result into a file URL, choosing the preview or installed folder by
     * bean.isPreview; errors report an empty string.
     */
    private class ZipResultObserver(
        private val onEnd: (String) -> Unit,
        private val bean: AppBean,
        private val context: Context,
        private val indexName: String
    ) : Observer<Any> {

        override fun onSubscribe(d: Disposable) {
        }

        override fun onError(e: Throwable) {
            e.printStackTrace()
            onEnd("")
        }

        override fun onComplete() {
        }

        override fun onNext(t: Any) {
            val status = (t as Number).toInt()
            handleStatus(status)
        }

        /**
         * Only status 1 produces a callback; any other value leaves the caller waiting.
         */
        private fun handleStatus(status: Int) {
            if (status == 1) {
                onEnd(if (bean.isPreview) {
                    previewFileUrl(context, normalizeCode(bean.code), indexName)
                } else {
                    localFileUrl(context, normalizeCode(bean.code), indexName)
                })
            }
        }
    }

    /**
     * 远程下载ZIP后解压并打开
     */
    fun prepareAndDownload(
        context: Context,
        bean: AppBean,
        indexName: String = "index.html",
        onStartDownload: () -> Unit = {},
        onProgress: (Double) -> Unit = {},
        onEnd: (String) -> Unit = {}
    ) {
        // onStartDownload fires before the path checks, so callers may see a start followed at
        // once by an empty result.
        onStartDownload()
        val code = normalizeCode(bean.code)
        val path = if (bean.isPreview) previewAppPath(context, code) else localAppPath(context, code)
        // The package folder must sit inside xhmpapps and the page inside the package, otherwise
        // an empty string is reported and nothing downloads.
        if (!isWithin(appsRootDir(context), path) || !isWithin(path, path + "/" + indexName)) {
            onEnd("")
            return
        }
        // A preview folder is wiped before each download; an installed folder is not, so new files
        // are copied over old ones.
        if (bean.isPreview) FileUtils.delete(path)
        // The download is keyed by the normalized code, so a preview and an install of the same
        // code share the one-at-a-time guard; the zip name falls back to miniAppId + ".zip".
        downloadFile(
            code,
            bean.zipUrl,
            path,
            zipFileName(bean.zipUrl, bean.miniAppId),
            { onEnd("") },
            { onProgress(it) },
            { zip -> unzipAndLoad(path, indexName, onEnd, bean, context, zip) }
        )
    }

    private fun downloadAndOpen(
        context: Context,
        bean: AppBean,
        url: String,
        pathAndParam: String,
        appCode: String,
        indexUrl: String,
        startDownload: () -> Unit,
        downloadProgress: (Double) -> Unit,
        appEnd: (String?) -> Unit
    ) {
        // On success the original suffix is appended to the local page URL; an empty result falls
        // back to the bundled asset URL or null.
        prepareAndDownload(context, bean, indexUrl, onStartDownload = startDownload, onProgress = downloadProgress, onEnd = { localUrl ->
            if (localUrl.isNotEmpty()) {
                appEnd(localUrl + pathAndParam)
            } else {
                appEnd(buildRemoteUrl(context, url, appCode))
            }
        })
    }

    private fun onRemoteAppJson(
        appBean: AppBean,
        localReady: Boolean,
        context: Context,
        url: String,
        appCode: String,
        indexUrl: String,
        pathAndParam: String,
        startDownload: () -> Unit,
        downloadProgress: (Double) -> Unit,
        appEnd: (String?) -> Unit,
        latestJson: String?
    ) {
        val latestBean =
            try {
                Gson().fromJson(latestJson, AppBean::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        // An update requires a parsed latest bean with a higher versionSerNo, e.g. cached 3 and
        // latest 4; a failed fetch yields no update.
        val needUpdate = latestBean != null && latestBean.versionSerNo > appBean.versionSerNo
        // A missing local page forces a download even without an update, using the latest bean
        // when present, else the cached one.
        if (needUpdate || !localReady) {
            downloadAndOpen(context, latestBean ?: appBean, url, pathAndParam, appCode, indexUrl, startDownload, downloadProgress, appEnd)
        } else {
            appEnd(localFileUrl(context, appCode, indexUrl) + pathAndParam)
        }
    }

    private fun refreshInBackground(context: Context, bean: AppBean, indexUrl: String) {
        // All callbacks are no-ops, so a failed or rejected download (for example one already
        // running) goes unnoticed.
        prepareAndDownload(context, bean, indexUrl, onStartDownload = { }, onProgress = { }, onEnd = { })
    }

    fun openRemoteJson(context: Context, url: String, startDownload: () -> Unit, downloadProgress: (Double) -> Unit, urlCallback: (String?) -> Unit, miniAppBean: (AppBean) -> Unit) {
        // Text that is not JSON returns silently, with no callback at all.
        val json = try {
            JSONObject(url)
        } catch (e: Exception) {
            return
        }
        val appCode = json.optString("code")
        val versionId = json.optString("versionId")
        val param = BaseParam().map

        // Only versionId is added to the BaseParam map; the request runs on an IO thread and
        // AppJsonObserver receives it on the main thread.
        param["versionId"] = versionId
        val remoteApi = RetrofitManager.getInstance().create(RemoteApi::class.java)
        remoteApi.getMiniProgramVersion(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AppJsonObserver(urlCallback, url, miniAppBean, context, startDownload, downloadProgress))
    }
}
