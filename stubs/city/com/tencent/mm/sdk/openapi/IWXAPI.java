/* Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served): plain. */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);
}
