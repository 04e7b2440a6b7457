package app.common;

import android.content.Context;

/**
 * Asset helpers: {@link #readText} gives an asset's text, or "" when it is missing.
 */
public final class AssetUtils {

    private AssetUtils() {
    }

    public static String readText(Context context, String fileName) {
        String text = AssetReader.readAsset(context, fileName);
        return text == null ? "" : text;
    }
}
