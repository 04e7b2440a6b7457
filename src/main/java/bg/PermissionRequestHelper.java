/*
 * Asks for a list of runtime permissions and reports the outcome to the listener, or to callback
 * when no listener is given. request checks each permission first and reports at once when all are
 * granted. Otherwise it adds a headless RequestFragment, which starts the system request on its
 * first onResume; on the answer, the fragment removes itself and calls report. report reads each
 * permission's current state again rather than using the grant results, so both paths report the
 * same way. With a listener the order is onPartialResult, onDenied, then onGranted; with only
 * callback it is onGranted, then onDenied.
 */
package bg;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the system permission request for a list of permissions and reports the outcome to the
 * request's PermissionCallback: onPartialResult with the granted ones, onDenied with the refused
 * ones, then onGranted (the end of the request). The system request goes through a headless
 * fragment added to the activity, which removes itself when done. Permissions already granted
 * skip the system dialog.
 */
public final class PermissionRequestHelper {

    private PermissionRequestHelper() {
    }

    public static void request(Activity activity, ArrayList<String> permissions, PermissionCallback listener, ClickUtils callback) {
        // Returns without reporting anything when the activity is null, finishing or destroyed, or
        // when the list is null.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || permissions == null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(activity, permission)) {
                missing.add(permission);
            }
        }
        // All permissions are already granted: the listener gets onPartialResult with a copy of
        // the full list and allGranted true, then onGranted with isAll true. An empty permission
        // list also takes this path.
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.onPartialResult(activity, permissions, new ArrayList<>(permissions), true, callback);
                listener.onGranted(activity, permissions, true, callback);
            } else if (callback != null) {
                callback.onGranted(new ArrayList<>(permissions), true);
            }
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            // No fragment host to receive the answer: report the current state.
            report(activity, permissions, listener, callback);
            return;
        }
        // The request data lives in plain fields, not in fragment arguments. A fragment that the
        // system recreates therefore has missing set to null and asks nothing.
        RequestFragment fragment = new RequestFragment();
        fragment.activity = activity;
        fragment.permissions = permissions;
        fragment.missing = missing.toArray(new String[0]);
        fragment.listener = listener;
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, "PermissionRequestHelper").commitAllowingStateLoss();
    }

    /**
     * Below API 23 permissions are granted at install, so every permission counts as granted.
     */
    static boolean isGranted(Activity activity, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    static void report(Activity activity, ArrayList<String> permissions, PermissionCallback listener, ClickUtils callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean deniedForever = false;
        for (String permission : permissions) {
            if (isGranted(activity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                // A refused permission for which no rationale should be shown sets deniedForever.
                // One such entry among several refused ones is enough.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    deniedForever = true;
                }
            }
        }
        // With camera granted and microphone refused, callback gets onGranted([camera], false) and
        // then onDenied([microphone], deniedForever). Each call is skipped when its list is empty.
        if (listener == null) {
            if (callback != null) {
                if (!granted.isEmpty()) {
                    callback.onGranted(granted, denied.isEmpty());
                }
                if (!denied.isEmpty()) {
                    callback.onDenied(denied, deniedForever);
                }
            }
            return;
        }
        if (!granted.isEmpty()) {
            listener.onPartialResult(activity, permissions, granted, denied.isEmpty(), callback);
        }
        if (!denied.isEmpty()) {
            listener.onDenied(activity, permissions, denied, deniedForever, callback);
        }
        // isAll is false on this path even when every permission ended up granted; only the early
        // return in request passes true.
        listener.onGranted(activity, permissions, false, callback);
    }

    /**
     * Headless fragment that asks the system once and reports.
     */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x5147;
        Activity activity;
        ArrayList<String> permissions;
        String[] missing;
        PermissionCallback listener;
        ClickUtils callback;
        private boolean requested;

        @Override
        public void onResume() {
            super.onResume();
            // requested keeps a later onResume, such as the one after the system dialog closes,
            // from asking a second time.
            if (!requested && missing != null) {
                requested = true;
                requestPermissions(missing, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, perms, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // The fragment removes itself before reporting so it does not stay in the activity.
            // report still runs when the fragment is no longer added.
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (activity != null && permissions != null) {
                report(activity, permissions, listener, callback);
            }
        }
    }
}
