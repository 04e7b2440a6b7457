/* Stand-in for the Umeng social SDK v3 (not served): plain, shares nothing, sign-in answers not signed in. */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();
    public SocializeConfig getConfig() { return config; }
    public void setAppWebSite(String url) {}
    public void setShareContent(String content) {}
    public void setShareMedia(UMImage image) {}
    public void openShare(Activity activity, boolean forceLogin) {}
    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        // Fails at once on the caller's thread, skipping onStart.
        listener.onError(new SocializeException("not signed in"), platform);
    }
    public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        // Status -1, null info, and no onStart.
        listener.onComplete(-1, null);
    }
}
