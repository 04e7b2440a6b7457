/*
 * Rotates a view about its Y axis. The angle at each frame is interpolated between the start and
 * end angles, and the rotation pivots on the given centre instead of the view's origin.
 */
package com.org.opensky.weipin.android.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Turns a view about its Y axis from one angle to another around a centre (the flip of the advert rows). */
public class Rotate3dAnimation extends Animation {
    private final float from, to, centerX, centerY;
    private Camera camera;

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY) {
        this.from = fromDegrees;
        this.to = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // A fresh Camera is made on each initialize, so applyTransformation needs initialize to
        // have run first.
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float t, Transformation tr) {
        Matrix m = tr.getMatrix();
        camera.save();
        // Linear angle: from 0 to 90 at t = 0.5 gives 45 degrees.
        camera.rotateY(from + (to - from) * t);
        camera.getMatrix(m);
        camera.restore();
        // Moving the centre to the origin before the rotation and back after it makes the turn
        // pivot on the centre.
        m.preTranslate(-centerX, -centerY);
        m.postTranslate(centerX, centerY);
    }
}
