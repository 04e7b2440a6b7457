/* Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served): plain, WeChat is never installed. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) { return id -> false; }
}
