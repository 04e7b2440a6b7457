package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * Root table of the "system" group: ARouter finds the group's routes through it.
 */
class `ARouter$$Root$$system` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        routes?.put("system", `ARouter$$Group$$system`::class.java)
    }
}
