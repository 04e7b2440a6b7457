package bg;

import android.app.Activity;

import java.util.List;

/**
 * Hooks around one runtime permission request (PermissionRequester is the app's UI for them).
 * The order is: onRationaleRequired (which starts the system request through
 * PermissionRequestHelper), then onPartialResult for the granted ones and onDenied for the refused
 * ones, then onGranted once the request is over.
 */
public interface PermissionCallback {

    /**
     * The request is about to start: explain it and start it with PermissionRequestHelper.request.
     */
    void onRationaleRequired(Activity activity, List<String> permissions, ClickUtils callback);

    /**
     * Some permissions were granted (allGranted: every one of them).
     */
    void onPartialResult(Activity activity, List<String> permissionsRequest, List<String> permissionsGranted,
                         boolean allGranted, ClickUtils callback);

    /**
     * Some permissions were refused (deniedForever: "don't ask again" for one of them).
     */
    void onDenied(Activity activity, List<String> permissionsRequest, List<String> permissionsDenied,
                  boolean deniedForever, ClickUtils callback);

    /**
     * The request is over (isAll: whether the request was skipped because all were granted already).
     */
    void onGranted(Activity activity, List<String> permissionsRequest, boolean isAll, ClickUtils callback);
}
