package hk;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.tencent.smtt.sdk.WebView;

import webview.GestureCallbackClient;

/**
 * Callback client of a web page hosted as a channel inside a news home (its pager swipes between
 * channels): the page keeps vertical scrolling, and a sideways over-scroll at the page's edge lets
 * the home's pager take the swipe. The inner view is the one the X5 core draws in.
 */
public class ViewCallbackClient extends GestureCallbackClient {

    public final View innerView;

    public ViewCallbackClient(View innerView, WebView webView) {
        super(webView);
        this.innerView = innerView;
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
        if (clampedX) {
            View target = innerView != null ? innerView : webView;
            ViewParent parent = target.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY, view);
    }
}
