/*
 * Adds the system group's one provider route to the map ARouter hands over; a null map leaves at
 * once.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import net.dravator.amap.SystemLocationServiceImpl

/**
 * The "system" group: the provider route that module_location_system names for
 * SystemLocationServiceImpl.
 */
class `ARouter$$Group$$system` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        atlas ?: return
        // The same fields as other provider routes; -2147483648 is Integer.MIN_VALUE written out.
        atlas["/system/service/SystemLocationService"] =
            RouteMeta.build(RouteType.PROVIDER, SystemLocationServiceImpl::class.java, "/system/service/systemlocationservice", "system", null, -1, -2147483648)
    }
}
