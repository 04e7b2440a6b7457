package app.address;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/**
 * Auto-play of list videos: among the rows on screen, the first whose player (view id
 * {@code playViewId}) lies wholly inside the band between {@code rangeTop} and
 * {@code rangeBottom} (screen y) starts playing; a playing video of the list that leaves the band
 * is released, also when the list settles after a scroll. Also tells when the list has been
 * scrolled to its end (load more).
 */
public class ScrollAutoPlayHelper {

    private final int playViewId;
    private final int rangeTop;
    private final int rangeBottom;
    private int firstVisible;
    private int lastVisible;

    public ScrollAutoPlayHelper(int playViewId, int rangeTop, int rangeBottom) {
        this.playViewId = playViewId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
    }

    public void setVisibleRange(int first, int last) {
        this.firstVisible = first;
        this.lastVisible = last;
    }

    public int getFirstVisible() {
        return firstVisible;
    }

    public int getLastVisible() {
        return lastVisible;
    }

    /** The list player at that adapter position, or null when the row is not on screen. */
    public XYVideoPlayer getPlayerAt(RecyclerView recyclerView, int position, int viewId) {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return null;
        }
        View view = holder.itemView.findViewById(viewId);
        return view instanceof XYVideoPlayer ? (XYVideoPlayer) view : null;
    }

    /** Plays the video of the row at that adapter position, if the row is on screen. */
    public void playAt(RecyclerView recyclerView, int position) {
        XYVideoPlayer player = getPlayerAt(recyclerView, position, playViewId);
        if (player != null) {
            startPlay(player);
        }
    }

    /** Starts the player unless it is already playing or preparing. */
    public void startPlay(XYVideoPlayer player) {
        if (player == null) {
            return;
        }
        int state = player.getCurrentPlayer().getCurrentState();
        if (state == GSYVideoView.CURRENT_STATE_PLAYING || state == GSYVideoView.CURRENT_STATE_PREPAREING) {
            return;
        }
        player.startPlayLogic();
    }

    private boolean inBand(View view) {
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int top = location[1];
        int bottom = top + view.getHeight();
        return top >= rangeTop && bottom <= rangeBottom;
    }

    /** Plays the first video wholly inside the band; releases the list's playing video once it left. */
    public void playVisible(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        XYVideoPlayer target = null;
        boolean playingStillVisible = false;
        GSYVideoView playing = GSYVideoManager.instance().listener();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View row = recyclerView.getChildAt(i);
            View view = row.findViewById(playViewId);
            if (!(view instanceof XYVideoPlayer)) {
                continue;
            }
            XYVideoPlayer player = (XYVideoPlayer) view;
            boolean visible = inBand(player);
            if (playing != null && (playing == player || playing == player.getCurrentPlayer())) {
                playingStillVisible = visible;
            }
            if (visible && target == null) {
                target = player;
            }
        }
        if (playing != null && !playingStillVisible && isInList(recyclerView, playing)) {
            GSYVideoManager.releaseAllVideos();
        }
        if (target != null) {
            startPlay(target);
        }
    }

    private static boolean isInList(RecyclerView recyclerView, View view) {
        for (View v = view; v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() == recyclerView) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called on each scroll state change of the list: once the list settles, the video now in the
     * band plays (a swipe moves on to the next video). True once the list rests at its end (time
     * to load the next page).
     */
    public boolean shouldLoadMore(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            playVisible(recyclerView);
        }
        return recyclerView != null && newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1);
    }
}
