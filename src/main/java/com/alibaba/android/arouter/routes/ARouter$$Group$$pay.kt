/*
 * Registers one provider route, "/pay/PayAliService", mapping it to AlipayServiceImpl in group
 * "pay".
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import net.dravator.pay.ali.AlipayServiceImpl

/**
 * 初始化moudle路由映射关系表
 */
class `ARouter$$Group$$pay` : IRouteGroup {

    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        map?.let {
            // The key keeps its mixed case while the path passed to build is lower-cased; a null
            // map skips this put.
            it.put("/pay/PayAliService",
                    RouteMeta.build(RouteType.PROVIDER, AlipayServiceImpl::class.java, "/pay/payaliservice",
                            "pay", null, -1, Integer.MIN_VALUE))

        }
    }
}
