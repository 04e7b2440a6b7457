/*
 * Maps micro-app URLs that carry a recognised prefix to a local page. That page is an extracted
 * copy in app storage, a bundled copy under assets/mapps, or a zip that is downloaded and unpacked
 * first. resolveUrl parses the app code, page name and trailing path, then picks a source from two
 * per-app preference values: a version number and an update flag. Downloads go through
 * loadAppSingle, which chains createDownloadSingle, unzipAndResolve and saveVersionRecord. The
 * synchronized cache map shares each download per app code. prefetchApps compares server versions
 * with stored ones ahead of time, and copyBundledApps clears extracted copies of bundled apps and
 * zeroes their versions.
 */
package app.micro

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ZipUtils
import com.dravator.basic.dao.appConifg.AppThemeInstance
import com.dravator.basic.dao.model.response.main.AppMicroData
import app.common.AppLogger
import app.common.FallbackRemoteApi
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.regex.Pattern
import org.reactivestreams.Subscription
import prefs.AppPreferences
import zlc.season.rxdownload4.Progress
import zlc.season.rxdownload4.download
import zlc.season.rxdownload4.task.Task

object MicroAppManager {
    /**
     * Maps an app code to its in-flight or finished download Single; entries are removed on
     * dispose or error, so a failed download is retried on the next request, while successful
     * entries keep replaying their URL.
     */
    private val cache = mutableMapOf<String, Single<String>>()

