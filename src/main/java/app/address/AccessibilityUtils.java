package app.address;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

/**
 * 读屏相关工具类
 * <p>
 * This utility class implements helpful methods related to accessibility.
 */
public class AccessibilityUtils {

    /**
     * Announces text for accessibility services, such as TalkBack.
     *
     * @param view The view that is currently active in the UI, used to announce the text.
     * @param text The text that the service should announce.
     */
    public static void announceAccessibility(View view, String text) {
        // A null view or empty text does nothing, so nothing is announced.
        if (view != null && !TextUtils.isEmpty(text)) {
            view.announceForAccessibility(text);
        }
    }

    /**
     * Indicates whether or not any accessibility services, such as TalkBack, are enabled.
     *
     * @param context The context for the current UI.
     * @return {@code true} if any accessibility service is enabled, otherwise {@code false}
     */
    public static boolean isAccessibilityEnabled(Context context) throws RuntimeException {
        // A null context reports false instead of throwing.
        if (context == null) {
            return false;
        }
        AccessibilityManager manager = (AccessibilityManager)
                context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager.isEnabled();
    }

    /**
     * Sets the content description of the specified view.
     *
     * @param view The view that is currently active in the UI.
     * @param text The text that the service should announce when the focused view changes.
     */
    public static void setAccessibilityDesc(View view, String text) {
        // Empty text leaves any earlier content description in place rather than clearing it.
        if (view != null && !TextUtils.isEmpty(text)) {
            view.setContentDescription(text);
        }
    }
}
