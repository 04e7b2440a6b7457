/* Stand-in for the Umeng social SDK v3 (not served): plain, shares nothing, sign-in answers not signed in. */
package com.umeng.socialize.bean;

import android.content.Context;
import com.umeng.socialize.controller.UMSsoHandler;
import com.umeng.socialize.controller.UMWXHandler;

public class SocializeConfig {
    private UMSsoHandler ssoHandler;
    public void setShareSms(boolean on) {}
    public void setShareMail(boolean on) {}
    public void setPlatforms(SHARE_MEDIA... platforms) {}
    public void setPlatformOrder(SHARE_MEDIA... platforms) {}
    public void removePlatform(SHARE_MEDIA... platforms) {}
    public void setSsoHandler(UMSsoHandler handler) { ssoHandler = handler; }
    /**
     * Ignores requestCode and returns the last handler set, or null; the SDK picks the handler by
     * request code.
     */
    public UMSsoHandler getSsoHandler(int requestCode) { return ssoHandler; }
    public UMWXHandler supportWXPlatform(Context context, String appId, String contentUrl) { return new UMWXHandler(); }
    public UMWXHandler supportWXCirclePlatform(Context context, String appId, String contentUrl) { return new UMWXHandler(); }
}
