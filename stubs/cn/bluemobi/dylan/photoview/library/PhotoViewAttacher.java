// Small working replacement of cn.bluemobi.dylan's PhotoView (a fork of chrisbanes' PhotoView 1.x),
// which no registry serves. The zoom itself lives in PhotoView; this class holds the library's
// scale limits and tap listener types.
package cn.bluemobi.dylan.photoview.library;

import android.view.View;

public final class PhotoViewAttacher {
    public static final float DEFAULT_MAX_SCALE = 3.0f;
    public static final float DEFAULT_MID_SCALE = 1.75f;
    public static final float DEFAULT_MIN_SCALE = 1.0f;

    private PhotoViewAttacher() {
    }

    /** A tap on the picture; x and y are fractions (0..1) of the displayed picture's width and height. */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    /** A tap anywhere on the view; x and y are in the view's pixels. */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    /** The displayed picture's rectangle changed (zoom, pan, new picture). */
    public interface OnMatrixChangedListener {
        void onMatrixChanged(android.graphics.RectF rect);
    }
}
