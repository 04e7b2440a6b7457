/*
 * Brings up the X5 web core, starting from initTbsCore. Once a status is stored it just
 * re-initialises; otherwise it prefers a .tbs bundled under assets/tbs, then a core URL from the
 * fetched config, and finally plain initX5 with the download fallback. Bundled or downloaded cores
 * are copied into filesDir/tbs off the main thread and passed to QbSdk.installLocalTbsCore, whose
 * listener re-runs initX5 afterwards. The stored x5InitStatus (0 unset, 1 after install code 200,
 * 2 after an X5 load) gates initTbsCore and downloadIfWifi.
 */
package com.dravator.basic.common.utils

import android.content.Context
import app.common.AppLogger
import app.common.CoreDownloadClient
import app.common.TbsConfigService
import com.blankj.utilcode.util.FileUtils
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsDownloader
import com.dravator.basic.common.base.BaseApplication
import com.dravator.basic.common.http.RetrofitManager
import zlc.season.rxdownload4.download
import io.reactivex.rxkotlin.subscribeBy
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap
import zlc.season.rxdownload4.task.Task
import io.reactivex.Observable

object X5Initializer {

    /**
     * 预加载X5内核
     */
    internal fun initX5(context: Context, download: Boolean = false) {
        QbSdk.canGetDeviceId(false)
        QbSdk.canGetAndroidId(false)
        QbSdk.canGetSubscriberId(false)
        val map = HashMap<String, Any>()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)
        AppLogger.debug("x5 init start")
        // download is passed on so that X5InitCallback falls back to downloadIfWifi only when
        // asked; TbsDownloadListener uses the default false.
        QbSdk.initX5Environment(context, X5InitCallback(context, download))
    }

    fun initTbsCore(context: Context) {
        // Status 1 or 2 means a core was installed or loaded before, so the copy and download
        // steps are skipped.
        if (getInitStatus(context) != 0) {
            initX5(context)
            return
        }
        // Asset copies and downloaded cores both end up here, and downloads first land in its
        // download subfolder.
        val path = context.filesDir.absolutePath + "/tbs"
        //优先本地初始化
        val local = findAssetCoreName(context)
        if (!local.isNullOrEmpty()) {
            // The callback runs on the main thread with the copied path, or with an empty string
            // if the copy failed.
            copyCoreFile(context, true, local, path) {
                installLocalCore(context, it)
            }
            return
        }
        //本地没有。请求配置后判断是否有tbscore下载信息
        fetchTbsConfig { cfg ->
            if (null != cfg && cfg.needInitSelf) {//应用下载和init tbscore
                // x5core serves as the URL, and the file is copied from tbs/download into tbs
                // before it is installed.
                downloadCoreIfMissing(cfg.x5core, path) { downloaded ->
                    copyCoreFile(context, false, downloaded ?: "", path) {
                        // Only the copy in tbs is kept.
                        FileUtils.delete(downloaded)
                        installLocalCore(context, it)
                    }
                }
                return@fetchTbsConfig
            }
            // Reached with no config or with needInitSelf false.
            initX5(context, true)
        }

    }


    /**
     * 获取内核配置信息
     */
    private fun fetchTbsConfig(callback: (TbsConfig?) -> Unit) {
        RetrofitManager.getInstance().getRetrofit().create(TbsConfigService::class.java).fetchTbsConfig()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(TbsConfigObserver(callback))
    }


    private fun downloadCoreIfMissing(url: String, scope: String, callback: (String?) -> Unit) {
        // The file name is the URL's last path segment; for example, .../tbs_core_123_a.tbs is
        // saved as scope/download/tbs_core_123_a.tbs.
        val request = Task(
            url,
            saveName = url.substringAfterLast("/"),
            savePath = "$scope/download"
        )
        // An existing file with that name skips the download and is returned at once.
        if (request.file().exists()) {
            callback.invoke(request.file().absolutePath)
        } else {
            // The callback fires only on completion; progress is only logged.
            request.download(request = CoreDownloadClient).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeBy(onError = {
                    it.printStackTrace()
                }, onComplete = {
                    callback.invoke(request.file().absolutePath)
                }, onNext = {
                    AppLogger.debug("x5 download progress: ${it.percentStr()}")
                })
        }
    }

    /**
     * 安装本地内核
     */
    private fun installLocalCore(context: Context, path: String?) {
        // A null or empty path, as from a failed copy, does nothing.
        if (!path.isNullOrEmpty()) {
            // The listener is registered first so that onInstallFinish can delete this path.
            setTbsListener(context, path)
            QbSdk.installLocalTbsCore(
                context,
                parseCoreVersion(path.substringAfterLast("/")),//version
                path
            )
        }

    }

    /**
     * 解析coreVersion
     */
    private fun parseCoreVersion(coreName: String): Int {
        // Captures the digits after tbs_core_, so tbs_core_123_a.tbs gives 123; a name without
        // this pattern gives 0.
        val r = Regex("tbs_core_(\\d+)_")
        val mr = r.find(coreName)
        val v = mr?.groups?.get(1)?.value
        return v?.toInt() ?: 0

    }

    /**
     * 查找本地core
     */
    private fun findAssetCoreName(context: Context): String? {
        //检查asset是否含有内核？
        try {
            // A null listing counts as empty, and the first name ending in .tbs wins, so listing
            // order decides between several.
            val assets = context.assets.list("tbs") ?: arrayOf()
            for (name in assets) {
                if (name.endsWith(".tbs")) {
                    return name
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    private fun getInitStatus(context: Context): Int {
        return SPUtils.getInt(context, "x5InitStatus", 0)
    }

    private fun copyCoreFile(
        context: Context,
        fromAsset: Boolean,
        coreFile: String,
        dest: String,
        callback: (String?) -> Unit
    ) {
        // The copy runs on the io scheduler, and its path or empty string reaches the callback on
        // the main thread.
        Observable.just(coreFile)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .map {
                if (fromAsset) {
                    copyAssetCore(context, it, dest)
                } else {
                    copyFileToDir(File(it), dest)
                }
            }.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeBy {
                callback.invoke(it)
            }
    }

    internal fun saveInitStatus(context: Context, status: Int) {
        SPUtils.putInt(context, "x5InitStatus", status)
    }

    private fun setTbsListener(context: Context, coreFile: String? = null) {
        QbSdk.setTbsListener(TbsDownloadListener(context, coreFile))
    }

    private fun copyAssetCore(context: Context, coreFile: String, dest: String): String {
        try {
            val destFileDir = File(dest)
            if (!destFileDir.exists()) {
                destFileDir.mkdirs()
            }
            // The asset keeps its own name in dest, which keeps the version parseable.
            val destFile = File(destFileDir, coreFile)
            val assetName = "tbs/$coreFile"
            context.assets.open(assetName).use { inStream ->
                FileOutputStream(destFile).use { out -> inStream.copyTo(out) }
            }
            return destFile.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // An empty string signals the IOException, and installLocalCore skips it.
        return ""
    }

    private fun copyFileToDir(src: File, dest: String): String {
        try {
            val destFileDir = File(dest)
            if (!destFileDir.exists()) {
                destFileDir.mkdirs()
            }
            val destFile = File(destFileDir, src.name)
            FileInputStream(src).use { inStream ->
                FileOutputStream(destFile).use { out -> inStream.copyTo(out) }
            }
            return destFile.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 仅在WiFi下利用下载功能安装内核
     */
    internal fun downloadIfWifi(context: Context) {
        setTbsListener(context)
        val status = getInitStatus(context)
        val isWifi = NetWorkUtil.getNetType(BaseApplication.instance()) == NetWorkUtil.NetType.WIFI
        // Returns early if a status is stored, a download is already running, or the network is
        // not Wi-Fi.
        if ((status == 1 || status == 2) || TbsDownloader.isDownloading() || !isWifi) {
            return
        }
        // Reached only after every guard passes; results go to the listener set above, which has
        // no core file.
        QbSdk.reset(context)
        TbsDownloader.startDownload(context)
        AppLogger.info("x5 TbsDownloader.startDownload")
    }
}
