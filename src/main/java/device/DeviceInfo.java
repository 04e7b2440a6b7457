package device;

import android.content.Context;
import android.text.TextUtils;

import api.UrlRouter;

/**
 * Link channels: a channel whose content is a link opens that link through the URL router.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /** Opens the link; true when the router took it (the channel screen then closes). */
    public static boolean handleLink(Context context, String linkUrl) {
        if (context == null || TextUtils.isEmpty(linkUrl)) {
            return false;
        }
        return UrlRouter.navigator.openUrl(context, linkUrl);
    }
}
