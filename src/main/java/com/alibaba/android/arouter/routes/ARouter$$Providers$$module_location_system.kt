/*
 * Adds one provider entry to the caller's map. It is keyed by a full service interface name rather
 * than a route path, and it resolves to SystemLocationServiceImpl with path
 * "/system/service/SystemLocationService" in group "system".
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import net.dravator.amap.SystemLocationServiceImpl

class `ARouter$$Providers$$module_location_system` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        providers ?: return
        providers["com.dravator.basic.common.service.SystemLocationService"] =
            RouteMeta.build(RouteType.PROVIDER, SystemLocationServiceImpl::class.java, "/system/service/SystemLocationService", "system", null, -1, -2147483648)
    }
}
