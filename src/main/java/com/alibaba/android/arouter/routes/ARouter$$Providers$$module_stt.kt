/*
 * Adds one provider entry that maps the SttService interface name to SpeechToTextImpl, with path
 * "/stt/SttService" in group "stt". A null map returns without registering anything.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import net.dravator.stt.SpeechToTextImpl

class `ARouter$$Providers$$module_stt` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        providers ?: return
        providers["com.dravator.basic.common.service.SttService"] =
            RouteMeta.build(RouteType.PROVIDER, SpeechToTextImpl::class.java, "/stt/SttService", "stt", null, -1, -2147483648)
    }
}
