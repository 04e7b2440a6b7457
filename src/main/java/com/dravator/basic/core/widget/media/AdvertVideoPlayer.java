package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The player of a video advert card in the news list: muted-style list player that plays in place
 * (no detail page), shows its cover while paused, and plays only when the list allows it
 * ({@link #setUnPlay(boolean)}: the list scrolls it in and out of play itself).
 */
public class AdvertVideoPlayer extends XYVideoPlayer {

    private boolean detailed;
    private boolean unPlay;

    public AdvertVideoPlayer(Context context) {
        super(context);
    }

    public AdvertVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public AdvertVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvertVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether the player sits on a detail page (false in the list). */
    public void setDetailed(boolean detailed) {
        this.detailed = detailed;
    }

    public boolean isDetailed() {
        return detailed;
    }

    /** When set, the player doesn't start by itself (the adapter's "don't play" setting). */
    public void setUnPlay(boolean unPlay) {
        this.unPlay = unPlay;
    }

    public boolean isUnPlay() {
        return unPlay;
    }

    @Override
    public void startPlayLogic() {
        if (unPlay) {
            return;
        }
        super.startPlayLogic();
    }
}
