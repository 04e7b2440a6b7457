// Stand-in for PictureSelector v2's com.dravator.luck.picture.lib.config.PictureConfig (the maker's
// repackaged, customised copy of LuckSiege PictureSelector 2.x, which no registry serves): its constants.
package com.dravator.luck.picture.lib.config;

/**
 * The selector's constants, with v2's values: selection modes, the request codes the callers use
 * as literals (188 gallery, 909 camera) and the result extra {@link
 * com.dravator.luck.picture.lib.PictureSelector#obtainMultipleResult} reads.
 */
public final class PictureConfig {

    /** One item: the picker lets only one be picked. */
    public static final int SINGLE = 1;
    /** Several items, up to maxSelectNum. */
    public static final int MULTIPLE = 2;

    /** v2's request code of the gallery. */
    public static final int CHOOSE_REQUEST = 188;
    /** v2's request code of the camera. */
    public static final int REQUEST_CAMERA = 909;

    /** The result Intent's extra: an ArrayList of LocalMedia. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
    /** The Intent extra forResult passes the options in (a PictureSelectionConfig). */
    public static final String EXTRA_CONFIG = "PictureSelectorConfig";

    private PictureConfig() {
    }
}
