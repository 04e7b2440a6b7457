/*
 * Overlays one video player on a web view at absolute coordinates and starts playing a URL in it.
 * All the show methods end in playVideo, and showVideoOnUiThread is the only one that moves the
 * work to the UI thread. The player field is reused across calls: each new play releases and
 * detaches the previous playback, moves the same view to the new rectangle and attaches it again.
 * When a video completes or fails, the player leaves fullscreen, the library's videos are released
 * and the player is detached from the web view. The removeVideo and releaseVideo methods stop
 * playback from outside, and releaseVideo also drops the view so the next play builds a new one.
 */
package api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.core.widget.web.X5BridgeWebView;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import app.integral.IntegralHelper;

import audio.AudioPlayerManager;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

public class WebVideoHelper {

    /**
     * Callers that go through this instance share the single player field below.
     */
    public static final WebVideoHelper INSTANCE = new WebVideoHelper();

    public static WebVideoHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Null before the first play and after releaseVideo; otherwise it holds the one view that
     * every call moves and reuses.
     */
    public XYVideoPlayer player;

    /**
     * Calls playVideo on the caller's thread, so it must already run on the UI thread.
     */
    public final void showVideoOnUi(X5BridgeWebView webView, String videoUrl, String coverUrl, int x, int y, int width, int height, String contextId, boolean isLive) {
        playVideo(webView, videoUrl, coverUrl, x, y, width, height, contextId, isLive);
    }

    /**
     * 展示播放器
     */
    public void showVideo(X5BridgeWebView webView, String videoUrl, int x, int y, int width, int height) {
        // A null cover is passed straight on to setCoverImage.
        showVideoWithCover(webView, videoUrl, null, x, y, width, height);
    }

    public void showVideoWithCover(X5BridgeWebView webView, String videoUrl, String coverUrl, int x, int y, int width, int height) {
        // The empty content id is what IntegralHelper.reportResourceAccess later receives.
        showVideoWithId(webView, videoUrl, coverUrl, x, y, width, height, "");
    }

    public void showVideoWithId(X5BridgeWebView webView, String videoUrl, String coverUrl, int x, int y, int width, int height, String contextId) {
        showVideoOnUiThread(webView, videoUrl, coverUrl, x, y, width, height, contextId, false);
    }

    public void showVideoOnUiThread(X5BridgeWebView webView, String videoUrl, String coverUrl, int x, int y, int width, int height, String contextId, boolean isLive) {
        Context context = webView.getContext();
        // When the web view's context is not an Activity, nothing is posted and the video is never
        // shown.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(() -> showVideoOnUi(webView, videoUrl, coverUrl, x, y, width, height, contextId, isLive));
        }
    }

    public void playVideo(X5BridgeWebView webView, String videoUrl, String coverUrl, int x, int y, int width, int height, String contextId, boolean isLive) {
        if (webView == null) {
            return;
        }
        // Only null stops here. An empty URL goes on to the builder, which is given "" for it.
        if (videoUrl == null) {
            return;
        }
        Context context = webView.getContext();
        AbsoluteLayout.LayoutParams params;
        // The first call creates the view with absolute params, so x and y place it inside the web
        // view.
        if (player == null) {
            player = new XYVideoPlayer(context);
            player.setContentDescription(context.getString(R.string.video));
            params = new AbsoluteLayout.LayoutParams(width, height, x, y);
        } else {
            // This releases and detaches the old playback but keeps the instance, so its
            // AbsoluteLayout params from the earlier call can be edited in place.
            removeVideo(false);
            params = (AbsoluteLayout.LayoutParams) player.getLayoutParams();
            params.x = x;
            params.y = y;
            params.height = height;
            params.width = width;
        }
        player.setLayoutParams(params);
        // After removeVideo the view has no parent, so it is added again. The check stops it from
        // being added twice.
        if (!(player.getParent() instanceof ViewGroup)) {
            webView.addView(player);
        }
        player.setCoverImage(coverUrl, R.drawable.vc_default_image_16_9);
        player.setContentId(contextId);
        player.setLive(isLive);
        if (isLive) {
            player.setupLiveMode();
        }

        new GSYVideoOptionBuilder()
                // 加载的地址
                .setUrl(TextUtils.isEmpty(videoUrl) ? "" : videoUrl)
                .setPlayTag("Js-Video")
                .setPlayPosition(0)
                // 是否需要全屏锁定屏幕功能
                .setNeedLockFull(true)
                .setCacheWithPlay(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);

                    }

                    @Override
                    public void onStartPrepared(String url, Object... objects) {
                        super.onStartPrepared(url, objects);
                        // Runs each time preparation starts, reporting the content id together
                        // with the URL actually being loaded.
                        IntegralHelper.reportResourceAccess(contextId, url);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        // Fullscreen is left first so the view is back in its window before it is
                        // removed. releaseAllVideos acts on every video in the library's manager,
                        // not only this player.
                        if (WebVideoHelper.this.player.isIfCurrentIsFullscreen()) {
                            WebVideoHelper.this.player.onBackFullscreen();
                        }
                        com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
                        if (WebVideoHelper.this.player.getParent() instanceof ViewGroup) {
                            webView.removeView(WebVideoHelper.this.player);
                        }
                    }

                    @Override
                    public void onPlayError(String url, Object... objects) {
                        // Same teardown as on completion, so a failed URL leaves no empty player
                        // on the page.
                        if (WebVideoHelper.this.player.isIfCurrentIsFullscreen()) {
                            WebVideoHelper.this.player.onBackFullscreen();
                        }
                        com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
                        if (WebVideoHelper.this.player.getParent() instanceof ViewGroup) {
                            webView.removeView(WebVideoHelper.this.player);
                        }
                    }
                }) //设置需要的callback
                .build(player);
        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.startWindowFullscreen(context, false, true);
            }
        });

        // The back button is hidden while the player is embedded in the page.
        player.getBackButton().setVisibility(View.GONE);

        player.setThumbPlay(true);
        // The options are applied by build(player) above before playback starts.
        player.startPlayLogic();
    }

    public void releaseVideo() {
        removeVideo(true);
    }

    public void removeVideo(boolean isNull) {
        if (player != null) {
            // Clears the audio manager's play tag before the video is released.
            AudioPlayerManager.getInstance().setPlayTag("");
            player.release();
            if (player.getParent() instanceof ViewGroup) {
                ((ViewGroup) player.getParent()).removeView(player);
            }
            // With false the view is kept for reuse. With true the next playVideo creates a new
            // view with new params.
            if (isNull) {
                player = null;
            }
        }
    }
}
