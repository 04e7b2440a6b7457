/*
 * Registers group "nuiali" as a route group, yet loadInto puts no entries, so any map passed in
 * stays unchanged.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup

/**
 * 初始化moudle路由映射关系表
 */
class `ARouter$$Group$$nuiali` : IRouteGroup {

    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        map?.let {

        }
    }
}
