// Stand-in for the QQ open SDK's Tencent entry class, which no registry serves.
// Plain: only remembers the privacy-consent flag; no QQ sign-in or share is possible.
package com.tencent.tauth;

public class Tencent {
    private static volatile boolean permissionGranted;

    private Tencent() {
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public static boolean isPermissionGranted() {
        return permissionGranted;
    }
}
