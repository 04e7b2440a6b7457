/*
 * Adds one provider entry that maps the SubscribeModuleService interface name to
 * SubscribeServiceImp. Its stored path is "/subscribe/mediaService" and its group is "subscribe",
 * and a null map adds nothing.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.dravator.basic.subscribe.service.SubscribeServiceImp

class `ARouter$$Providers$$module_subscribe` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        providers ?: return
        providers["com.dravator.basic.common.service.SubscribeModuleService"] =
            RouteMeta.build(RouteType.PROVIDER, SubscribeServiceImp::class.java, "/subscribe/mediaService", "subscribe", null, -1, -2147483648)
    }
}
