/*
 * Plays one video full screen from routed extras. initView2 binds the back view and injects the
 * video url, cover and showSmall flag, and initVideo then configures and starts the player.
 * Auto-completion or leaving fullscreen finishes the screen. The small-screen button hands the
 * stream to a FloatPlayerView at the current position and then finishes. Shared audio is paused
 * and resumed with the lifecycle, stopped on back, and stopped on destroy unless a float window is
 * showing.
 */
package com.dravator.basic.news.detail

import android.content.Intent
import android.text.TextUtils
import android.view.View

import app.address.PermissionHelper

import audio.AudioPlayerManager

import app.common.AppUtils
import app.common.DensityUtils
import app.common.ToastUtils2

import floatwindow.FloatWindowManager

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack as GsyVideoCallback

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.dravator.basic.core.CoreApplication
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.widget.media.FloatPlayerView
import com.dravator.basic.core.widget.media.XYVideoPlayer
import com.dravator.basic.dao.presenter.BasePresenter
import com.dravator.basic.news.R

/**
 * 单个视频播放
 */
@Route(path = "/news/videoSingleDetail")
class VideoSingleActivity : BaseActivity<BasePresenter>() {
    lateinit var videoView: XYVideoPlayer
    lateinit var backView: View

    @JvmField
    @Autowired
    var videoUrl: String? = null

    @JvmField
    @Autowired(name = "videoImg")
    var coverUrl: String? = null

    /**
     * When true, the player shows its small-screen button, whose click moves playback into the
     * float window.
     */
    @JvmField
    @Autowired
    var showSmall: Boolean = false

    private fun bindViews(root: View) {
        videoView = root.findViewById(R.id.video_view)
        backView = root.findViewById(R.id.iv_back)
        backView.setOnClickListener { onBackButtonClick(it) }
    }

    override fun isFullscreen(): Boolean {
        return true
    }

    private fun onBackButtonClick(view: View) {
        finishIfBackClicked(view)
    }

    private fun finishIfBackClicked(view: View) {
        if (view.id == R.id.iv_back) {
            finish()
        }
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_video_single
    }

    override fun initView2() {
        bindViews(rootView)
        ARouter.getInstance().inject(this)
        initVideo()
    }

    /**
     * An empty videoUrl shows a toast and returns before any player setup.
     */
    private fun initVideo() {
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtils2.showToastRes(R.string.invalid_video_url)
            return
        }
        videoView.setShowSmall(showSmall) // 设置小屏按钮是否可见

        // Without a cover url, the video url itself is passed to loadCoverImage.
        videoView.loadCoverImage(if (TextUtils.isEmpty(coverUrl)) videoUrl else coverUrl, R.drawable.vc_default_image_16_9)
        //设置播放按钮位置，中间或下方
        videoView.setPlayButtonPosition(1)
        videoView.setUpLazy(videoUrl, true, null, null, null)
        videoView.backButton.visibility = View.GONE
        videoView.setAutoFullWithSize(true)
        videoView.setShowPauseCover(true)
        videoView.setReleaseWhenLossAudio(false)
        videoView.setShowFullAnimation(false)
        videoView.setIsTouchWiget(true)
        // If this url equals the content id stored on the application, playback starts from the
        // stored currentPosition.
        if (videoUrl == CoreApplication.instance().contentId) {
            videoView.setSeekOnStart(CoreApplication.instance().currentPosition) //连接续播
        }
        videoView.startPlayLogic()
        // Completion leaves fullscreen first if the player is in it, then finishes; quitting
        // fullscreen also finishes the activity.
        videoView.setVideoAllCallBack(object : GsyVideoCallback() {
            override fun onAutoComplete(url: String?, vararg objects: Any?) {
                super.onAutoComplete(url, *objects)
                if (this@VideoSingleActivity.videoView.isIfCurrentIsFullscreen) {
                    this@VideoSingleActivity.videoView.onBackFullscreen()
                }
                finish()
            }

            override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                super.onQuitFullscreen(url, *objects)
                finish()
            }
        })
        videoView.getmIvShowSmall().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // Without overlay permission, the click does nothing.
                if (!PermissionHelper.checkOverlayPermission(videoView.context)) {
                    return
                }
                AudioPlayerManager.stopPlay()
                val floatPlayerView = FloatPlayerView(AppUtils.getAppContext())
                CoreApplication.instance().currentLiveId = videoUrl // 在浮标中续播
                // Stores the url as the live id and starts the float player at the embedded
                // player's current position.
                floatPlayerView.play(videoUrl, videoUrl, 1000, "", videoView.gsyVideoManager.currentPosition)
                //之后可以通过FloatWindowManager对象进行控制
                FloatWindowManager.attach(AppUtils.getAppContext())
                        .setView(floatPlayerView)
                        .setWidth(DensityUtils.dp2px(224f))
                        .setHeight(DensityUtils.dp2px(126f))
                        .setX(DensityUtils.getScreenWidth(AppUtils.getAppContext()) - DensityUtils.dp2px(224f))
                        .setY(DensityUtils.getScreenHeight(AppUtils.getAppContext()) - DensityUtils.dp2px(226f))
                        .setGravity(2)
                        .setDraggable(false)
                        .show()
                // The window is 224 x 126 dp, placed at x = screen width - 224 dp and y = screen
                // height - 226 dp. For example, on a 1080 px wide screen with 224 dp at 672 px, x
                // = 408 px. The window is hidden right after show, and then the activity finishes.
                FloatWindowManager.getInstance().hide()
                finish()
            }
        })
    }

    /**
     * Stops shared audio before normal back handling, unless AudioPlayerManager consumes the
     * press.
     */
    override fun onBackPressed() {
        if (AudioPlayerManager.shouldInterceptBack(this)) {
            return
        }
        AudioPlayerManager.stopPlay()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!FloatWindowManager.isShowing()) {
            AudioPlayerManager.stopPlay()
        }
    }

    /**
     * Calling setIntent lets inject read the new extras before the player is set up again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        initView2()
    }

    override fun onPause() {
        super.onPause()
        AudioPlayerManager.pausePlay()
    }

    /**
     * Shared audio resumes only on Wi-Fi; otherwise it stays paused from onPause.
     */
    override fun onResume() {
        super.onResume()
        if (CommonUtil.isWifiConnected(context)) {
            AudioPlayerManager.resumePlay()
        }
    }
}
