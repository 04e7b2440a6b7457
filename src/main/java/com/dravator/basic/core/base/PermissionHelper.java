package com.dravator.basic.core.base;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runtime permission requests for the web pages (file chooser, camera, location), callable at any
 * moment of a screen's life: permissions already held are answered at once; the others are asked
 * through a small headless fragment added to the host activity, which removes itself when the
 * answer comes. Callbacks get either a map permission -> granted, or one boolean (all granted).
 * Without a FragmentActivity to ask from, missing permissions are answered as denied.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] CAMERA = {Manifest.permission.CAMERA};
    public static final String[] VIDEO_CAPTURE = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    public static final String[] MICROPHONE = {Manifest.permission.RECORD_AUDIO};

    public static void requestLocationPermissions(Fragment fragment, Function1<? super Map<String, Boolean>, Unit> callback) {
        request(fragment.getActivity(), LOCATION, callback);
    }

    public static void requestVideoCapturePermissions(Fragment fragment, Function1<? super Map<String, Boolean>, Unit> callback) {
        request(fragment.getActivity(), VIDEO_CAPTURE, callback);
    }

    public static void requestCameraPermission(Context context, Function1<? super Boolean, Unit> callback) {
        requestAll(context, CAMERA, callback);
    }

    /**
     * Asks for all permissions and answers true only when every one is granted.
     */
    public static void requestAll(Context context, String[] permissions, Function1<? super Boolean, Unit> callback) {
        request(findActivity(context), permissions, result -> {
            if (callback != null) {
                callback.invoke(!result.containsValue(false));
            }
            return Unit.INSTANCE;
        });
    }

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void request(FragmentActivity activity, String[] permissions, Function1<? super Map<String, Boolean>, Unit> callback) {
        Map<String, Boolean> result = new LinkedHashMap<>();
        boolean allGranted = true;
        for (String permission : permissions) {
            boolean granted = activity != null && isGranted(activity, permission);
            result.put(permission, granted);
            allGranted &= granted;
        }
        if (allGranted || activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.invoke(result);
            }
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.isStateSaved()) {
            if (callback != null) {
                callback.invoke(result);
            }
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        fm.beginTransaction().add(fragment, "PermissionHelper" + System.identityHashCode(fragment)).commitNow();
    }

    /**
     * Headless fragment that asks once and hands the answer on.
     */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x5e1;
        String[] permissions;
        Function1<? super Map<String, Boolean>, Unit> callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated by the system without its request: nothing to answer.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, perms, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            Map<String, Boolean> result = new LinkedHashMap<>();
            for (String permission : permissions) {
                result.put(permission, isGranted(requireContext(), permission));
            }
            Function1<? super Map<String, Boolean>, Unit> cb = callback;
            callback = null;
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (cb != null) {
                cb.invoke(result);
            }
        }
    }
}
