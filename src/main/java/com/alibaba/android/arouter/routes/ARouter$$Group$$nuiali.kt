package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import net.dravator.nuiali.NuiAliServiceImpl

/**
 * 初始化moudle路由映射关系表
 */
class `ARouter$$Group$$nuiali` : IRouteGroup {

    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        map?.let {
            // Registered as a provider; lookups use the key "/nuiali/NuiALiService", spelled
            // differently from the class NuiAliServiceImpl.
            it.put("/nuiali/NuiALiService",
                    RouteMeta.build(RouteType.PROVIDER, NuiAliServiceImpl::class.java, "/nuiali/nuialiservice",
                            "nuiali", null, -1, Integer.MIN_VALUE))

        }
    }
}
