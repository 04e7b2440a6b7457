package webview;

import android.view.MotionEvent;
import android.view.View;

import com.dravator.basic.core.base.WebTouchListener;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewCallbackClient;

/**
 * Callback client of an X5 web view (used when the X5 core renders the page): hands every touch,
 * scroll and draw call back to the web view's own handling, and tells a {@link WebTouchListener}
 * when a finger goes down and up, so a screen can show or hide its controls. The listener may
 * consume the event.
 */
public class GestureCallbackClient implements WebViewCallbackClient {

    public final WebView webView;
    public WebTouchListener touchListener;

    public GestureCallbackClient(WebView webView) {
        this.webView = webView;
    }

    public void setTouchListener(WebTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Gives the listener the press and release; true when it consumed the event.
     */
    public boolean notifyTouch(MotionEvent event) {
        WebTouchListener listener = touchListener;
        if (listener == null || event == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return listener.onTouchDown(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return listener.onTouchUp(event);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, View view) {
        if (notifyTouch(event)) {
            return true;
        }
        return webView.super_onTouchEvent(event);
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
        return webView.super_overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event, View view) {
        return webView.super_dispatchTouchEvent(event);
    }

    @Override
    public void computeScroll(View view) {
        webView.super_computeScroll();
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
        webView.super_onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event, View view) {
        return webView.super_onInterceptTouchEvent(event);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
        webView.super_onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void invalidate() {
    }
}
