/*
 * Checks, requests and settings-page handling for Android runtime permissions. Checks go through
 * isGranted, which uses each special permission's own system API and ContextCompat for all the
 * rest; hasPermissions and getDeniedPermissions loop over it. A Request collects names without
 * duplicates, finds the activity behind its context, and then either answers at once, hands over
 * to the rationale, or passes everything to PermissionRequestHelper. requestFromSettings adds a
 * headless SettingsFragment that opens the app's details page and, once that page returns a
 * result, checks the permissions again and calls the SettingsCallback once.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import bg.ClickUtils;
import bg.PermissionCallback;
import bg.PermissionRequestHelper;

/**
 * Runtime permissions: checks ({@link #isGranted}, {@link #hasPermissions},
 * {@link #getDeniedPermissions}), requests ({@code with(context).permission(..).rationale(..)
 * .request(..)}, run by bg.PermissionRequestHelper), and the app's settings page for permissions
 * the user refused for good ({@link #requestFromSettings}).
 */
public final class PermissionUtils {

    /** Told when the user comes back from the settings page. */
    public interface SettingsCallback {
        /** Every permission sent to the settings page is granted now. */
        void onGranted();

        /** Some are still refused. */
        void onDenied();
    }

    private PermissionUtils() {
    }

    // ---- checks ---------------------------------------------------------------------------

