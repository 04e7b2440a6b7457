// Stand-in for PictureSelector v2's com.dravator.luck.picture.lib.config.PictureMimeType (the maker's
// repackaged, customised copy of LuckSiege PictureSelector 2.x, which no registry serves): the media
// kinds as ints, as v2 numbers them.
package com.dravator.luck.picture.lib.config;

import android.text.TextUtils;

/**
 * v2 names kinds of media by int: 0 all (images and videos), 1 image, 2 video, 3 audio. These ints
 * are what openGallery/openCamera take and what {@link
 * com.dravator.luck.picture.lib.entity.LocalMedia#getMimeType()} answers.
 */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static int ofAudio() {
        return 3;
    }

    /**
     * The kind of a MIME type such as "video/mp4" (LocalMedia.getPictureType()): 2 video, 3 audio,
     * otherwise 1 image (v2 also answers image for what it does not know).
     */
    public static int isPictureType(String pictureType) {
        if (!TextUtils.isEmpty(pictureType)) {
            String type = pictureType.toLowerCase(java.util.Locale.ROOT);
            if (type.startsWith("video")) {
                return ofVideo();
            }
            if (type.startsWith("audio")) {
                return ofAudio();
            }
        }
        return ofImage();
    }

    /** Whether a path is a content URI ("content://...") rather than a file path. */
    public static boolean isContent(String path) {
        return path != null && path.startsWith("content://");
    }

    /** A MIME type for a kind, used when a picked item's own type is unknown. */
    public static String defaultMimeType(int kind) {
        if (kind == ofVideo()) {
            return "video/mp4";
        }
        if (kind == ofAudio()) {
            return "audio/mpeg";
        }
        return "image/jpeg";
    }
}
