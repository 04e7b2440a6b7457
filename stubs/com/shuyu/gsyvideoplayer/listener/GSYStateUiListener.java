// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.listener.GSYStateUiListener (same shape).
package com.shuyu.gsyvideoplayer.listener;

/** Hears each change of the player's state (GSYVideoView.CURRENT_STATE_* values). */
public interface GSYStateUiListener {
    void onStateChanged(int state);
}
