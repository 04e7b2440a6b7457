/*
 * Adds one provider entry that maps the TtsService interface name to TtsServiceImpl. The "tts"
 * group also registers this same class under the route key "/tts/TtsService", so it can be reached
 * by interface name and by path.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import net.dravator.tts.TtsServiceImpl

class `ARouter$$Providers$$module_tts` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        providers ?: return
        providers["com.dravator.basic.common.service.TtsService"] =
            RouteMeta.build(RouteType.PROVIDER, TtsServiceImpl::class.java, "/tts/TtsService", "tts", null, -1, -2147483648)
    }
}
