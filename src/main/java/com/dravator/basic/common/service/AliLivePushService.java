package com.dravator.basic.common.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Live-push module (Aliyun live streaming). Found through ARouter; absent in builds without the module.
 */
public interface AliLivePushService extends IProvider {

    /**
     * Opens the live-push screen.
     *
     * @param params the JS bridge parameters as a JSON string (room, push url and the like)
     */
    void startLivePush(String params);
}
