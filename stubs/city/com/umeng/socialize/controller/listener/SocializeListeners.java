/* Stand-in for the Umeng social SDK v3 (not served): plain, shares nothing, sign-in answers not signed in. */
package com.umeng.socialize.controller.listener;

import android.os.Bundle;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.exception.SocializeException;
import java.util.Map;

public class SocializeListeners {
    public interface UMAuthListener {
        void onStart(SHARE_MEDIA platform);
        void onError(SocializeException e, SHARE_MEDIA platform);
        void onComplete(Bundle value, SHARE_MEDIA platform);
        void onCancel(SHARE_MEDIA platform);
    }
    public interface UMDataListener {
        void onStart();
        void onComplete(int status, Map<String, Object> info);
    }
}
