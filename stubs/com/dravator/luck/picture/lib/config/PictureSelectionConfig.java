// Stand-in for PictureSelector v2's com.dravator.luck.picture.lib.config.PictureSelectionConfig (the
// maker's repackaged, customised copy of LuckSiege PictureSelector 2.x, which no registry serves): the
// options of one pick.
package com.dravator.luck.picture.lib.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * The options the builder (PictureSelectionModel) records. As in v2 the current options live in
 * one shared instance: PictureSelector.create() starts a clean one, the builder fills it, and
 * PictureSelectorActivity reads it (some callers start the activity themselves, without extras).
 * forResult also passes a copy in the Intent, so the options survive the process being restarted.
 *
 * Only the options the system picker can honour are parcelled: the kind, camera or gallery, the
 * count limits, compress (which yields a file copy, see LocalMedia), the video limits and the
 * preselected items. The grid, preview, crop, edit, zoom, Glide and compress-tuning options have no
 * counterpart in the system picker: they are recorded in the builder and ignored.
 */
public final class PictureSelectionConfig implements Parcelable {

    /** The kind: PictureMimeType.ofAll/ofImage/ofVideo/ofAudio. */
    public int chooseMode = PictureMimeType.ofImage();
    /** true: take a photo / record a video (openCamera); false: pick from the gallery. */
    public boolean camera;
    /** PictureConfig.SINGLE or MULTIPLE. */
    public int selectionMode = PictureConfig.MULTIPLE;
    public int maxSelectNum = 9;
    public int minSelectNum;
    public boolean isCompress;
    /** Longest video accepted from the gallery, in seconds; 0 no limit. */
    public int videoMaxSecond;
    /** Largest video accepted from the gallery, in MB; 0 no limit. */
    public int videoMaxSize;
    /** Longest recording when the camera records a video, in seconds; 0 no limit. */
    public int recordVideoSecond;
    /** Items already picked; the result is these plus the new picks. */
    public ArrayList<LocalMedia> selectionMedias = new ArrayList<>();

    // Recorded, not honoured (no counterpart in the system picker).
    public int imageSpanCount = 4;
    public boolean enablePreview;
    public boolean enPreviewVideo;
    public boolean enablePreviewAudio;
    public boolean isCamera;
    public boolean zoomAnim;
    public boolean enableCrop;
    public boolean synOrAsy;
    public int overrideWidth;
    public int overrideHeight;
    public boolean hideBottomControls;
    public boolean isGif;
    public boolean freeStyleCropEnabled;
    public boolean previewEggs;
    public int minimumCompressSize;
    public float aspectRatioX;
    public float aspectRatioY;
    public float ratio;
    public boolean enableImageEdit;
    public boolean enableEditDoodle;
    public boolean enableEditMosaic;
    public boolean enableEditWaterMark;
    public boolean enableEditAddText;
    public boolean enableEditCrop;

    private static PictureSelectionConfig instance = new PictureSelectionConfig();

    public PictureSelectionConfig() {
    }

    /** The current options. */
    public static synchronized PictureSelectionConfig getInstance() {
        return instance;
    }

    /** Starts a new set of options (v2 does this at PictureSelector.create). */
    public static synchronized PictureSelectionConfig getCleanInstance() {
        instance = new PictureSelectionConfig();
        return instance;
    }

    private PictureSelectionConfig(Parcel in) {
        chooseMode = in.readInt();
        camera = in.readByte() != 0;
        selectionMode = in.readInt();
        maxSelectNum = in.readInt();
        minSelectNum = in.readInt();
        isCompress = in.readByte() != 0;
        videoMaxSecond = in.readInt();
        videoMaxSize = in.readInt();
        recordVideoSecond = in.readInt();
        selectionMedias = in.createTypedArrayList(LocalMedia.CREATOR);
        if (selectionMedias == null) {
            selectionMedias = new ArrayList<>();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(chooseMode);
        dest.writeByte((byte) (camera ? 1 : 0));
        dest.writeInt(selectionMode);
        dest.writeInt(maxSelectNum);
        dest.writeInt(minSelectNum);
        dest.writeByte((byte) (isCompress ? 1 : 0));
        dest.writeInt(videoMaxSecond);
        dest.writeInt(videoMaxSize);
        dest.writeInt(recordVideoSecond);
        dest.writeTypedList(selectionMedias);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PictureSelectionConfig> CREATOR = new Creator<PictureSelectionConfig>() {
        @Override
        public PictureSelectionConfig createFromParcel(Parcel in) {
            return new PictureSelectionConfig(in);
        }

        @Override
        public PictureSelectionConfig[] newArray(int size) {
            return new PictureSelectionConfig[size];
        }
    };
}
