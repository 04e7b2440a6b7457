package config;

import app.common.AppUtils;
import app.common.DeviceUtils;

/**
 * Device information for the statistics' common parameters.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /** The app's device id (see {@link DeviceUtils#getDeviceId}). */
    public static String getDeviceId() {
        return DeviceUtils.getDeviceId(AppUtils.getAppContext());
    }
}
