// Small working replacement of GSYVideoPlayer (com.github.CarGuo.GSYVideoPlayer), which no registry serves;
// playback goes through android.media.MediaPlayer.
// GSYTextureView: the TextureView the video is drawn on, sized by GSYVideoType's show type from the
// video's size (the library's MeasureHelper).
package com.shuyu.gsyvideoplayer.render.view;

import android.content.Context;
import android.view.TextureView;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

public class GSYTextureView extends TextureView {

    /** Where the view reads the size of the video being played. */
    public interface MeasureFormVideoParamsListener {
        int getCurrentVideoWidth();

        int getCurrentVideoHeight();
    }

    private final MeasureFormVideoParamsListener videoParams;
    private int measuredVideoWidth;
    private int measuredVideoHeight;
    private int measuredShowType = GSYVideoType.getShowType();

    public GSYTextureView(Context context, MeasureFormVideoParamsListener videoParams) {
        super(context);
        this.videoParams = videoParams;
    }

    /** Lays the view out again when the video size or the show type changed since the last measure. */
    public void checkVideoSize() {
        if (videoParams == null) {
            return;
        }
        if (videoParams.getCurrentVideoWidth() != measuredVideoWidth
                || videoParams.getCurrentVideoHeight() != measuredVideoHeight
                || GSYVideoType.getShowType() != measuredShowType) {
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int videoWidth = videoParams != null ? videoParams.getCurrentVideoWidth() : 0;
        int videoHeight = videoParams != null ? videoParams.getCurrentVideoHeight() : 0;
        int showType = GSYVideoType.getShowType();
        measuredVideoWidth = videoWidth;
        measuredVideoHeight = videoHeight;
        measuredShowType = showType;

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (width <= 0 || height <= 0 || showType == GSYVideoType.SCREEN_MATCH_FULL) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float ratio;
        switch (showType) {
            case GSYVideoType.SCREEN_TYPE_16_9:
                ratio = 16f / 9f;
                break;
            case GSYVideoType.SCREEN_TYPE_4_3:
                ratio = 4f / 3f;
                break;
            case GSYVideoType.SCREEN_TYPE_18_9:
                ratio = 18f / 9f;
                break;
            default:
                if (videoWidth <= 0 || videoHeight <= 0) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }
                ratio = (float) videoWidth / videoHeight;
                break;
        }
        float viewRatio = (float) width / height;
        boolean crop = showType == GSYVideoType.SCREEN_TYPE_FULL;
        // Fit: the side that is relatively too long shrinks; crop: the other side grows.
        if ((ratio > viewRatio) != crop) {
            height = Math.round(width / ratio);
        } else {
            width = Math.round(height * ratio);
        }
        setMeasuredDimension(width, height);
    }
}
