package app.common;

import android.view.View;
import android.view.ViewGroup;

/**
 * View layout helpers.
 */
public final class ViewUtils {

    /**
     * Told after each layout pass where the content under the view starts: the view's left edge
     * and, as {@code top}, its bottom edge (for a title bar: the top margin of what lies below).
     */
    public interface LayoutCallback {
        void onLayout(int left, int top);
    }

    private ViewUtils() {
    }

    /** Calls back after every layout pass of the view (and at once if it is already laid out). */
    public static void addLayoutCallback(final View view, final LayoutCallback callback) {
        if (view == null || callback == null) {
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                callback.onLayout(left, bottom);
            }
        });
        if (view.isLaidOut()) {
            callback.onLayout(view.getLeft(), view.getBottom());
        }
    }

    public static void setViewMargins(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
            view.setLayoutParams(params);
        }
    }
}
