package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import net.dravator.topics.InteractiveTopicsServiceImpl

class `ARouter$$Providers$$module_interactive_topics` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        providers ?: return
        // Keyed by the interface's full name, which class-based provider lookup uses. The path
        // points back to the "/topics/InteractiveTopicsService" route.
        providers["com.dravator.basic.common.service.InteractiveTopicsService"] =
            RouteMeta.build(RouteType.PROVIDER, InteractiveTopicsServiceImpl::class.java, "/topics/InteractiveTopicsService", "topics", null, -1, -2147483648)
    }
}
