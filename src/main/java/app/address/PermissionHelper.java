/*
 * Runs runtime-permission flows. A plain request through PermissionRequest2 maps its single
 * emitted flag to onGranted or onDenied(false). The storage and custom flows show an inform dialog
 * while the request runs and, on refusal, fall back to handlePermissionRequest. That fallback
 * walks the permissions and, for the first one not granted (storage always, others only when no
 * rationale is due), shows a TitleConfirmPopup offering cancel or the app settings page. The popup
 * is kept in the static currentDialog so its button listeners can dismiss it. Overlay permission
 * is checked on its own path.
 */
package app.address;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import permission.PermissionRequest2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.R;
import com.dravator.luck.picture.lib.dialog.PermissionApplyInformDialog;

import app.common.AppUtils;
import app.common.ToastUtils2;

import app.integral.AppVariantConfig;
import ui.TitleConfirmPopup;

/**
 * 权限帮助类
 */
public class PermissionHelper {
    
    /**
     * 获取当前权限对话框
     */
    public static TitleConfirmPopup getCurrentDialog() {
        return currentDialog;
    }

    /**
     * Shared static state: it is replaced each time handlePermissionRequest builds a popup, and
     * read by the popup listeners and by the final check. No code here clears it, so it stays set
     * after dismissal.
     */
    public static TitleConfirmPopup currentDialog;

    
    /**
     * 检查悬浮窗权限
     * 
     * @param context 上下文（用于启动设置页面）
     * @return true表示已授予权限，false表示需要用户授予
     */
    public static boolean checkOverlayPermission(Context context) {
        // The check uses the application context. When permission is missing, the overlay settings
        // screen for this package is started from the given context and false is returned at once.
        if (!Settings.canDrawOverlays(AppUtils.getAppContext())) {
            Intent intent = new Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + AppUtils.getAppContext().getPackageName())
            );
            context.startActivity(intent);
            return false;
        }
        // Even with overlay permission, true is returned only when small video is enabled.
        // Otherwise a toast is shown, the setting route is opened through ARouter, and false is
        // returned.
        if(AppVariantConfig.isSmallVideoEnabled()) {
            return true;
        }else {
            ToastUtils2.show(context.getString(R.string.start_float_video));
            ARouter.getInstance().build("/me/activity/SettingActivity").navigation();
        }
        return false;
    }
    
    /**
     * 请求权限监听器
     */
    public interface PermissionCallback {
        /**
         * 权限授权成功
         */
        void onGranted();
        
        /**
         * 权限被拒绝
         * @param forever 是否永久拒绝
         */
        void onDenied(boolean forever);
        
        /**
         * 用户前往设置页面
         */
        default void onCancel() {
        }
    }

    /**
     * 通用权限请求 - Activity 版本
     *
     * @param activity 活动
     * @param callback 回调
     * @param permissions 权限列表
     */
    public static void requestPermission(Activity activity,
                                        final PermissionCallback callback,
                                        String... permissions) {
        // The emitted flag goes to notifyPermissionResult, which never passes true for forever, so
        // callers of this path only ever see onDenied(false).
        new PermissionRequest2(activity)
                .request(permissions)
                .subscribe(granted -> notifyPermissionResult(callback, granted));
    }

    /**
     * 通用权限请求 - Fragment 版本
     *
     * @param fragment 片段
     * @param callback 回调
     * @param permissions 权限列表
     */
    public static void requestPermissionFromFragment(Fragment fragment,
                                                    final PermissionCallback callback,
                                                    String... permissions) {
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        FragmentActivity activity = fragment.requireActivity();
        requestPermission(activity, callback, permissions);
    }

    /**
     * 请求存储权限
     *
     * @param activity 活动
     * @param appName 被拒绝后提示文案中使用的名称
     * @param callback 回调
     * @param permissions 权限列表
     */
    public static void requestStoragePermission(FragmentActivity activity,
                                               String appName,
                                               final PermissionCallback callback,
                                               String... permissions) {
        PermissionRequest2 permissionRequest = new PermissionRequest2(activity);
        // The inform dialog is shown before the request starts, and handleStorageResult dismisses
        // it whichever value arrives.
        PermissionApplyInformDialog permissionApplyInformDialog =
                new PermissionApplyInformDialog(activity, "申请存储权限", "需要授予存储权限，以正常使用文件选择功能。");
        permissionApplyInformDialog.show();
        
        permissionRequest
                .request(permissions)
                .subscribe(granted ->
                        handleStorageResult(permissionApplyInformDialog, callback, activity, appName, permissions, granted));
    }

    /**
     * 通用权限请求 - 带自定义对话框
     */
    public static void requestPermissionWithDialog(String title,
                                                   String customName,
                                                   FragmentActivity activity,
                                                   String appName,
                                                   final PermissionCallback callback,
                                                   String... permissions) {
        PermissionRequest2 permissionRequest = new PermissionRequest2(activity);
        PermissionApplyInformDialog permissionApplyInformDialog =
                new PermissionApplyInformDialog(activity, title, customName);
        // This works like requestStoragePermission, except that the caller supplies the title and
        // body text of the inform dialog.
        permissionApplyInformDialog.show();
        
        permissionRequest
                .request(permissions)
                .subscribe(granted ->
                        handleCustomResult(permissionApplyInformDialog, callback, activity, appName, permissions, granted));
    }

    // 获取App名称
    public static String getAppName(Context context) {
        // Looks up this package's label resource and returns its string; null is returned only
        // when the package lookup throws NameNotFoundException.
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo;
            int labelRes = applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void requestPermissionsSimple(Context context, String appName, final PermissionCallback callback, String... permissions) {
        // With a null button text, the left button of any popup reads 取消.
        handlePermissionRequest(context, appName, null, callback, permissions);
    }


    public static void handlePermissionRequest(Context context, String appName, String negativeButtonText, final PermissionCallback callback, String... permissions) {
        // A null or empty negativeButtonText falls back to 取消 for the left button.
        String leftButtonText = TextUtils.isEmpty(negativeButtonText) ? "取消" : negativeButtonText;
        // Only the first permission that is neither granted nor skipped leads to a popup. The
        // method returns right after showing it, so later permissions are not examined in that
        // call.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                // Storage permissions reach the popup without a rationale check, so they get it
                // even when the system could still prompt.
                if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    String permissionName = "存储";
                    // appName is a local parameter here. When it is empty, it becomes the
                    // permission's display name, for example 存储, before formatting.
                    if (TextUtils.isEmpty(appName)) {
                        appName = permissionName;
                    }
                    // core_permission_content is formatted with the app label, the permission name
                    // and appName, in that order.
                    String permissionContentFormat = AppUtils.getAppContext().getString(R.string.core_permission_content, getAppName(context), permissionName, appName);
                    currentDialog = new TitleConfirmPopup(context, permissionName + "权限申请", permissionContentFormat, leftButtonText, "去设置", new TitleConfirmPopup.TitleButtonListener() {
                        @Override
                        public void onLeftClick() {
                            // Dismissal goes through getCurrentDialog, so it acts on whichever
                            // popup the static field holds at the moment of the click.
                            getCurrentDialog().dismiss();
                            callback.onDenied(false);
                        }

                        @Override
                        public void onRightClick() {
                            getCurrentDialog().dismiss();
                            // 跳转到应用设置页面
                            Uri uri = Uri.parse("package:" + context.getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                            context.startActivity(intent);
                            // In this storage popup, the settings screen is started before
                            // onCancel is called.
                            callback.onCancel();
                        }
                    });
                    if (!currentDialog.isShowing()) {
                        currentDialog.showPopupWindow();
                    }
                    return;
                } else if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                    // A permission for which a rationale is due is skipped without a popup. The
                    // cast requires the context to be an Activity; any other context throws
                    // ClassCastException.
                    continue;
                }
                // A permission not listed below keeps an empty display name, so the popup title is
                // just 权限申请 and appName can stay empty.
                String permissionName = "";
                if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                    permissionName = "手机状态";
                } else if (permission.equals(Manifest.permission.CALL_PHONE)) {
                    permissionName = "拨打电话";
                } else if (permission.equals(android.Manifest.permission.ACCESS_COARSE_LOCATION) || permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    permissionName = "定位";
                } else if (permission.equals(android.Manifest.permission.READ_EXTERNAL_STORAGE) || permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    permissionName = "存储";
                } else if (permission.equals(android.Manifest.permission.CAMERA)) {
                    permissionName = "相机";
                } else if (permission.equals(android.Manifest.permission.RECORD_AUDIO)) {
                    permissionName = "麦克风";
                }
                if (TextUtils.isEmpty(appName)) {
                    appName = permissionName;
                }
                String permissionContentFormat = AppUtils.getAppContext().getString(R.string.core_permission_content, getAppName(context), permissionName, appName);
                currentDialog = new TitleConfirmPopup(context, permissionName + "权限申请", permissionContentFormat, leftButtonText, "去设置", new TitleConfirmPopup.TitleButtonListener() {
                    @Override
                    public void onLeftClick() {
                        getCurrentDialog().dismiss();
                        callback.onDenied(false);
                    }

                    @Override
                    public void onRightClick() {
                        getCurrentDialog().dismiss();
                        // Here onCancel runs before the settings screen is started, the reverse of
                        // the order in the storage popup.
                        callback.onCancel();
                        // 跳转到应用设置页面
                        Uri uri = Uri.parse("package:" + context.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                        context.startActivity(intent);
                    }
                });
                if (!currentDialog.isShowing()) {
                    currentDialog.showPopupWindow();
                }
                return;
            }
        }
        // This is reached only when the call showed no popup. onDenied(false) is sent unless a
        // popup kept from an earlier call is still showing.
        if (currentDialog == null || !currentDialog.isShowing()) {
            callback.onDenied(false);
        }
    }

    /**
     * 是否应显示权限说明
     *
     * @param activity 活动
     * @param permission 权限
     * @return true如果应该显示说明
     */
    public static boolean shouldShowRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public static void notifyPermissionResult(PermissionCallback callback, Boolean granted) throws Exception {
        // granted is a boxed Boolean, so a null value would throw NullPointerException when
        // unboxed.
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied(false);
        }
    }

    public static void handleStorageResult(PermissionApplyInformDialog permissionApplyInformDialog, PermissionCallback callback, FragmentActivity activity, String appName, String[] permissions, Boolean granted) throws Exception {
        // The inform dialog is dismissed first, whichever result arrived.
        permissionApplyInformDialog.dismiss();
        if (granted) {
            callback.onGranted();
        } else {
            // A refusal does not end the flow here: requestPermissionsSimple may show the settings
            // popup or report onDenied(false).
            requestPermissionsSimple(activity, appName, callback, permissions);
        }
    }

    public static void handleCustomResult(PermissionApplyInformDialog permissionApplyInformDialog, PermissionCallback callback, FragmentActivity activity, String appName, String[] permissions, Boolean granted) throws Exception {
        // The steps match handleStorageResult; the custom title and text only affected the inform
        // dialog.
        permissionApplyInformDialog.dismiss();
        if (granted) {
            callback.onGranted();
        } else {
            requestPermissionsSimple(activity, appName, callback, permissions);
        }
    }
}
