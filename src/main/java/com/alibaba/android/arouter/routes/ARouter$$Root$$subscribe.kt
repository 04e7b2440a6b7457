package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * Root table of the "subscribe" group: ARouter finds the group's routes through it.
 */
class `ARouter$$Root$$subscribe` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        routes?.put("subscribe", `ARouter$$Group$$subscribe`::class.java)
    }
}
