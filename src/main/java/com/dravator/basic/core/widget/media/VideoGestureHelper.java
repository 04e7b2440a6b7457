package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Edge swipes over a player page: a swipe to the right that starts at the left edge asks to go
 * back, a swipe to the left that starts at the right edge asks to share. The helper only watches
 * the events it is given; it consumes none, so taps, seeking and scrolling work as before.
 */
public class VideoGestureHelper {

    /** What an edge swipe asks for. */
    public interface GestureListener {
        void onBackAction();

        void onShareAction();
    }

    private static final float EDGE_DP = 24f;

    private final GestureListener listener;
    private final float edge;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean fromLeftEdge;
    private boolean fromRightEdge;

    public VideoGestureHelper(Context context, GestureListener listener) {
        this.listener = listener;
        this.edge = EDGE_DP * context.getResources().getDisplayMetrics().density;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Feeds one touch event of a view width px wide. The swipe counts when it ends at least a
     * quarter of the width away from where it started and moved more sideways than up or down.
     */
    public void onTouchEvent(MotionEvent event, int width) {
        if (listener == null || width <= 0) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                fromLeftEdge = downX <= edge;
                fromRightEdge = downX >= width - edge;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
                fromLeftEdge = false;
                fromRightEdge = false;
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                boolean sideways = Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) * 2;
                boolean farEnough = Math.abs(dx) >= width / 4f;
                if (sideways && farEnough) {
                    if (fromLeftEdge && dx > 0) {
                        listener.onBackAction();
                    } else if (fromRightEdge && dx < 0) {
                        listener.onShareAction();
                    }
                }
                fromLeftEdge = false;
                fromRightEdge = false;
                break;
            default:
                break;
        }
    }
}
