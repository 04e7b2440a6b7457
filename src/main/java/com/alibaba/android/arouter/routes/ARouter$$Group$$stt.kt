/*
 * Registers one provider route, "/stt/SttService", mapping it to SpeechToTextImpl in group "stt".
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import net.dravator.stt.SpeechToTextImpl

/**
 * 初始化moudle路由映射关系表
 */
class `ARouter$$Group$$stt` : IRouteGroup {

    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        map?.let {
            // The key is not formed from the class name: "SttService" maps to SpeechToTextImpl,
            // and a null map skips this put.
            it.put("/stt/SttService",
                    RouteMeta.build(RouteType.PROVIDER, SpeechToTextImpl::class.java, "/stt/sttservice",
                            "stt", null, -1, Integer.MIN_VALUE))

        }
    }
}
