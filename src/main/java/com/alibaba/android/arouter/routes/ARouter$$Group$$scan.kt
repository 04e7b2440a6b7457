/*
 * Registers one provider route, "/scan/ScanService", mapping it to ScanServiceImpl in group
 * "scan".
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import net.dravator.scan.ScanServiceImpl

/**
 * 初始化moudle路由映射关系表
 */
class `ARouter$$Group$$scan` : IRouteGroup {

    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        map?.let {
            // The key differs from the path argument only in case; an existing entry under this
            // key is replaced by the put.
            it.put("/scan/ScanService",
                    RouteMeta.build(RouteType.PROVIDER, ScanServiceImpl::class.java, "/scan/scanservice",
                            "scan", null, -1, Integer.MIN_VALUE))

        }
    }
}
