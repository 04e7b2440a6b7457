/*
 * Keeps window content above the soft keyboard by growing the bottom padding of the content's
 * first child instead of letting the window resize. adjustWindow records that child's original
 * padding and the current hidden height, then registers a global-layout listener that calls
 * updatePadding. updatePadding uses getContentInvisibleHeight to notice a change and
 * getDecorInvisibleHeight to size the new padding. The static keyboardHeight is written by
 * getDecorInvisibleHeight and read back on its next call.
 */
package app.address;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.BarUtils;

/**
 * 键盘弹出时通过底部padding让内容不被键盘遮挡
 */
public class KeyboardInsetUtils {

    /**
     * Holds the last decor difference that was at or under the bar threshold; later larger
     * differences are measured relative to it.
     */
    public static int keyboardHeight;

    public static void adjustActivity(Activity activity) {
        adjustWindow(activity.getWindow());
    }

    public static void adjustWindow(Window window) {
        // Clearing the resize bit stops the system shrinking the window, so the padding below is
        // the only adjustment.
        window.setSoftInputMode(window.getAttributes().softInputMode & ~WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        final FrameLayout contentView = (FrameLayout) window.findViewById(android.R.id.content);
        final View contentChild = contentView.getChildAt(0);
        // With no child there is nothing to pad, so no layout listener is registered.
        if (contentChild == null) {
            return;
        }
        final int bottomPadding = contentChild.getPaddingBottom();
        // A one-element array lets the layout lambda keep the previous value between calls.
        final int[] decorInvisibleHeightPre = {getContentInvisibleHeight(window)};
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> updatePadding(window, decorInvisibleHeightPre, contentChild, bottomPadding));
    }


    public static int getContentInvisibleHeight(Window window) {
        // 获取content（位于根节点id为content）
        View contentView = window.findViewById(android.R.id.content);
        if (contentView == null) {
            return 0;
        }
        Rect outRect = new Rect();
        contentView.getWindowVisibleDisplayFrame(outRect);
        Log.d("KeyboardUtils", "getContentViewInvisibleHeight: " + (contentView.getBottom() - outRect.bottom));
        int outHeight = Math.abs(contentView.getBottom() - outRect.bottom);
        // Any difference up to BarUtils.getStatusBarHeight() + BarUtils.getNavBarHeight() counts as no keyboard and returns 0.
        if (outHeight <= BarUtils.getStatusBarHeight() + BarUtils.getNavBarHeight()) {
            return 0;
        }
        return outHeight;
    }

    public static int getDecorInvisibleHeight(Window window) {
        View decorView = window.getDecorView();
        Rect outRect = new Rect();
        decorView.getWindowVisibleDisplayFrame(outRect);
        Log.d("KeyboardUtils", "getDecorViewInvisibleHeight: " + (decorView.getBottom() - outRect.bottom));
        int outHeight = Math.abs(decorView.getBottom() - outRect.bottom);
        if (outHeight <= BarUtils.getNavBarHeight() + BarUtils.getStatusBarHeight()) {
            keyboardHeight = outHeight;
            return 0;
        } else {
            // Example: with a stored 130 and a difference of 930 with the keyboard up, this
            // returns 800.
            return outHeight - keyboardHeight;
        }
    }

    public static void updatePadding(Window window, int[] invisibleHeightPre, View contentChild, int bottomPadding) {
        int valid = getContentInvisibleHeight(window);
        // Acts only when the content's hidden height changed since the last layout, so repeated
        // layouts with the keyboard unchanged leave the padding alone.
        if (invisibleHeightPre[0] != valid) {
            int keyboardHeight = getDecorInvisibleHeight(window);
            // Padding is always the original value plus the current offset, so it drops back when
            // the keyboard hides and the offset returns 0.
            contentChild.setPadding(
                    contentChild.getPaddingLeft(),
                    contentChild.getPaddingTop(),
                    contentChild.getPaddingRight(),
                    bottomPadding + keyboardHeight);
            invisibleHeightPre[0] = valid;
        }
    }
}
