package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * Root table of the "stt" group: ARouter finds the group's routes through it.
 */
class `ARouter$$Root$$stt` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        routes?.put("stt", `ARouter$$Group$$stt`::class.java)
    }
}
