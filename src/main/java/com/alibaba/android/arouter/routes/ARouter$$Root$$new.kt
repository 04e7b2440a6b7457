package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * Root table of the "new" group: ARouter finds the group's routes through it.
 */
class `ARouter$$Root$$new` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        routes?.put("new", `ARouter$$Group$$new`::class.java)
    }
}
