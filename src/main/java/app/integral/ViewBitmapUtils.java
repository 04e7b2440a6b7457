package app.integral;

import android.graphics.Bitmap;
import android.view.View;

import app.common.ImageUtils;

/**
 * Renders a view that is not on screen (a tag layout inflated without a parent) into a bitmap, to
 * be shown in an ImageView: the view is measured at its wrap-content size, laid out and drawn.
 */
public final class ViewBitmapUtils {

    private ViewBitmapUtils() {
    }

    public static Bitmap toBitmap(View view) {
        if (view == null) {
            return null;
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        return ImageUtils.captureView(view);
    }
}
