// Stand-in for Umeng share SDK's UMShareAPI, which no registry serves.
// Plain: no platform client is ever reached, so there is no result to hand back.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static volatile UMShareAPI instance;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            synchronized (UMShareAPI.class) {
                if (instance == null) {
                    instance = new UMShareAPI();
                }
            }
        }
        return instance;
    }

    /** Share and sign-in results would arrive here; the stand-in starts none, so nothing is done. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
