package ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Small style setters for title bars and heads.
 */
public final class TextStyler {

    private TextStyler() {
    }

    /** The view's background colour (a title bar turning white or transparent on scroll). */
    public static void setColor(View view, int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    /** A drawable resource as the image (the default avatar). */
    public static void setImage(ImageView view, int resId) {
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    /** The text colour (a title turning theme-coloured when selected, back to normal when not). */
    public static void setTextColor(TextView view, int color) {
        if (view != null) {
            view.setTextColor(color);
        }
    }
}
