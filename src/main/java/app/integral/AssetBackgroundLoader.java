package app.integral;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.InputStream;

/**
 * Sets a picture that ships in the app's assets as a view's background (the me page's header and
 * points row). A picture the assets lack leaves the background as the layout has it.
 */
public final class AssetBackgroundLoader {

    private AssetBackgroundLoader() {
    }

    public static void setViewBackground(View view, String assetName) {
        if (view == null) {
            return;
        }
        try (InputStream in = view.getContext().getAssets().open(assetName)) {
            Drawable drawable = new BitmapDrawable(view.getResources(), in);
            view.setBackground(drawable);
        } catch (Exception ignored) {
            // not in the assets
        }
    }

    /** Same as {@link #setViewBackground} for a layout. */
    public static void setLayoutBackground(View layout, String assetName) {
        setViewBackground(layout, assetName);
    }
}
