package ao;

import com.tencent.smtt.sdk.WebView;

/**
 * Hit tests for long presses on a web view.
 */
public final class LongPressUtils {

    private LongPressUtils() {
    }

    /**
     * True when the long press is on an image (also an image inside a link) with a source.
     */
    public static boolean isImageHit(WebView webView) {
        if (webView == null) {
            return false;
        }
        WebView.HitTestResult result = webView.getHitTestResult();
        if (result == null) {
            return false;
        }
        int type = result.getType();
        return (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)
                && result.getExtra() != null && !result.getExtra().isEmpty();
    }
}
