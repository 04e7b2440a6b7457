/*
 * A ProxyWebViewClientExtension in which every overridden hook passes its arguments unchanged to
 * one WebViewCallbackClient given at construction, and the boolean hooks return that client's
 * answer as is. The callback client therefore decides for the X5 core whether touches are consumed
 * and how scrolling goes. A subclass only has to supply a different callback client.
 */
package ik;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;
import com.tencent.smtt.sdk.WebViewCallbackClient;

/**
 * Client extension of the X5 core that routes the core's touch, scroll and draw calls to a
 * callback client, so the callback client's handling applies to pages the X5 core renders.
 */
public class ExtensionClient extends ProxyWebViewClientExtension {

    /**
     * Set once in the constructor and used by every override; a null client makes the first
     * forwarded call throw.
     */
    public final WebViewCallbackClient callbackClient;

    public ExtensionClient(WebViewCallbackClient callbackClient) {
        this.callbackClient = callbackClient;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, View view) {
        // The callback client's boolean goes back to the X5 core as the consumed flag for this
        // event.
        return callbackClient.onTouchEvent(event, view);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event, View view) {
        return callbackClient.onInterceptTouchEvent(event, view);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event, View view) {
        return callbackClient.dispatchTouchEvent(event, view);
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
        // All ten arguments are forwarded in their original order, so the callback client sees the
        // same scroll ranges and over-scroll limits as the core.
        return callbackClient.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent, view);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
        callbackClient.onScrollChanged(l, t, oldl, oldt, view);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
        // This is where a subclass's sideways over-scroll handling, such as returning the gesture
        // to a parent pager, gets the clamped flags.
        callbackClient.onOverScrolled(scrollX, scrollY, clampedX, clampedY, view);
    }

    @Override
    public void computeScroll(View view) {
        callbackClient.computeScroll(view);
    }
}
