/*
 * Implements the PermissionCallback hooks that PermissionRequestHelper calls during a runtime
 * permission request, turning each outcome into UI and forwarding results to the caller's
 * ClickUtils. Before asking, it shows a rationale dialog or a popup at the top of the screen;
 * after a denial, it shows a toast or a go-to-settings dialog. onRationaleRequired sets
 * dialogShowing and may post showPopupIfAlive 300 ms later. onGranted clears the flag and
 * dismisses the popup, so a quick grant suppresses the popup. Permanent denials go through
 * showSettingsDialog and onGoToSettings into PermissionUtils.requestFromSettings with a
 * GoToSettingsCallback.
 */
package com.dravator.basic.core.base;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import bg.ClickUtils;
import bg.PermissionCallback;
import bg.PermissionRequestHelper;
import app.permission.PermissionUtils;

import com.dravator.basic.core.R;

import java.util.ArrayList;
import java.util.List;

import app.common.ToastUtils2;

@SuppressWarnings({"unused", "RedundantSuppression"})
public final class PermissionRequester
        implements PermissionCallback {

    // Static and bound to the main looper, so the delayed popup runs on the UI thread.
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Created lazily by showPopup, then stays non-null and is reused for every later explanation.
    public PopupWindow descPopup;
    // Set by onRationaleRequired and cleared only by onGranted. showPopupIfAlive reads it to skip
    // the popup once a grant has arrived.
    public boolean dialogShowing;

    public PermissionRequester() {}

    /**
     * @param callback 回调对象
     */
    @Override
    public void onPartialResult(final Activity activity,
                                final List<String> permissionsRequest,
                                final List<String> permissionsPartial,
                                final boolean deniedForever,
                                final ClickUtils callback) {
        // Reports only the granted subset, passing deniedForever through unchanged. Without a
        // callback the result is dropped.
        if (callback == null) {
            return;
        }
        callback.onGranted(permissionsPartial,deniedForever);
    }

    /**
     * @param callback 回调对象
     */
    @Override
    public void onGranted(final Activity activity,
                          final List<String> permissionsRequest,
                          final boolean isAll,
                          final ClickUtils callback) {
        // Clearing the flag first turns a still-pending delayed popup into a no-op. isAll and
        // callback are not used here.
        dialogShowing = false;
        dismissPopup();
    }

    /**
     * 给予原声弹窗解释用途
     * @param activity      activity
     * @param permissions   权限列表
     * @param callback      回调
     */
    @Override
    public void onRationaleRequired(final Activity activity,
                                    final List<String> permissions,
                                    final ClickUtils callback) {

        dialogShowing = true;
        // The message is built only from permissions still denied, so already granted ones are
        // left out of the names.
        List<String> noGroupPermissions = PermissionUtils.getDeniedPermissions(activity, permissions);
        String extraRationale ;

        // Camera gets its own message whenever it is among the denied permissions, even alongside
        // others.
        if (noGroupPermissions.contains(Manifest.permission.CAMERA)) {
            extraRationale = activity.getString(R.string.common_permission_message_camera);
        } else {
            extraRationale = activity.getString(R.string.common_permission_message,
                    PermissionTextUtils.getPermissionNames(activity, noGroupPermissions));
        }

        final ViewGroup decorView = ((ViewGroup) activity.getWindow().getDecorView());
        boolean isPortraitOrientation = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // The direct request with a popup is taken only in portrait, and only when no special
        // permission is pending. A special permission is pending when it is not granted, except
        // MANAGE_EXTERNAL_STORAGE below Android 11 (R), which is skipped. Any pending one forces
        // the blocking dialog instead.
        boolean ignoreRationaleDialog = isPortraitOrientation;

        for (String permission : permissions) {
            if (!PermissionUtils.isSpecialPermission(permission)) {
                continue;
            }

            if (PermissionUtils.isGranted(activity, permission)) {
                continue;
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                    && TextUtils.equals(Manifest.permission.MANAGE_EXTERNAL_STORAGE, permission)) {
                continue;
            }

            ignoreRationaleDialog = false;
            break;
        }

        if (ignoreRationaleDialog) {
            // The request starts at once with a copy of the list. The popup follows after 300 ms,
            // and only if dialogShowing is still true and the activity is alive.
            PermissionRequestHelper.request(activity, new ArrayList<>(permissions), this, callback);
            final String finalExtraRationale = extraRationale;
            mainHandler.postDelayed(() -> showPopupIfAlive(activity, decorView, finalExtraRationale), 300);
        } else {

            // The dialog cannot be cancelled, so the user must pick a button. The positive button
            // re-runs the request through retryRequest. The negative button reports the
            // still-denied subset through onRationaleCancel with deniedForever false.
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.common_permission_description)
                    .setMessage(extraRationale)
                    .setCancelable(false)
                    .setPositiveButton(R.string.common_permission_granted, (dialog, which) ->
                            retryRequest(activity, permissions, callback, dialog, which))
                    .setNegativeButton(R.string.common_permission_denied, (dialog, which) ->
                            onRationaleCancel(callback, noGroupPermissions, dialog, which)).show();
        }
    }

    /**
     * 系统弹窗,用户拒绝时显示
     * @param activity 上下文
     * @param permissionsRequest 权限
     * @param permissionsDenied 被拒绝权限
     * @param deniedForever 不在询问
     * @param callback 回调函数
     */
    @Override
    public void onDenied(final Activity activity,
                         final List<String> permissionsRequest,
                         final List<String> permissionsDenied,
                         final boolean deniedForever,
                         final ClickUtils callback) {

        // In every branch, the caller hears about the denial before any UI is shown here.
        if (callback != null) {
            callback.onDenied(permissionsDenied,deniedForever);
        }
        if (deniedForever) {
            // A permanently denied ACCESS_MEDIA_LOCATION on its own only gets a hint toast. Any
            // other permanent denial, including that permission together with others, opens the
            // settings dialog.
            if (permissionsDenied.size() == 1
                    && Manifest.permission.ACCESS_MEDIA_LOCATION.equals(permissionsDenied.get(0))) {
                ToastUtils2.showRes(R.string.common_permission_media_location_hint_fail);
                return;
            }
            showSettingsDialog(activity, permissionsRequest, permissionsDenied, callback);
            return;
        }

        // Background location or body sensors denied alone get a toast naming the system's
        // background option label. On Android 11 and above the label comes from the package
        // manager; a bundled string is used on older versions or when that label is empty.
        if (permissionsDenied.size()==1) {
            String deniedPermission = permissionsDenied.get(0);
            String backgroundLabel = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                backgroundLabel = String.valueOf(activity.getPackageManager().getBackgroundPermissionOptionLabel());
            }
            if (TextUtils.isEmpty(backgroundLabel)) {
                backgroundLabel = activity.getString(R.string.common_permission_background_default_option_label);
            }

            if (Manifest.permission.ACCESS_BACKGROUND_LOCATION.equals(deniedPermission)) {
                ToastUtils2.show(activity.getString(R.string.common_permission_background_location_fail_hint, backgroundLabel));
                return ;
            }
            if (Manifest.permission.BODY_SENSORS_BACKGROUND.equals(deniedPermission)) {
                ToastUtils2.show(activity.getString(R.string.common_permission_background_sensors_fail_hint, backgroundLabel));
                return ;
            }
        }

        // Other cases toast the names of the filtered denied permissions, or a generic hint when
        // filtering leaves none.
        List<String> permissionsIgnored = PermissionTextUtils.filterPermissions(activity, permissionsDenied);
        String message;
        if (!permissionsIgnored.isEmpty()) {
            message = activity.getString(R.string.common_permission_fail_assign_hint,
                    PermissionTextUtils.joinPermissionNames(activity, permissionsIgnored));
        } else {
            message = activity.getString(R.string.common_permission_fail_hint);
        }
        ToastUtils2.show(message);
    }

    // Dismisses the rationale dialog and asks again with a fresh copy of the list. This instance
    // stays the callback, so the outcome returns to the same hooks.
    public final void retryRequest(Activity activity, List<String> permissions, ClickUtils callback, DialogInterface dialog, int which) {
        dialog.dismiss();
        PermissionRequestHelper.request(activity, new ArrayList<>(permissions), this, callback);
    }

    /**
     * 取消事件回调
     * @param callback 回调函数
     * @param noGroupPermissions 权限
     * @param dialog 弹窗
     * @param which 选项
     */
    public static void onRationaleCancel(ClickUtils callback, List<String> noGroupPermissions, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Without a callback the dialog simply closes and nothing is reported.
        if (callback == null) {
            return;
        }
        callback.onDenied(noGroupPermissions,false);
    }

    /**
     * 仍在请求权限且页面存活时显示说明弹窗
     * @param activity 传递上下文
     * @param decorView 视图
     * @param message 消息内容
     */
    public final void showPopupIfAlive(final Activity activity,
                                       final ViewGroup decorView,
                                       final String message) {
        // Skips the popup when a grant has already cleared dialogShowing between posting and
        // running. It also skips it when the activity is finishing or destroyed, so no popup opens
        // over a window that is going away.
        if (!dialogShowing) {
            return;
        }

        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        showPopup(activity, decorView, message);
    }

    /**
     * 若需要跳转配置页
     */
    public final void onGoToSettings(final Activity activity,
                                     final List<String> permissions,
                                     final ClickUtils callback,
                                     final List<String> permissionsDenied,
                                     final DialogInterface dialog,
                                     final int which) {
        // The dialog closes before the settings request starts. GoToSettingsCallback receives this
        // instance, the callback, the permissionsDenied argument and the activity.
        dialog.dismiss();
        PermissionUtils.requestFromSettings(activity, permissions, new GoToSettingsCallback(this, callback, permissionsDenied, activity));
    }

    /**
     * 显示前往设置页的弹窗
     * @param activity 传递上下文
     * @param permissions 权限
     * @param callback 回调函数监听
     * @param permissionsDenied 被拒绝权限
     */
    public static void callShowSettingsDialog(final PermissionRequester permissionRequester,
                                              final Activity activity,
                                              final List<String> permissions,
                                              final List<String> permissionsDenied,
                                              final ClickUtils callback) {
        permissionRequester.showSettingsDialog(activity, permissions, permissionsDenied, callback);
    }

    /**
     * 显示前往设置页的弹窗
     * @param activity 传递上下文
     * @param permissions 权限
     * @param permissionsDenied 被拒绝权限
     * @param callback 回调函数监听
     */
    public final void showSettingsDialog(final Activity activity,
                                         final List<String> permissions,
                                         final List<String> permissionsDenied,
                                         final ClickUtils callback) {
        // When the activity cannot host a dialog, nothing is shown and nothing further is
        // reported.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // The wording mirrors onDenied: it names the filtered denied permissions, or falls back to
        // a generic hint.
        List<String> permissionsIgnored = PermissionTextUtils.filterPermissions(activity, permissionsDenied);

        String message;
        if (!permissionsIgnored.isEmpty()) {
            message = activity.getString(R.string.common_permission_manual_assign_fail_hint,
                    PermissionTextUtils.joinPermissionNames(activity, permissionsIgnored));
        } else {
            message = activity.getString(R.string.common_permission_manual_fail_hint);
        }

        new AlertDialog.Builder(activity)
                .setTitle(R.string.common_permission_alert)
                .setMessage(message)
                .setNegativeButton(R.string.common_permission_denied, (dialog, which)->onManualCancel(dialog, which) )
                .setPositiveButton(R.string.common_permission_goto_setting_page, (dialog, which) -> {
                        // Arguments go into onGoToSettings by position. permissionsDenied fills
                        // its permissions parameter, which reaches requestFromSettings. The full
                        // request list fills its permissionsDenied parameter, which reaches
                        // GoToSettingsCallback.
                        onGoToSettings(activity, permissionsDenied, callback, permissions, dialog, which);
                }).show();
    }

    // Only closes the dialog; no callback is made.
    public static void onManualCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * 显示弹窗
     * @param activity 传递上下文
     * @param decorView 弹窗视图
     * @param message 弹窗内容
     */
    public final void showPopup(final Activity activity,
                                final ViewGroup decorView,
                                final String message) {

        // Built once: inflated against decorView for layout params but not attached, full width
        // and wrapped height, with a transparent background, and dismissible by touching outside.
        if (descPopup == null) {
            View popupRoot = LayoutInflater.from(activity).inflate(
                    R.layout.permission_description_popup, decorView, false);
            descPopup = new PopupWindow(activity);
            descPopup.setContentView(popupRoot);
            descPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            descPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            descPopup.setAnimationStyle(android.R.style.Animation_Dialog);
            descPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            descPopup.setTouchable(true);
            descPopup.setOutsideTouchable(true);
        }

        // Each show replaces the message text, so the reused window displays the latest
        // explanation at the top of the decor view.
        View popupView = descPopup.getContentView();
        TextView messageTv = popupView.findViewById(R.id.tv_permission_description_message);
        messageTv.setText(message);
        descPopup.showAtLocation(decorView, Gravity.TOP, 0, 0);
    }

    /**
     * 弹窗消失
     */
    public final void dismissPopup() {
        // Does nothing when the popup was never built or is already hidden, so onGranted can call
        // this unconditionally.
        if (descPopup == null) {
            return;
        }

        if (!descPopup.isShowing()) {
            return;
        }

        descPopup.dismiss();
    }


}
