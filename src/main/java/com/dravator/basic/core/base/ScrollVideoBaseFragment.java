/*
 * Ties the shared AudioPlayerManager player to a fragment's RecyclerView and lifecycle. A scroll
 * listener, attached one second after initWidget and again on each return to portrait, releases
 * the player when its item scrolls off screen outside full screen; landscape detaches the
 * listener. Each hook acts only when the manager's play tag equals getVideoPlayerTag, leaving
 * playback under other tags alone. onPause records whether playback was running so onResume can
 * resume it, while refresh and destroy release it.
 */
package com.dravator.basic.core.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import androidx.viewbinding.ViewBinding;

import recycler.BaseRecyclerAdapter;

import audio.AudioPlayerManager;

public abstract class ScrollVideoBaseFragment <VB extends ViewBinding> extends BaseFragment<VB> {

    /**
     * Created on first add and nulled on remove, so each return to portrait builds a fresh
     * listener.
     */
    private RecyclerView.OnScrollListener onScrollVideoPlayListener;

    /**
     * Kept so that removeScrollVideoPlayListener can cancel a delayed attach that is still
     * pending.
     */
    private Runnable addScrollRunnable;

    /**
     * Snapshot taken in onPause of whether the manager was playing anything; onResume reads it.
     */
    private boolean isPlaying = false;

    // 滑动视频播放关联
    private void addScrollVideoPlayListener() {
        // 播放视频添加滑动监听
        if (onScrollVideoPlayListener == null)
            onScrollVideoPlayListener = new RecyclerView.OnScrollListener() {
                public int firstVisible, lastVisible;

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (!(layoutManager instanceof LinearLayoutManager)) {
                        return;
                    }
                    int headerSize = 0;
                    if (recyclerView.getAdapter() instanceof BaseRecyclerAdapter) {
                        headerSize = ((BaseRecyclerAdapter) recyclerView.getAdapter()).getHeaderCount();
                    }

                    LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                    // Header rows are subtracted from the first position only. With one header and
                    // adapter positions 3 to 8 visible, the checked range is 2 to 8, and a
                    // playPosition of 1 releases the player.
                    firstVisible = manager.findFirstVisibleItemPosition() - headerSize;
                    lastVisible = manager.findLastVisibleItemPosition();
                    // 播放播放的时候滚动 把不可见的播放器停掉，并且不在全屏的情况下需要销毁
                    int playPosition = AudioPlayerManager.instance().getPlayPosition();
                    // Only non-negative positions under this fragment's tag are checked.
                    if (playPosition >= 0 && TextUtils.equals(AudioPlayerManager.instance().getPlayTag(), getVideoPlayerTag())) {
                        if ((playPosition < firstVisible || playPosition > lastVisible)) {//如果播放位置超出了屏幕
                            // Full-screen playback keeps running even when its row is off screen.
                            if (!AudioPlayerManager.isFullScreen((Activity) context)) {
                                AudioPlayerManager.releaseAll();
                            }
                        }
                    }

                }
            };
        if (addScrollRunnable == null) {
            addScrollRunnable = () -> recyclerView.addOnScrollListener(onScrollVideoPlayListener);
        }
        // Attaching is delayed by one second. The same runnable instance is reused, so
        // removeCallbacks can cancel it.
        recyclerView.postDelayed(addScrollRunnable, 1000);
    }

    private void removeScrollVideoPlayListener() {
        if (addScrollRunnable != null) {
            recyclerView.removeCallbacks(addScrollRunnable);
            addScrollRunnable = null;
        }
        if (onScrollVideoPlayListener != null) {
            recyclerView.removeOnScrollListener(onScrollVideoPlayListener);
            onScrollVideoPlayListener = null;
        }
    }

    /**
     * Defaults to the concrete subclass's simple name, for example NewsFragment. Every hook
     * compares this value with the manager's play tag.
     */
    public String getVideoPlayerTag() {
        return this.getClass().getSimpleName();
    }

    @CallSuper
    @Override
    public void initWidget(@Nullable Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        addScrollVideoPlayListener();
    }

    @Override
    public boolean onBackPressed() {
        // 视频全屏监听
        if (AudioPlayerManager.backFromFullScreen(context)) {
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait re-attaches the listener after the same one-second delay. Landscape cancels any
        // pending attach and detaches the listener.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            addScrollVideoPlayListener();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            removeScrollVideoPlayListener();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AudioPlayerManager.instance().getPlayTag().equals(getVideoPlayerTag()))
            AudioPlayerManager.releaseAll();
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        AudioPlayerManager mediaPlayManager = AudioPlayerManager.instance();
        // Recorded before the tag check, so it reflects any playback; onResume resumes only when
        // the tag also matches.
        isPlaying = mediaPlayManager.isPlaying();
        if (isPlaying && mediaPlayManager.getPlayTag().equals(getVideoPlayerTag())) {
            AudioPlayerManager.pausePlayback();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        AudioPlayerManager mediaPlayManager = AudioPlayerManager.instance();
        // A refresh releases this fragment's playback completely instead of pausing it.
        if (mediaPlayManager.isPlaying() && mediaPlayManager.getPlayTag().equals(getVideoPlayerTag())) {
            AudioPlayerManager.releaseAll();
        }
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        if (isPlaying && AudioPlayerManager.instance().getPlayTag().equals(getVideoPlayerTag()))
            AudioPlayerManager.resumePlayback();
    }

}
