package com.dravator.basic.common.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * XiaoYu (Ordos app) account provider: hands the app token to H5 pages.
 */
public interface XiaoYuProvider extends IProvider {

    /**
     * The token of the signed-in app account, or null when not signed in.
     */
    String getToken();
}
