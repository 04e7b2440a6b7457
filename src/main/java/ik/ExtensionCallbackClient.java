package ik;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.tencent.smtt.sdk.WebView;

import webview.GestureCallbackClient;

/**
 * Callback client of a web page that keeps its own horizontal swipes (carousels, maps) inside a
 * swiping parent: while a finger is down the parents may not take the gesture, until the page
 * cannot scroll further sideways (a horizontal over-scroll), when it is handed back to them.
 */
public class ExtensionCallbackClient extends GestureCallbackClient {

    public ExtensionCallbackClient(WebView webView) {
        super(webView);
    }

    public void disallowParentIntercept(boolean disallow) {
        ViewParent parent = webView.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, View view) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            disallowParentIntercept(true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            disallowParentIntercept(false);
        }
        return super.onTouchEvent(event, view);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
        if (clampedX) {
            disallowParentIntercept(false);
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY, view);
    }
}
