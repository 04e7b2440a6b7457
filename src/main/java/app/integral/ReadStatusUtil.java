package app.integral;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.core.R;

/**
 * Draws the title of a read content in the read colour (color_99).
 */
public final class ReadStatusUtil {

    private ReadStatusUtil() {
    }

    /** The read colour on the title when {@code id} is in the reading history. */
    public static void markAsRead(TextView title, String id) {
        if (title != null && ReadStatusManager.getInstance().isRead(id)) {
            title.setTextColor(ContextCompat.getColor(title.getContext(), R.color.color_99));
        }
    }

    public static void applyReadStatus(View view, String id) {
        if (view instanceof TextView) {
            markAsRead((TextView) view, id);
        }
    }

    /** Same as {@link #markAsRead}. */
    public static void setReadStatus(TextView title, String id) {
        markAsRead(title, id);
    }

    /** Same as {@link #markAsRead}. */
    public static void markRead(TextView title, String id) {
        markAsRead(title, id);
    }
}
