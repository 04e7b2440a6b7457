package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * Root table of the "news" group: ARouter finds the group's routes through it.
 */
class `ARouter$$Root$$news` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        routes?.put("news", `ARouter$$Group$$news`::class.java)
    }
}
