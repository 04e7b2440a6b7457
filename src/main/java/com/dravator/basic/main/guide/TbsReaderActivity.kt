/*
 * Shows a document by downloading it from the routed url into the download directory, then handing
 * the file to a TbsReaderView placed in the layout's root container. onCreate sets the layout and
 * calls initViews, which injects url through ARouter, wires the close button, builds the reader
 * view, adds it to the container and starts the download. The download callback moves the progress
 * bar and, once the file is downloaded, reaches showFile through openDocument. The reader view is
 * kept in a field so showFile can reuse it and onDestroy can stop it.
 */
package com.dravator.basic.main.guide

import android.app.Activity
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import app.common.FileDownloader
import app.common.FileUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.smtt.sdk.TbsReaderView
import com.vector.update_app.view.NumberProgressBar
import com.dravator.basic.main.R
import java.io.File

@Route(path = "/main/TbsReaderurl")
class TbsReaderActivity : Activity(), TbsReaderView.ReaderCallback {

    /**
     * ARouter.inject in initViews fills this from the route's extras, and it is null until then,
     * so downloadFile must run after injection.
     */
    @JvmField
    @Autowired
    var url: String? = null

    lateinit var tempPath: String
    var readerView: TbsReaderView? = null
    lateinit var readerContainer: FrameLayout
    lateinit var progressBar: NumberProgressBar
    lateinit var closeButton: ImageButton

    lateinit var currentFile: File

    /**
     * This runs at construction, before onCreate, so tempPath is fixed under the external storage
     * root for the whole life of the activity.
     */
    init {
        tempPath = "${Environment.getExternalStorageDirectory()}/TbsReaderTemp"
    }

    fun downloadFile() {
        FileDownloader.getInstance().download(url, FileUtils.getDownloadDir(this), object : FileDownloader.DownloadCallback {
            override fun onStart() {

            }

            // Progress may arrive off the main thread, so the bar update is posted to the UI
            // thread.
            override fun onProgress(progress: Int) {
                runOnUiThread { progressBar.progress = progress }
            }

            override fun onDownloaded(file: File) {
                openDocument(this@TbsReaderActivity,file)
            }
        })
    }

    override fun onCallBackAction(actionType: Int?, args: Any?, result: Any?) {

    }

    fun createReaderView(): TbsReaderView {
        return TbsReaderView(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tbs_reader)
        initViews()
    }

    fun initViews() {
        ARouter.getInstance().inject(this)
        closeButton = findViewById(R.id.right_btn)
        closeButton.setImageResource(R.drawable.ic_url_close)
        closeButton.visibility = View.VISIBLE
        closeButton.setOnClickListener(this::onCloseClick)
        progressBar = findViewById(R.id.number_progress_bar)
        readerView = createReaderView()
        readerContainer = findViewById(R.id.li_root)
        readerContainer.addView(readerView)
        downloadFile()
    }

    override fun onDestroy() {
        super.onDestroy()
        readerView!!.onStop()
    }

    fun onCloseClick(v: View?) {
        finish()
    }

    fun showFile(file: File) {
        currentFile = file
        var mkdir = File(tempPath)
        // mkdir creates only the last directory level, and a failure is only logged; opening still
        // goes on.
        if (!mkdir.exists() && !mkdir.mkdir()) {
            Log.d("print", "创建/TbsReaderTemp失败！！！！！")
        }
        var bundle = Bundle()
        bundle.putString("filePath", file.toString())
        bundle.putString("tempPath", tempPath)
        if (readerView == null)
            readerView = createReaderView()
        // preOpen is asked with the file's extension. When it returns false, openFile is never
        // called and nothing is shown.
        var preOpen = readerView!!.preOpen(FileUtils.getFileExtension(file.toString()), false)
        if (preOpen) {
            // The bundle carries the filePath and tempPath keys that the reader reads from.
            runOnUiThread { readerView!!.openFile(bundle) }
        }
    }

    companion object MyCompanion {
        @JvmStatic
        fun openDocument(activity: TbsReaderActivity, file: File) {
            activity.showFile(file)
        }
    }
}
