package app.common;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Holds the WeChat API object registered at start (MainActivity), for the screens that call WeChat.
 */
public final class WeChatApiHolder {

    private static final WeChatApiHolder INSTANCE = new WeChatApiHolder();
    private IWXAPI api;

    public static WeChatApiHolder getInstance() {
        return INSTANCE;
    }

    private WeChatApiHolder() {
    }

    public IWXAPI getApi() {
        return api;
    }

    public void setApi(IWXAPI api) {
        this.api = api;
    }
}
