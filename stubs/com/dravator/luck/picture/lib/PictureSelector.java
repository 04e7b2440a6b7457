// Stand-in for PictureSelector v2's com.dravator.luck.picture.lib.PictureSelector (the maker's
// repackaged, customised copy of LuckSiege PictureSelector 2.x, which no registry serves): the entry
// point, handing on to the system picker through PictureSelectorActivity.
package com.dravator.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dravator.luck.picture.lib.config.PictureConfig;
import com.dravator.luck.picture.lib.config.PictureSelectionConfig;
import com.dravator.luck.picture.lib.entity.LocalMedia;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).maxSelectNum(9)
 * ...forResult(188); the caller's onActivityResult reads the picks with
 * {@link #obtainMultipleResult(Intent)}.
 */
public final class PictureSelector {

    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    /** The result then goes to the fragment's onActivityResult. */
    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.requireActivity(), fragment);
    }

    /** Pick from the gallery; mimeType is PictureMimeType.ofAll/ofImage/ofVideo/ofAudio. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    /** Take a photo (ofImage) or record a video (ofVideo). */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    /**
     * The items a pick returned, from the result Intent; an empty list when there is none
     * (cancelled, or no data). Always an ArrayList.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != null) {
            data.setExtrasClassLoader(LocalMedia.class.getClassLoader());
            ArrayList<LocalMedia> result =
                    data.getParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION);
            if (result != null) {
                return result;
            }
        }
        return new ArrayList<>();
    }

    Activity getActivity() {
        return activity.get();
    }

    Fragment getFragment() {
        return fragment.get();
    }

    /** Starts PictureSelectorActivity with the current options. */
    void startForResult(PictureSelectionConfig config, int requestCode) {
        Activity host = getActivity();
        if (host == null || host.isFinishing()) {
            return;
        }
        Intent intent = new Intent(host, PictureSelectorActivity.class);
        intent.putExtra(PictureConfig.EXTRA_CONFIG, config);
        Fragment f = getFragment();
        if (f != null) {
            f.startActivityForResult(intent, requestCode);
        } else {
            host.startActivityForResult(intent, requestCode);
        }
    }
}
