// Small working replacement of GSYVideoPlayer (com.github.CarGuo.GSYVideoPlayer), which no registry serves.
// The angle ranges (degrees from OrientationEventListener) that count as portrait, landscape and
// reverse landscape; the defaults are GSY's.
package com.shuyu.gsyvideoplayer.utils;

public class OrientationOption {
    private int normalLandAngleStart = 230;
    private int normalLandAngleEnd = 310;
    private int normalPortraitAngleStart = 30;
    private int normalPortraitAngleEnd = 330;
    private int reverseLandAngleStart = 30;
    private int reverseLandAngleEnd = 95;

    public int getNormalLandAngleStart() {
        return normalLandAngleStart;
    }

    public void setNormalLandAngleStart(int v) {
        normalLandAngleStart = v;
    }

    public int getNormalLandAngleEnd() {
        return normalLandAngleEnd;
    }

    public void setNormalLandAngleEnd(int v) {
        normalLandAngleEnd = v;
    }

    public int getNormalPortraitAngleStart() {
        return normalPortraitAngleStart;
    }

    public void setNormalPortraitAngleStart(int v) {
        normalPortraitAngleStart = v;
    }

    public int getNormalPortraitAngleEnd() {
        return normalPortraitAngleEnd;
    }

    public void setNormalPortraitAngleEnd(int v) {
        normalPortraitAngleEnd = v;
    }

    public int getReverseLandAngleStart() {
        return reverseLandAngleStart;
    }

    public void setReverseLandAngleStart(int v) {
        reverseLandAngleStart = v;
    }

    public int getReverseLandAngleEnd() {
        return reverseLandAngleEnd;
    }

    public void setReverseLandAngleEnd(int v) {
        reverseLandAngleEnd = v;
    }
}
