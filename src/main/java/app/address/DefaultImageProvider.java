package app.address;

import app.common.ImageLoader;

/**
 * The default (placeholder) picture of a picture's shape: the bundled placeholder for a "w:h"
 * ratio, as {@link ImageLoader#getPlaceholderRes} gives it.
 */
public final class DefaultImageProvider {

    private static final DefaultImageProvider INSTANCE = new DefaultImageProvider();

    private DefaultImageProvider() {
    }

    public static DefaultImageProvider getInstance() {
        return INSTANCE;
    }

    /** The placeholder drawable for the ratio (16:9 when it is empty or has none of its own). */
    public int getDefaultImage(String ratio) {
        return ImageLoader.getInstance().getPlaceholderRes(ratio);
    }
}
