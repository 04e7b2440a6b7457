// Stand-in for PictureSelector v2's com.dravator.luck.picture.lib.PictureSelectionModel (the maker's
// repackaged, customised copy of LuckSiege PictureSelector 2.x, which no registry serves): the option
// builder.
package com.dravator.luck.picture.lib;

import com.dravator.luck.picture.lib.config.PictureConfig;
import com.dravator.luck.picture.lib.config.PictureSelectionConfig;
import com.dravator.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the options into the shared PictureSelectionConfig (as v2 does); {@link #forResult(int)}
 * starts PictureSelectorActivity, which hands on to the system picker or camera.
 *
 * Honoured: the kind, camera or gallery, maxSelectNum/selectionMode (several items only when more
 * than one may be picked), the video limits, the preselected items (returned ahead of the new picks)
 * and compress (a file copy, see LocalMedia). The system picker has no grid, preview, crop, image
 * editor, zoom animation, Glide sizing or compression: those options are recorded and ignored.
 */
public final class PictureSelectionModel {

    private final PictureSelector selector;
    private final PictureSelectionConfig config;

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        this.config = PictureSelectionConfig.getCleanInstance();
        config.chooseMode = mimeType;
        config.camera = camera;
        if (camera) {
            // A capture gives one item.
            config.selectionMode = PictureConfig.SINGLE;
            config.maxSelectNum = 1;
        }
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        config.maxSelectNum = maxSelectNum;
        return this;
    }

    /** Recorded: the system picker cannot require a least count; an empty pick is a cancel. */
    public PictureSelectionModel minSelectNum(int minSelectNum) {
        config.minSelectNum = minSelectNum;
        return this;
    }

    /** PictureConfig.SINGLE (1) or MULTIPLE (2). */
    public PictureSelectionModel selectionMode(int selectionMode) {
        config.selectionMode = selectionMode;
        return this;
    }

    /** Gallery videos longer than this (seconds) are left out of the result; 0 no limit. */
    public PictureSelectionModel videoMaxSecond(int videoMaxSecond) {
        config.videoMaxSecond = videoMaxSecond;
        return this;
    }

    /** Gallery videos larger than this (MB) are left out of the result; 0 no limit. */
    public PictureSelectionModel videoMaxSize(int videoMaxSize) {
        config.videoMaxSize = videoMaxSize;
        return this;
    }

    /** The longest recording when the camera records a video (seconds). */
    public PictureSelectionModel recordVideoSecond(int recordVideoSecond) {
        config.recordVideoSecond = recordVideoSecond;
        return this;
    }

    /** Items already picked: the result holds them, then the new picks, up to maxSelectNum. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        config.selectionMedias = selectionMedia == null
                ? new ArrayList<>() : new ArrayList<>(selectionMedia);
        return this;
    }

    /**
     * Recorded; nothing is compressed here. When on, each picked image gets a compressPath: an
     * unchanged copy in the app's cache, a file the callers can read and upload.
     */
    public PictureSelectionModel compress(boolean compress) {
        config.isCompress = compress;
        return this;
    }

    // ---- Recorded and ignored: the system picker has no grid, preview, crop, editor or Glide. ----

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        config.imageSpanCount = imageSpanCount;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enablePreview) {
        config.enablePreview = enablePreview;
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enablePreviewVideo) {
        config.enPreviewVideo = enablePreviewVideo;
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enablePreviewAudio) {
        config.enablePreviewAudio = enablePreviewAudio;
        return this;
    }

    /** v2: a camera cell in the grid. The system picker has none. */
    public PictureSelectionModel isCamera(boolean isCamera) {
        config.isCamera = isCamera;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        config.zoomAnim = zoomAnim;
        return this;
    }

    /** Cropping is not offered: the picks come back uncropped (cutPath null). */
    public PictureSelectionModel enableCrop(boolean enableCrop) {
        config.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        config.synOrAsy = synOrAsy;
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        config.overrideWidth = width;
        config.overrideHeight = height;
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hideBottomControls) {
        config.hideBottomControls = hideBottomControls;
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        config.isGif = isGif;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        config.freeStyleCropEnabled = freeStyleCropEnabled;
        return this;
    }

    public PictureSelectionModel previewEggs(boolean previewEggs) {
        config.previewEggs = previewEggs;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int size) {
        config.minimumCompressSize = size;
        return this;
    }

    /** The crop frame's aspect (crop is not offered). */
    public PictureSelectionModel withAspectRatio(float aspectRatioX, float aspectRatioY) {
        config.aspectRatioX = aspectRatioX;
        config.aspectRatioY = aspectRatioY;
        return this;
    }

    /** The customised copy's crop ratio (height / width; 0 none). Crop is not offered. */
    public PictureSelectionModel useRation(float ratio) {
        config.ratio = ratio;
        return this;
    }

    /** The customised copy's image editor; not offered. */
    public PictureSelectionModel enableImageEdit(boolean enable) {
        config.enableImageEdit = enable;
        return this;
    }

    public PictureSelectionModel enablePictureEditDoodle(boolean enable) {
        config.enableEditDoodle = enable;
        return this;
    }

    public PictureSelectionModel enablePictureMosaic(boolean enable) {
        config.enableEditMosaic = enable;
        return this;
    }

    public PictureSelectionModel enablePictureEditWaterMark(boolean enable) {
        config.enableEditWaterMark = enable;
        return this;
    }

    public PictureSelectionModel enablePictureEditAddText(boolean enable) {
        config.enableEditAddText = enable;
        return this;
    }

    public PictureSelectionModel enablePictureEditCrop(boolean enable) {
        config.enableEditCrop = enable;
        return this;
    }

    /**
     * Starts PictureSelectorActivity; the picks come back to the activity's (or fragment's)
     * onActivityResult with this request code, read with PictureSelector.obtainMultipleResult.
     */
    public void forResult(int requestCode) {
        selector.startForResult(config, requestCode);
    }
}
