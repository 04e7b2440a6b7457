/*
 * Static helpers for the system bars. They measure the status and navigation bars from Android
 * framework resources, make the status bar transparent or hide it, toggle icon and navigation-bar
 * flags, and pad title bars so they clear the status bar. Icon color changes try two
 * reflection-based vendor paths first, each of which does nothing when its fields are absent, and
 * then set a standard visibility flag. Each addStatusBarPadding adds the height again, so it
 * should be paired with one removeStatusBarPadding.
 */
package app.address;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.jaeger.library.StatusBarUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.WindowCompat;

public class StatusBarUtils {
    //读取 qemu.hw.mainkeys 系统属性
    public static String getSystemMainKeysProperty() {
        // Calls the hidden SystemProperties.get by reflection; any failure, including a missing
        // class or method, yields null.
        String ret = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            java.lang.reflect.Method get = c.getDeclaredMethod("get", String.class);
            get.setAccessible(true);
            ret = (String) get.invoke(null, "qemu.hw.mainkeys");
        } catch (Throwable e) {
            // pass
        }
        return ret;
    }

    @TargetApi(14)
    public static boolean hasNavigationBar(Context context) {
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            boolean hasNav = context.getResources().getBoolean(id);
            // qemu.hw.mainkeys 属性可覆盖系统配置
            String mainKeys = getSystemMainKeysProperty();
            // The property overrides the resource: "1" reports no bar, "0" reports a bar, and any
            // other value, including null, defers to the resource.
            if ("1".equals(mainKeys)) return false;
            if ("0".equals(mainKeys)) return true;
            return hasNav;
        } else {    // fallback
            // Without the framework resource, a device lacking a permanent menu key is treated as
            // having a navigation bar.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    public static int getNavBarOffset(int alpha) {
        // Returns 0 for every alpha.
        return 0;
    }

    public static int getNavigationBarHeight(Context context) {
        if (hasNavigationBar(context)) {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A missing resource gives id 0, so the height stays 0 instead of the lookup throwing.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static void setTransparentStatusBar(Activity activity) {
        StatusBarUtils.applyTransparentStatusBar(activity.getWindow());
    }

    /**
     * 透明状态栏
     */
    public static void applyTransparentStatusBar(Window window) {
        // Lays content out under the status bar, so the transparent color set below shows the
        // content through it.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The platform applies a status bar color only when the translucent flag is clear and the
        // draw-backgrounds flag is set, so both calls come before the color.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** A page drawn under the status bar (the me page) makes it transparent again when shown. */
    public static void updateStatusBar(Activity activity) {
        if (activity != null) {
            setTransparentStatusBar(activity);
        }
    }

    public static void setStatusBarDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From API 30 the decor no longer fits system windows, so content lays out under the
            // bars.
            WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        }
        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
        windowInsetsController.setSystemBarsBehavior(2);
        // The status bar is hidden here, not recolored.
        windowInsetsController.hide(androidx.core.view.WindowInsetsCompat.Type.statusBars());
    }

    public static void setStatusBarFlagOn(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            int vis = decorView.getSystemUiVisibility();
            // Sets the light navigation-bar flag on API 26 and above; older versions are left
            // unchanged.
            vis |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            decorView.setSystemUiVisibility(vis);
        }
    }

    public static void setStatusBarFlagOff(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            int vis = decorView.getSystemUiVisibility();
            // Clears the same navigation-bar flag that setStatusBarFlagOn sets.
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            decorView.setSystemUiVisibility(vis);
        }
    }

    public static void setNavigationBarColor2(Activity activity, int color) {
        activity.getWindow().setNavigationBarColor(color);
    }

    public static int getStatusBarColor2(Activity activity) {
        return activity.getWindow().getStatusBarColor();
    }

    public static void setStatusBarColorAlpha(Activity activity, int alpha) {
        // The library receives the second argument as its color, and the third is always 0 because
        // getNavBarOffset ignores its input.
        StatusBarUtil.setColor(activity, alpha, getNavBarOffset(alpha));
    }

    /**
     * 设置或清除亮色状态栏标记（深色图标）
     */
    public static void setLightStatusBarFlag(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        int vis = window.getDecorView().getSystemUiVisibility();
        if (dark) {
            // Only this one bit is set or cleared; the other visibility flags already on the decor
            // view are kept.
            vis |= 0x00002000;
        } else {
            vis &= ~0x00002000;
        }
        window.getDecorView().setSystemUiVisibility(vis);
    }

    /**
     * 设置亮色状态栏图标
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void setLightStatusIcons(Activity activity) {
        // Vendor paths run first and do nothing where their fields are missing; the standard flag
        // is applied last in both this method and setDarkStatusIcons.
        setMiuiDarkStatusIcons(activity, false);
        setMeizuDarkStatusIcons(activity, false);
        setLightStatusBarFlag(activity, false);
    }

    /**
     * 设置暗色状态栏图标
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void setDarkStatusIcons(Activity activity) {
        setMiuiDarkStatusIcons(activity, true);
        setMeizuDarkStatusIcons(activity, true);
        setLightStatusBarFlag(activity, true);
    }

    public static void setMiuiDarkStatusIcons(Activity activity, boolean darkmode) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask; using the flag as the mask limits the change
            // to that bit, setting it in dark mode and clearing it otherwise.
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
        }
    }

    /**
     * 仅限魅族
     */
    public static void setMeizuDarkStatusIcons(Activity activity, boolean dark) {
        // Any missing field throws and is swallowed, so on devices without these fields nothing
        // changes.
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            // Read-modify-write keeps the other bits of the flags field intact.
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The modified attributes take effect only once they are set back on the window.
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {

        }
    }

    /**
     * 为标题栏增加状态栏高度的顶部留白
     */
    @SuppressLint("ObsoleteSdkInt")
    public static void addStatusBarPadding(Context context, View
            titleBar) {
        ViewGroup.LayoutParams layoutParams = titleBar.getLayoutParams();
        // Only a fixed positive height grows with the padding, which keeps the content area the
        // same size; match_parent and wrap_content are negative and stay as they are. Example:
        // height 144px with a 72px status bar becomes 216px, and top padding rises by 72px.
        if (layoutParams != null && layoutParams.height > 0) {
            layoutParams.height = layoutParams.height + getStatusBarHeight(context);
        }
        titleBar.setPadding(
                titleBar.getPaddingLeft(),
                titleBar.getPaddingTop() + getStatusBarHeight(context),
                titleBar.getPaddingRight(),
                titleBar.getPaddingBottom());

    }

    /**
     * 移除 addStatusBarPadding 增加的状态栏高度留白
     */
    @SuppressLint("ObsoleteSdkInt")
    public static void removeStatusBarPadding(Context context, View
            titleBar) {
        ViewGroup.LayoutParams layoutParams = titleBar.getLayoutParams();
        // Subtracts exactly what addStatusBarPadding added, provided the status bar height has not
        // changed since then.
        if (layoutParams != null && layoutParams.height > 0) {
            layoutParams.height = layoutParams.height - getStatusBarHeight(context);
        }
        titleBar.setPadding(
                titleBar.getPaddingLeft(),
                titleBar.getPaddingTop() - getStatusBarHeight(context),
                titleBar.getPaddingRight(),
                titleBar.getPaddingBottom());

    }

    public static void fitTopBar(Context context, View topBar) { addStatusBarPadding(context, topBar); }
    public static void fitToolbar(Context context, View toolbar) { addStatusBarPadding(context, toolbar); }

    public static void setNavigationBarColor(Activity activity, int color) { setNavigationBarColor2(activity, color); }
}
