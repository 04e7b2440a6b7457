package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * Root table of the "scan" group: ARouter finds the group's routes through it.
 */
class `ARouter$$Root$$scan` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        routes?.put("scan", `ARouter$$Group$$scan`::class.java)
    }
}