    /** Permissions granted through a settings page of their own, not the runtime dialog. */
    public static boolean isSpecialPermission(String permission) {
        // Names are matched exactly; these seven are the same ones isGranted checks through
        // dedicated system APIs instead of checkSelfPermission.
        return "android.permission.MANAGE_EXTERNAL_STORAGE".equals(permission)
                || Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)
                || Manifest.permission.WRITE_SETTINGS.equals(permission)
                || Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)
                || Manifest.permission.ACCESS_NOTIFICATION_POLICY.equals(permission)
                || Manifest.permission.PACKAGE_USAGE_STATS.equals(permission)
                || "android.permission.SCHEDULE_EXACT_ALARM".equals(permission);
    }

    public static boolean isGranted(Context context, String permission) {
        // A null context reports every permission as denied, which is what a Request built from a
        // detached fragment relies on.
        if (context == null || permission == null) {
            return false;
        }
        if ("android.permission.MANAGE_EXTERNAL_STORAGE".equals(permission)) {
            // Android versions before R have no all-files access setting, so the permission counts
            // as granted there.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager();
        }
        if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            return Settings.canDrawOverlays(context);
        }
        if (Manifest.permission.WRITE_SETTINGS.equals(permission)) {
            return Settings.System.canWrite(context);
        }
        if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)) {
            return context.getPackageManager().canRequestPackageInstalls();
        }
        if (Manifest.permission.ACCESS_NOTIFICATION_POLICY.equals(permission)) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            return nm != null && nm.isNotificationPolicyAccessGranted();
        }
        if (Manifest.permission.PACKAGE_USAGE_STATS.equals(permission)) {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // Read from the app-op mode for this uid and package; only MODE_ALLOWED counts, so
            // MODE_DEFAULT is reported as not granted.
            return ops != null && ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                    context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        }
        if ("android.permission.SCHEDULE_EXACT_ALARM".equals(permission)) {
            // Exact alarms need no grant before Android S.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                return true;
            }
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            return am != null && am.canScheduleExactAlarms();
        }
        // Every name not matched above, including normal dangerous permissions, goes through the
        // usual runtime check.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // A null array and an empty array both return true, because the loop has nothing to
        // reject.
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /** The ones of {@code permissions} not granted yet. */
    public static List<String> getDeniedPermissions(Context context, List<String> permissions) {
        // Keeps the input order and repeats duplicates; a null list gives an empty list, never
        // null.
        List<String> denied = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (!isGranted(context, permission)) {
                    denied.add(permission);
                }
            }
        }
        return denied;
    }

    // ---- requests -------------------------------------------------------------------------

    public static Request with(Context context) {
        return new Request(context);
    }

    /** A request asked from the fragment's activity (a detached fragment answers at once). */
    public static Request with(Fragment fragment) {
        // A detached fragment gives a null context, so request() finds no activity, and because
        // isGranted is false for a null context, every permission is reported denied.
        return new Request(fragment == null ? null : fragment.getActivity());
    }

    /** One permission request being put together. */
    public static final class Request {
        private final Context context;
        /**
         * Names in the order they were added, without nulls or duplicates.
         */
        private final ArrayList<String> permissions = new ArrayList<>();
        private PermissionCallback rationale;

        Request(Context context) {
            this.context = context;
        }

        public Request permission(String... names) {
            if (names != null) {
                for (String name : names) {
                    // Example: permission("A", null, "A", "B") leaves [A, B].
                    if (name != null && !permissions.contains(name)) {
                        permissions.add(name);
                    }
                }
            }
            return this;
        }

        public Request permission(List<String> names) {
            // Converted to an array so it goes through the same null and duplicate filtering.
            return names == null ? this : permission(names.toArray(new String[0]));
        }

        /** The app's UI around the request (explanation, refusals). */
        public Request rationale(PermissionCallback callback) {
            this.rationale = callback;
            return this;
        }

        /**
         * Starts the request. Without an activity to ask from, the callback gets the current state
         * at once.
         */
        public void request(ClickUtils callback) {
            // An application or service context has no activity in its wrapper chain, so it takes
            // the immediate-answer branch.
            Activity activity = findActivity(context);
            if (activity == null) {
                List<String> granted = new ArrayList<>();
                for (String permission : permissions) {
                    if (isGranted(context, permission)) {
                        granted.add(permission);
                    }
                }
                List<String> denied = getDeniedPermissions(context, permissions);
                // For a mixed result both callbacks run: with A granted and B denied, the calls
                // are onGranted([A], false) and then onDenied([B], false). With no permissions,
                // neither callback runs.
                if (!granted.isEmpty()) {
                    callback.onGranted(granted, denied.isEmpty());
                }
                if (!denied.isEmpty()) {
                    callback.onDenied(denied, false);
                }
                return;
            }
            // The rationale is used only when something is still denied; when everything is
            // already granted, the helper is called directly and still receives the rationale.
            if (rationale != null && !getDeniedPermissions(activity, permissions).isEmpty()) {
                // The rationale explains and then starts the system request itself.
                rationale.onRationaleRequired(activity, permissions, callback);
            } else {
                PermissionRequestHelper.request(activity, permissions, rationale, callback);
            }
        }
    }

    /**
     * Follows getBaseContext through the ContextWrapper chain until it finds an Activity; the walk
     * ends with null once it reaches a base that is not a wrapper.
     */
    static Activity findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    // ---- settings page ----------------------------------------------------------------------

    /**
     * Opens the app's details page in the system settings; when the user comes back, the callback
     * hears whether {@code permissions} are all granted now.
     */
    public static void requestFromSettings(Activity activity, List<String> permissions, SettingsCallback callback) {
        // When the activity is null or finishing, nothing opens and the callback is never called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        // Only a FragmentActivity gets the headless fragment and therefore a callback; any other
        // activity just opens the page, the callback is not called, and a failure to start is
        // swallowed.
        if (activity instanceof FragmentActivity) {
            SettingsFragment fragment = new SettingsFragment();
            fragment.intent = intent;
            // A private copy, so later changes to the caller's list do not affect the check made
            // on return.
            fragment.permissions = permissions == null ? new ArrayList<String>() : new ArrayList<>(permissions);
            fragment.callback = callback;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, "PermissionUtils.settings").commitAllowingStateLoss();
        } else {
            try {
                activity.startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }

    /** Headless fragment that opens the settings page and answers when it closes. */
    public static class SettingsFragment extends Fragment {
        /**
         * Lets onActivityResult pick out the result of this fragment's own launch.
         */
        private static final int REQUEST_CODE = 0x5148;
        Intent intent;
        List<String> permissions = new ArrayList<>();
        SettingsCallback callback;
        /**
         * onResume runs again when the user returns from the settings page; this flag keeps the
         * page from being opened a second time.
         */
        private boolean started;

        @Override
        public void onResume() {
            super.onResume();
            if (!started && intent != null) {
                started = true;
                try {
                    // If no activity can handle the intent, the current state is reported right
                    // away and the fragment removes itself.
                    startActivityForResult(intent, REQUEST_CODE);
                } catch (Exception e) {
                    finish();
                }
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Results with other request codes are ignored, and resultCode is not read, because
            // the settings page returns no meaningful result.
            if (requestCode == REQUEST_CODE) {
                finish();
            }
        }

        private void finish() {
            Context context = getContext();
            if (callback != null && context != null) {
                // Checks the permissions again rather than trusting the result. If CAMERA was
                // granted on the page, onGranted runs; an empty list always leads to onGranted.
                if (getDeniedPermissions(context, permissions).isEmpty()) {
                    callback.onGranted();
                } else {
                    callback.onDenied();
                }
            }
            // Cleared so the callback fires at most once, even if finish runs again.
            callback = null;
            if (isAdded()) {
                // The fragment only existed to carry the launch; committing with state loss
                // allowed lets the removal go through even if the activity has already saved its
                // state.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
