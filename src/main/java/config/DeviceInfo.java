package config;

import app.common.AppUtils;
import app.common.DeviceUtils;
import app.integral.AppVariantConfig;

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

    /** The app id the site settings give ("appIdPrimary"), "" when absent. */
    public static String getAppId() {
        return AppVariantConfig.getAppIdPrimary();
    }
}
