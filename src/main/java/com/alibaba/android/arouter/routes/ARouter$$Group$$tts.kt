/*
 * Registers the only route in the "tts" group, a provider entry keyed "/tts/TtsService" that
 * points to TtsServiceImpl. Nothing is added when the map is null.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import net.dravator.tts.TtsServiceImpl

class `ARouter$$Group$$tts` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        atlas ?: return
        atlas["/tts/TtsService"] =
            RouteMeta.build(RouteType.PROVIDER, TtsServiceImpl::class.java, "/tts/ttsservice", "tts", null, -1, -2147483648)
    }
}
