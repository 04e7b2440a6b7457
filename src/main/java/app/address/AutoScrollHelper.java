package app.address;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Auto-scrolls a horizontal card list (topic cards, recommended videos) one card every two seconds
 * while the user does not touch it. The timers live in CardAutoScroller, one per RecyclerView; the
 * list given is the one the view's adapter shows: one of two items or fewer never scrolls.
 */
public final class AutoScrollHelper {

    public static final AutoScrollHelper INSTANCE = new AutoScrollHelper();
    public static final AutoScrollHelper instance = INSTANCE;

    private AutoScrollHelper() {
    }

    public void startScroll(RecyclerView recyclerView, List<?> items) {
        if (recyclerView == null || items == null || items.size() <= 2) {
            return;
        }
        CardAutoScroller.INSTANCE.startAutoScroll(recyclerView);
    }

    public void startAutoScroll(RecyclerView recyclerView, List<?> items) {
        startScroll(recyclerView, items);
    }

    public void autoScroll(RecyclerView recyclerView, List<?> items) {
        startScroll(recyclerView, items);
    }
}
