package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * Root table of the "core" group: ARouter finds the group's routes through it.
 */
class `ARouter$$Root$$core` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        routes?.put("core", `ARouter$$Group$$core`::class.java)
    }
}