    /**
     * Delivers the final URL through urlCallback, synchronously on the local-file and asset paths
     * and on the main thread after a download; an empty URL or one without an app code is returned
     * unchanged.
     */
    fun resolveUrl(
        context: Context,
        url: String,
        startDownload: () -> Unit = {},
        downloadProgress: (Double) -> Unit = {},
        urlCallback: (String) -> Unit
    ) {
        if (TextUtils.isEmpty(url)) {
            urlCallback.invoke(url)
            return
        }
        // For a prefixed URL ending in -shop/detail.html?x=1, the query and fragment are cut and
        // the text after the first dash gives "shop/detail.html", so appCode is "shop", indexName
        // is "detail.html" and path becomes "?x=1".
        val codeInUrl = extractAppCodeFromUrl(url)
        val appCode = getFirstPathSegment(codeInUrl)
        val indexName = getIndexName(codeInUrl)
        if (TextUtils.isEmpty(appCode)) {
            urlCallback.invoke(url)
            return
        }

        // path keeps whatever follows the code segment in the original URL, such as a query or
        // fragment, so it can be appended to the local URL.
        val startPath = url.indexOf(codeInUrl) + codeInUrl.length
        val path = url.substring(startPath)
        val version = AppPreferences().getInt(getVersionKey(appCode), 0)
        val unzip = AppPreferences().getBoolean(getUnzipFlagKey(appCode), false)

        // A nonzero version with the update flag clear means an extracted copy is expected on
        // disk; a zero version or a set flag sends the request to the download branch.
        if (!unzip && version != 0) {
            val toFile = getIndexFilePath(context, appCode, indexName)
            val newFile = File(toFile)
            if (newFile.exists()) {
                urlCallback.invoke(getFileUrl(context, appCode, indexName) + path)
            } else {
                // 不存在需要重置为0
                AppPreferences().setInt(getVersionKey(appCode), 0)
                //如果解压完还没有的话，如果assets里面有就取assets里面的
                val assetsList = context.assets.list(getAssetDir(appCode))
                var realAssetsIndex: String? = null
                if (assetsList != null) {
                    for (indexInAsset in assetsList) {
                        if (indexInAsset == indexName) {
                            realAssetsIndex = indexInAsset
                            break
                        }
                    }
                }
                if (realAssetsIndex?.isNotEmpty() == true) {
                    urlCallback.invoke(getAssetUrl(appCode, indexName) + path)
                } else {
                    // The version is now 0, so this recursive call lands in the download branch
                    // and cannot recurse again.
                    resolveUrl(context, url, startDownload, downloadProgress, urlCallback)
                }
            }
        } else {
            val app =
                AppThemeInstance.getInstance().microAppList?.find { app1 -> extractAppCode(app1.code) == appCode }
            // Apps missing from the server list cannot be downloaded, so the bundled asset URL is
            // returned whether or not that asset exists.
            if (app == null) {
                urlCallback.invoke(getAssetUrl(appCode, indexName) + path)
                return
            }

            //如果此时正在下载，则让开始下载
            synchronized(cache) {
                // An existing entry means another caller already started the download, so this
                // caller still gets its start notice; new downloads send theirs from
                // loadAppSingle.
                if (cache.containsKey(appCode)) {
                    startDownload.invoke()
                }
            }
            //同步进行，为了避免重复下载，加下面这把锁来限制单次下载
            val load = synchronized(cache) {
                // getOrPut inside the lock creates one Single per app code, and cache() replays
                // its URL to later subscribers, so a second request joins the running download.
                // Progress reaches only the callbacks of the first caller.
                cache.getOrPut(appCode) {
                    loadAppSingle(context, app, indexName, startDownload, downloadProgress)
                        .doOnDispose { removeCache(appCode) }
                        .doOnError { synchronized(cache) { removeCache(appCode) } }
                        .cache()
                }
            }
            // onError also ends in urlCallback, with the asset URL, so the caller gets an answer
            // on failure as well.
            load.observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { html -> urlCallback.invoke(html + path) },
                    onError = { handleFallbackError(appCode, urlCallback, indexName, path, it) }
                )
        }
    }

    fun handleFallbackError(
        appCode: String,
        urlCallback: (String) -> Unit,
        indexName: String,
        path: String,
        it: Throwable
    ) {
        // The fallback keeps the original trailing path and points at the bundled asset page.
        AppLogger.error("下载失败 for $appCode: ${it.message}")
        val fallbackUrl = getAssetUrl(appCode, indexName) + path
        urlCallback.invoke(fallbackUrl)
    }

    fun removeCache(appCode: String) {
        cache.remove(appCode)
    }


    /**
     * The second slash-separated segment names the page, e.g. "shop/detail.html" gives
     * "detail.html" and "shop/a/b.html" gives "a"; with no slash the page defaults to index.html.
     */
    private fun getIndexName(appCodePath: String?) = if (
        appCodePath.isNullOrEmpty() || appCodePath.contains("/").not()
    ) {
        "index.html"
    } else {
        appCodePath.split("/")[1]
    }

    private fun getFirstPathSegment(codeInUrl: String) = if (codeInUrl.contains("/")) {
        codeInUrl.split("/")[0]
    } else {
        codeInUrl
    }

    /**
     * Returns "" for URLs without the recognised prefix, and resolveUrl then treats the URL as an
     * ordinary one.
     */
    private fun extractAppCodeFromUrl(url: String?): String = if (TextUtils.isEmpty(url)) {
        ""
    } else {
        when {
            isXinhuaCode(url) -> {
                extractAppCode(
                    if (url?.contains("?") == true) {
                        url.split("?")[0]
                    } else {
                        url
                    }.let {
                        if (it?.contains("#") == true) {
                            it.split("#")[0]
                        } else {
                            it
                        }
                    } ?: ""
                )
            }

            else -> ""
        }
    }

    /**
     * Takes the text between the first and second dash of a prefixed code, e.g. prefix-shop-x
     * gives "shop"; codes without the prefix or without a dash pass through unchanged, so short
     * codes stay as they are.
     */
    private fun extractAppCode(code: String): String =
        if (isXinhuaCode(code) && code.contains("-")) {
            code.split("-")[1]
        } else {
            code
        }

    /**
     * The deletion filter accepts only entries whose name under the root directory matches a
     * folder listed in assets/mapps; each of those versions is then set to 0, so resolveUrl no
     * longer looks for an extracted copy.
     */
    fun copyBundledApps(context: Context) {
        val list = context.assets.list("mapps")
        val rootDir = getRootDir(context)
        FileUtils.deleteFilesInDirWithFilter(rootDir) { isListedAsset(rootDir, list, it) }
        list?.forEach {
            AppPreferences().setInt(getVersionKey(it), 0)
        }
    }

    private fun isListedAsset(
        rootDir: String,
        list: Array<String>?,
        file: File?
    ): Boolean {
        // Strips the root path and its separator, e.g. root/shop gives "shop"; a null file yields
        // "", which never matches.
        val name = file?.path?.substring(rootDir.length + 1) ?: ""
        return list != null && list.contains(name)
    }

    /**
     * Runs the sync with no target app code, so only the version-comparison branch of
     * syncMicroApps applies.
     */
    fun prefetchApps(context: Context, list: List<AppMicroData>?) {
        syncMicroApps(context, list)
    }

    private fun syncMicroApps(
        context: Context,
        list: List<AppMicroData>?,
        appCode: String? = null,
        indexName: String = "index.html",
        startDownload: () -> Unit = {},
        downloadProgress: (Double) -> Unit = {},
        urlCallback: (String?) -> Unit = {}
    ) {
        // Apps whose state is 0 are skipped entirely.
        list?.forEach { app ->
            if (app.state == 0) {
                return@forEach
            }
            val localAppCode = extractAppCode(app.code)

            // A null appCode compares every app's server version with the stored one; a non-null
            // code downloads only the matching app, without comparing versions.
            val key = appCode
            if (key == null) {
                //进行版本对比
                val defVersion = AppPreferences().getInt(getVersionKey(localAppCode), 0)
                val version = app.version
                val assetList = context.assets.list(getAssetDir(localAppCode))
                var assetIndexInAssets: String? = null
                assetList?.forEach { indexInAsset ->
                    if (indexInAsset == indexName) {
                        assetIndexInAssets = indexInAsset
                        return@forEach
                    }
                }
                // If the bundled assets hold the index page, a newer server version is downloaded
                // now. Otherwise only the flag is stored, e.g. stored 2 and server 3 gives true,
                // and resolveUrl then downloads on demand because the flag routes it to its
                // download branch.
                if (assetIndexInAssets?.isNotEmpty() == true) {
                    if (defVersion < version) {
                        loadAppSingle(context, app, indexName, startDownload, downloadProgress)
                            .subscribe(
                                {
                                    notifyEndWithValue(urlCallback, it)
                                },
                                {
                                    notifyEndWithError(urlCallback, it)
                                }
                            )
                    }
                } else {
                    //assets中没有，记录是否需要更新
                    AppPreferences().setBoolean(getUnzipFlagKey(localAppCode), defVersion < version)
                }

            } else {
                if (localAppCode == key) {
                    loadAppSingle(context, app, indexName, startDownload, downloadProgress)
                        .subscribe(
                            {
                                notifyEndWithCode(urlCallback, it)
                            },
                            {
                                notifyEndCodeError(urlCallback, it)
                            }
                        )
                }
            }
        }
    }

    /**
     * Success passes the URL through, while both error variants below pass null, so callers read
     * null as failure.
     */
    private fun notifyEndWithValue(urlCallback: (String?) -> Unit, it: String?) {
        urlCallback.invoke(it)
    }

    private fun notifyEndWithError(urlCallback: (String?) -> Unit, it: Throwable?) {
        urlCallback.invoke(null)
    }

    private fun notifyEndWithCode(urlCallback: (String?) -> Unit, it: String?) {
        urlCallback.invoke(it)
    }

    private fun notifyEndCodeError(urlCallback: (String?) -> Unit, it: Throwable) {
        urlCallback.invoke(null)
    }

    private fun loadAppSingle(
        context: Context,
        app: AppMicroData,
        indexName: String,
        startDownload: () -> Unit,
        downloadProgress: (Double) -> Unit
    ): Single<String> {

        // startDownload fires when the Single is built, not when it is subscribed.
        startDownload.invoke()
        val appCode = extractAppCode(app.code)
        val appRootDir = getAppDir(context, appCode)
        val fileName = resolveZipName(app.path, app.id)

        // The zip lands in the app directory and is unzipped on the io scheduler; after switching
        // to the main thread, the version is stored and the flag cleared, on success only.
        return createDownloadSingle(
            appCode,
            app.path,
            appRootDir,
            fileName,
            downloadProgress
        )
            .flatMap { zipFile -> unzipAndResolve(appRootDir, context, appCode, indexName, zipFile) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { saveVersionRecord(appCode, app, it) }
    }

    /**
     * appCode为小程序编号，unzipDir为解压后的地址，fileName为下载文件名，
     * @param fileFullUrl 下载的链接
     * */
    private fun createDownloadSingle(
        appCode: String,
        fileFullUrl: String,
        unzipDir: String,
        fileName: String,
        downloadProgress: (Double) -> Unit
    ): Single<File> = Single.create<File> { emitter ->
        downloadZipTo(fileFullUrl, fileName, unzipDir, appCode, downloadProgress, emitter)
    }

    /**
     * appCode为小程序编号，unzipDir为解压后的地址，fileName为下载文件名，
     * @param fileUrl 下载的链接
     * @param emitter 接收到下载结果的通知
     * */
    private fun downloadZipTo(
        fileUrl: String,
        fileName: String,
        unzipDir: String,
        appCode: String,
        downloadProgress: (Double) -> Unit,
        emitter: SingleEmitter<File>
    ) {
        // The zip is saved directly into the app directory under the resolved name. Completion
        // emits File(unzipDir/fileName) to the Single, and errors go to the same emitter.
        Task(fileUrl, saveName = fileName, savePath = unzipDir)
            .let { task ->
                task.download(
                    dispatcher = DownloadResponseTransformer,
                    request = FallbackRemoteApi
                )
                    .doOnSubscribe { subscription -> logDownloadStart(appCode, subscription) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = { throwable -> handleDownloadError(emitter, appCode, throwable) },
                        onComplete = { handleDownloadSuccess(unzipDir, fileName, emitter, appCode) },
                        onNext = { progress -> logDownloadProgress(downloadProgress, appCode, progress) }
                    )
            }

    }

    private fun logDownloadProgress(
        downloadProgress: (Double) -> Unit,
        appCode: String,
        progress: Progress
    ) {
        // Runs on the main thread because of the observeOn above.
        downloadProgress.invoke(progress.percent())
        AppLogger.debug("本地模板：$appCode 下载进度：${progress.percent()}")
    }

    private fun handleDownloadSuccess(
        unzipDir: String,
        fileName: String,
        emitter: SingleEmitter<File>,
        appCode: String
    ) {
        // The File is rebuilt from the same directory and name given to the Task, so the two must
        // stay in step.
        emitter.onSuccess(File(unzipDir + File.separator + fileName))
        AppLogger.debug("本地模板：$appCode 下载成功")
    }

    private fun handleDownloadError(
        emitter: SingleEmitter<File>,
        appCode: String,
        throwable: Throwable
    ) {
        throwable.printStackTrace()
        emitter.onError(throwable)
        AppLogger.debug("本地模板：$appCode 下载失败")
    }

    /**
     * The subscription is not used; only the start is logged.
     */
    private fun logDownloadStart(appCode: String, subscription: Subscription) {
        AppLogger.debug("本地模板：$appCode 开始下载")
    }

    /**
     * Unzipping and copying are blocking file work, so they run on the io scheduler.
     */
    private fun unzipAndResolve(
        unzipDir: String,
        context: Context,
        appCode: String,
        indexName: String,
        zipFile: File
    ): Single<String> = Single.fromCallable { unzipAndGetIndex(unzipDir, zipFile, context, appCode, indexName) }.subscribeOn(Schedulers.io())

    private fun unzipAndGetIndex(
        unzipDir: String,
        zipFile: File,
        context: Context,
        appCode: String,
        indexName: String
    ): String {
        val finalDir = File(unzipDir)
        // Archives are unpacked into an unzip subfolder first so that a wrapper folder can be
        // flattened.
        val tempDir = File("$finalDir/unzip")

        val unzipFiles = ZipUtils.unzipFile(zipFile, tempDir)!!
        // The first entry matching the index name has its parent folder's contents copied into the
        // app directory, so dist/index.html ends up at appDir/index.html; with no match the whole
        // temp tree is copied as is.
        unzipFiles.find { it.name == indexName }?.let {
            val updirFile = it.parentFile
            FileUtils.copy(updirFile, finalDir)
        } ?: FileUtils.copy(tempDir, finalDir)
        // Both the zip and the temp folder are removed after copying, leaving only the extracted
        // files.
        FileUtils.delete(zipFile)
        FileUtils.delete(tempDir)

        // The URL is built from indexName and assumes the copy above placed that page at the app
        // directory root.
        return getFileUrl(context, appCode, indexName)
    }

    private fun saveVersionRecord(appCode: String, app: AppMicroData, unused: String) {
        // Storing the version and clearing the flag makes the next resolveUrl take its
        // extracted-file branch.
        AppPreferences().setInt(getVersionKey(appCode), app.version)
        AppPreferences().setBoolean(getUnzipFlagKey(appCode), false)
    }

    /**
     * 从网址中取文件名
     */
    private fun resolveZipName(path: String, id: String): String {
        return if (path.isNotEmpty()) {
            var p = path
            val i = p.indexOf('#')
            if (i > 0) {
                p = p.substring(0, i)
            }

            val j = p.indexOf('?')
            if (j > 0) {
                p = p.substring(0, j)
            }

            val k = p.indexOf('/')
            if (k >= 0) {
                p = p.substring(k + 1)
            }

            if (p.isNotEmpty() && p.matches(Pattern.compile("[a-zA-Z_0-9.\\-()%]+").toRegex())) {
                p
            } else {
                "$id.zip"
            }
        } else {
            "$id.zip"
        }
    }

    private fun getIndexFilePath(context: Context, appCode: String, indexName: String): String =
        getAppDir(context, appCode) + "/" + indexName

    private fun getAssetUrl(appCode: String, indexName: String): String =
        "file:///android_asset/${getAssetDir(appCode)}/$indexName"

    private fun getAssetDir(app: String) = "mapps/$app"

    private fun getFileUrl(context: Context, appCode: String, indexName: String): String =
        "file://" + getIndexFilePath(context, appCode, indexName)

    private fun getAppDir(context: Context, appCode: String): String =
        getRootDir(context) + File.separator + appCode

    private fun getRootDir(context: Context) =
        "${context.filesDir.absolutePath}${File.separator}mapps"

    /**
     * Keys run the code through extractAppCode, so a full prefixed code and its short form share
     * one key, e.g. both give mappsshopv; the update flag key ends in u instead.
     */
    private fun getVersionKey(appCode: String): String =
        "mapps${extractAppCode(appCode)}v"

    private fun getUnzipFlagKey(appCode: String): String =
        "mapps${extractAppCode(appCode)}u"

    /**
     * Both public checks only test for the recognised prefix, the same test as the private check
     * below.
     */
    fun isConvergenceUrl(url: String?): Boolean = isXinhuaCode(url)

    fun isMicroAppUrl(url: String?): Boolean = isXinhuaCode(url)

    private fun isXinhuaCode(url: String?): Boolean =
        url?.startsWith("MediaConvergenceXinhua") == true
}
