package com.dravator.basic.core.base;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Permissions a web page asks for through the chrome client (getUserMedia): camera, microphone or
 * both. The callback gets true only when all asked permissions are granted.
 */
public final class WebPermissionHelper {

    private WebPermissionHelper() {
    }

    public static void requestCamera(Context context, Function1<? super Boolean, Unit> callback) {
        PermissionHelper.requestAll(context, PermissionHelper.CAMERA, callback);
    }

    public static void requestMicrophone(Context context, Function1<? super Boolean, Unit> callback) {
        PermissionHelper.requestAll(context, PermissionHelper.MICROPHONE, callback);
    }

    public static void requestCameraAndMicrophone(Context context, Function1<? super Boolean, Unit> callback) {
        PermissionHelper.requestAll(context, PermissionHelper.VIDEO_CAPTURE, callback);
    }
}
