/* Stand-in for the Umeng social SDK v3 (not served): plain, shares nothing, sign-in answers not signed in. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, String url) {}
    public UMImage(Context context, int resId) {}
}
