package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * Root table of the "tts" group: ARouter finds the group's routes through it.
 */
class `ARouter$$Root$$tts` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        routes?.put("tts", `ARouter$$Group$$tts`::class.java)
    }
}
