package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * Root table of the "nuiali" group: ARouter finds the group's routes through it.
 */
class `ARouter$$Root$$nuiali` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        routes?.put("nuiali", `ARouter$$Group$$nuiali`::class.java)
    }
}
