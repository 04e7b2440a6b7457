// Small working replacement of cn.bluemobi.dylan's PhotoView (a fork of chrisbanes' PhotoView 1.x),
// which no registry serves. An ImageView that fits its picture in the centre and lets the user
// pinch-zoom it, pan it while zoomed, and double-tap through the mid, max and min scales; taps on
// the picture or the view go to their listeners, a long press to the view's long-click listener.
package cn.bluemobi.dylan.photoview.library;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];

    private float minScale = PhotoViewAttacher.DEFAULT_MIN_SCALE;
    private float midScale = PhotoViewAttacher.DEFAULT_MID_SCALE;
    private float maxScale = PhotoViewAttacher.DEFAULT_MAX_SCALE;
    private boolean zoomable = true;
    private ScaleType pendingScaleType = ScaleType.FIT_CENTER;

    private PhotoViewAttacher.OnPhotoTapListener photoTapListener;
    private PhotoViewAttacher.OnViewTapListener viewTapListener;
    private PhotoViewAttacher.OnMatrixChangedListener matrixChangeListener;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float scale = getScale();
                // Here a pinch is clamped at both minScale and maxScale; PhotoView 1.x lets a
                // pinch go below the minimum and animates back to it on release.
                if ((scale < maxScale || factor < 1f) && (scale > minScale || factor > 1f)) {
                    float target = Math.max(minScale, Math.min(maxScale, scale * factor));
                    suppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                    checkAndDisplayMatrix();
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // No fling follows the pan here; PhotoView 1.x keeps the picture moving after a
                // fling.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndDisplayMatrix();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    float x = (e.getX() - rect.left) / rect.width();
                    float y = (e.getY() - rect.top) / rect.height();
                    photoTapListener.onPhotoTap(PhotoView.this, x, y);
                    return true;
                }
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                    return true;
                }
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                float target;
                if (scale < midScale) {
                    target = midScale;
                } else if (scale < maxScale) {
                    target = maxScale;
                } else {
                    target = minScale;
                }
                // Here the double tap jumps straight to the target scale; PhotoView 1.x animates
                // this zoom.
                setScale(target, e.getX(), e.getY());
                return true;
            }
        });
    }

    // ---- listeners -------------------------------------------------------------------------

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public PhotoViewAttacher.OnPhotoTapListener getOnPhotoTapListener() {
        return photoTapListener;
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        viewTapListener = listener;
    }

    public PhotoViewAttacher.OnViewTapListener getOnViewTapListener() {
        return viewTapListener;
    }

    public void setOnMatrixChangeListener(PhotoViewAttacher.OnMatrixChangedListener listener) {
        matrixChangeListener = listener;
    }

    // ---- scale -----------------------------------------------------------------------------

    public float getMinimumScale() {
        return minScale;
    }

    public float getMediumScale() {
        return midScale;
    }

    public float getMaximumScale() {
        return maxScale;
    }

    /**
     * None of the three scale setters checks their order here; PhotoView 1.x throws
     * IllegalArgumentException unless minimum < medium < maximum.
     */
    public void setMinimumScale(float scale) {
        minScale = scale;
    }

    public void setMediumScale(float scale) {
        midScale = scale;
    }

    public void setMaximumScale(float scale) {
        maxScale = scale;
    }

    public boolean isZoomable() {
        return zoomable;
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) {
            suppMatrix.reset();
            checkAndDisplayMatrix();
        }
    }

    /** The user zoom (1 = the fitted picture). */
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        return (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X]
                + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
    }

    public void setScale(float scale) {
        setScale(scale, getWidth() / 2f, getHeight() / 2f);
    }

    public void setScale(float scale, float focalX, float focalY) {
        float target = Math.max(minScale, Math.min(maxScale, scale));
        float current = getScale();
        suppMatrix.postScale(target / current, target / current, focalX, focalY);
        checkAndDisplayMatrix();
    }

    /** Where the picture is drawn now, in the view's pixels; null without a picture. */
    public RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    public Matrix getDisplayMatrix() {
        return new Matrix(getDrawMatrix());
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The picture is always drawn through the zoom matrix; the type chosen decides the fit only.
        if (scaleType != null && scaleType != ScaleType.MATRIX) {
            pendingScaleType = scaleType;
            updateBaseMatrix();
        }
    }

    @Override
    public ScaleType getScaleType() {
        return pendingScaleType;
    }

    // ---- picture changes ---------------------------------------------------------------------

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBaseMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateBaseMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomable || getDrawable() == null || scaleDetector == null) {
            return super.onTouchEvent(event);
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        // While zoomed in, a parent pager must not take the drag away.
        if (getParent() != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Here the parent may intercept only while the scale is at or below minScale;
            // PhotoView 1.x blocks it on every down and hands the drag back once the picture
            // reaches an edge.
            getParent().requestDisallowInterceptTouchEvent(getScale() > minScale);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            if (getScale() < minScale) {
                // Here the scale snaps back at once; PhotoView 1.x animates the return to the
                // minimum.
                setScale(minScale);
            }
        }
        return handled;
    }

    // ---- matrix ------------------------------------------------------------------------------

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private void updateBaseMatrix() {
        if (baseMatrix == null) {
            // Called from the super constructor, before the fields exist.
            return;
        }
        Drawable d = getDrawable();
        float viewW = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewH = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        if (d == null || viewW <= 0 || viewH <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            super.setImageMatrix(getDrawMatrix());
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        float widthScale = viewW / dw;
        float heightScale = viewH / dh;
        RectF src = new RectF(0, 0, dw, dh);
        RectF dst = new RectF(0, 0, viewW, viewH);
        switch (pendingScaleType) {
            case CENTER:
                baseMatrix.postTranslate((viewW - dw) / 2f, (viewH - dh) / 2f);
                break;
            case CENTER_CROP: {
                float scale = Math.max(widthScale, heightScale);
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewW - dw * scale) / 2f, (viewH - dh * scale) / 2f);
                break;
            }
            case CENTER_INSIDE: {
                float scale = Math.min(1f, Math.min(widthScale, heightScale));
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewW - dw * scale) / 2f, (viewH - dh * scale) / 2f);
                break;
            }
            case FIT_START:
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
                break;
            case FIT_END:
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
                break;
            case FIT_XY:
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
                break;
            default:
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                break;
        }
        baseMatrix.postTranslate(getPaddingLeft(), getPaddingTop());
        checkAndDisplayMatrix();
    }

    /** Keeps the picture from leaving gaps: centred while smaller than the view, edge to edge otherwise. */
    private void checkAndDisplayMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float viewW = getWidth();
            float viewH = getHeight();
            float dx = 0;
            float dy = 0;
            if (rect.height() <= viewH) {
                dy = (viewH - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewH) {
                dy = viewH - rect.bottom;
            }
            if (rect.width() <= viewW) {
                dx = (viewW - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewW) {
                dx = viewW - rect.right;
            }
            suppMatrix.postTranslate(dx, dy);
        }
        super.setImageMatrix(getDrawMatrix());
        if (matrixChangeListener != null) {
            RectF shown = getDisplayRect();
            if (shown != null) {
                matrixChangeListener.onMatrixChanged(new RectF(shown));
            }
        }
    }
}
