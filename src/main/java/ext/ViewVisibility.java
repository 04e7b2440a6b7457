/*
 * Helpers that set a view's visibility and do nothing for a null view, with several names for the
 * same action.
 */
package ext;

import android.view.View;

/**
 * Visibility shorthands; a null view is ignored.
 */
public final class ViewVisibility {

    private ViewVisibility() {
    }

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike hide, the view keeps its place in the layout.
     */
    public static void invisible(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * True gives VISIBLE and false gives GONE, never INVISIBLE, so a hidden view frees its space.
     */
    public static void setVisible(View view, boolean visible) {
        if (visible) {
            show(view);
        } else {
            hide(view);
        }
    }

    /** Same as {@link #show}. */
    public static void visible(View view) {
        show(view);
    }

    /** Same as {@link #hide}. */
    public static void gone(View view) {
        hide(view);
    }
}
