package com.dravator.basic.main.widget;

import android.content.Context;
import android.util.AttributeSet;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * A MagicIndicator whose edges fade (tab titles running under the edge fade out). The fading
 * strength of each side and the colour faded to are set by the home tab per theme.
 */
public class MagicIndicator2 extends MagicIndicator {

    private float leftFadingEdgeStrength = 1f;
    private float rightFadingEdgeStrength = 1f;
    private int solidColor;

    public MagicIndicator2(Context context) {
        super(context);
        init();
    }

    public MagicIndicator2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setHorizontalFadingEdgeEnabled(true);
        setFadingEdgeLength((int) (24 * getResources().getDisplayMetrics().density));
    }

    public void setLeftFadingEdgeStrength(float strength) {
        this.leftFadingEdgeStrength = strength;
        invalidate();
    }

    public void setRightFadingEdgeStrength(float strength) {
        this.rightFadingEdgeStrength = strength;
        invalidate();
    }

    /** The colour the edges fade to (0: to transparent). */
    public void setSolidColor(int solidColor) {
        this.solidColor = solidColor;
        invalidate();
    }

    @Override
    protected float getLeftFadingEdgeStrength() {
        return leftFadingEdgeStrength;
    }

    @Override
    protected float getRightFadingEdgeStrength() {
        return rightFadingEdgeStrength;
    }

    @Override
    public int getSolidColor() {
        return solidColor;
    }
}
