package vi;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.dravator.basic.core.base.BaseWebViewFragment;

import org.json.JSONObject;

/**
 * "appJSBridge" object of the web pages: the page asks for a scan, to close or go back; results
 * come back through {@code window.onScanResult(text)}.
 */
public class AppJsBridge {

    public final BaseWebViewFragment fragment;

    public AppJsBridge(BaseWebViewFragment fragment) {
        this.fragment = fragment;
    }

    private void onUi(Runnable runnable) {
        Activity activity = fragment.getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(runnable);
        }
    }

    @JavascriptInterface
    public void scan() {
        onUi(fragment::jsBridgeScan);
    }

    @JavascriptInterface
    public void close() {
        onUi(fragment::finishActivity);
    }

    @JavascriptInterface
    public void goBack() {
        onUi(() -> {
            if (fragment.webView != null && fragment.webView.canGoBack()) {
                fragment.webView.goBack();
            } else {
                fragment.finishActivity();
            }
        });
    }

    /**
     * Hands the scanned text to the page.
     */
    public void onScanResult(String result) {
        fragment.evaluateJavascript("javascript:window.onScanResult&&window.onScanResult("
                + JSONObject.quote(result == null ? "" : result) + ")");
    }
}
