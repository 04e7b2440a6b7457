package address;

import android.content.Context;
import android.widget.ImageView;

import app.common.ImageLoader;
import app.integral.SiteConfig;

/**
 * Sizes the pictures of the three-picture rows before they load: the three share the screen width
 * less the list's side margins and the gaps between them, each as high as the theme's list ratio
 * ("w:h", e.g. "3:2") makes it.
 */
public final class ImageSizeHelper {

    private static final ImageSizeHelper INSTANCE = new ImageSizeHelper();

    public static ImageSizeHelper getInstance() {
        return INSTANCE;
    }

    private ImageSizeHelper() {
    }

    /**
     * A picture of a row of count pictures side by side at ratio ("w:h"): the row spans the screen
     * less marginDp dp (side margins and gaps together), as ImageLoader.resizeByRatio sizes it.
     */
    public void applyRatioSize(Context context, ImageView view, int count, String ratio, int marginDp) {
        ImageLoader.getInstance().resizeByRatio(context, view, count, ratio, marginDp);
    }

    /**
     * The three pictures side by side at ratio. The margins are the list's (16 dp a side on the
     * rounded-card sites, 12 elsewhere) and 4 dp between neighbours. A ratio that does not parse
     * leaves the pictures as the layout has them.
     */
    public void setThreePicSize(Context context, ImageView pic1, ImageView pic2, ImageView pic3, String ratio) {
        int marginDp = (SiteConfig.isRoundedStyle() ? 32 : 24) + 2 * 4;
        ImageLoader loader = ImageLoader.getInstance();
        loader.resizeByRatio(context, pic1, 3, ratio, marginDp);
        loader.resizeByRatio(context, pic2, 3, ratio, marginDp);
        loader.resizeByRatio(context, pic3, 3, ratio, marginDp);
    }
}
