package com.dravator.basic.core.base;

import android.Manifest;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Texts for permission prompts: each Android permission is shown by the name of its group
 * ("相机权限", "存储权限" ...). Used by {@link PermissionRequester} to fill the rationale, failure and
 * settings messages.
 */
public final class PermissionTextUtils {

    private static final String SEPARATOR = "、";

    private PermissionTextUtils() {
    }

    /**
     * The group names of the given permissions, each name once, in the order first met. Permissions
     * with no known group are left out, so the list may be empty.
     */
    public static List<String> filterPermissions(Context context, List<String> permissions) {
        List<String> names = new ArrayList<>();
        if (permissions == null) {
            return names;
        }
        for (String permission : permissions) {
            String name = getPermissionName(permission);
            if (name != null && !names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }

    /** Joins names with "、", e.g. "相机权限、存储权限"; an empty list gives "". */
    public static String joinPermissionNames(Context context, List<String> names) {
        if (names == null || names.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String name : names) {
            if (builder.length() > 0) {
                builder.append(SEPARATOR);
            }
            builder.append(name);
        }
        return builder.toString();
    }

    /**
     * The group names of the given permissions joined into one text; "权限" when none of them has a
     * known group, so a message such as "使用此功能需要授予%1$s" still reads.
     */
    public static String getPermissionNames(Context context, List<String> permissions) {
        String names = joinPermissionNames(context, filterPermissions(context, permissions));
        return names.isEmpty() ? "权限" : names;
    }

    /** The name of the group a permission belongs to, or null when it has none known. */
    public static String getPermissionName(String permission) {
        if (permission == null) {
            return null;
        }
        switch (permission) {
            case Manifest.permission.CAMERA:
                return "相机权限";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.MANAGE_EXTERNAL_STORAGE:
                return "存储权限";
            case "android.permission.READ_MEDIA_IMAGES":
            case "android.permission.READ_MEDIA_VIDEO":
            case "android.permission.READ_MEDIA_VISUAL_USER_SELECTED":
                return "照片和视频权限";
            case "android.permission.READ_MEDIA_AUDIO":
                return "音乐和音频权限";
            case Manifest.permission.ACCESS_MEDIA_LOCATION:
                return "读取照片位置权限";
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return "定位权限";
            case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                return "后台定位权限";
            case Manifest.permission.RECORD_AUDIO:
                return "麦克风权限";
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.READ_CALL_LOG:
            case Manifest.permission.WRITE_CALL_LOG:
            case Manifest.permission.ADD_VOICEMAIL:
            case Manifest.permission.USE_SIP:
            case Manifest.permission.ANSWER_PHONE_CALLS:
            case "android.permission.READ_PHONE_NUMBERS":
            case "android.permission.PROCESS_OUTGOING_CALLS":
                return "电话权限";
            case Manifest.permission.READ_CONTACTS:
            case Manifest.permission.WRITE_CONTACTS:
            case Manifest.permission.GET_ACCOUNTS:
                return "通讯录权限";
            case Manifest.permission.READ_CALENDAR:
            case Manifest.permission.WRITE_CALENDAR:
                return "日历权限";
            case Manifest.permission.SEND_SMS:
            case Manifest.permission.RECEIVE_SMS:
            case Manifest.permission.READ_SMS:
            case Manifest.permission.RECEIVE_WAP_PUSH:
            case Manifest.permission.RECEIVE_MMS:
                return "短信权限";
            case Manifest.permission.BODY_SENSORS:
                return "身体传感器权限";
            case "android.permission.BODY_SENSORS_BACKGROUND":
                return "后台身体传感器权限";
            case Manifest.permission.ACTIVITY_RECOGNITION:
                return "健身运动权限";
            case "android.permission.BLUETOOTH_SCAN":
            case "android.permission.BLUETOOTH_CONNECT":
            case "android.permission.BLUETOOTH_ADVERTISE":
                return "附近设备权限";
            case "android.permission.NEARBY_WIFI_DEVICES":
                return "附近 WLAN 设备权限";
            case "android.permission.POST_NOTIFICATIONS":
            case "android.permission.ACCESS_NOTIFICATION_POLICY":
                return "通知权限";
            case Manifest.permission.SYSTEM_ALERT_WINDOW:
                return "悬浮窗权限";
            case Manifest.permission.WRITE_SETTINGS:
                return "修改系统设置权限";
            case Manifest.permission.REQUEST_INSTALL_PACKAGES:
                return "安装应用权限";
            case Manifest.permission.PACKAGE_USAGE_STATS:
                return "查看使用情况权限";
            case "android.permission.SCHEDULE_EXACT_ALARM":
                return "闹钟和提醒权限";
            default:
                return null;
        }
    }
}
