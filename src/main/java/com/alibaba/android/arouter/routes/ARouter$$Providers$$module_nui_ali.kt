package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import net.dravator.nuiali.NuiAliServiceImpl

class `ARouter$$Providers$$module_nui_ali` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        providers ?: return
        // The path spells "NuiALiService" with a capital L, unlike the key, so path lookups must
        // use that exact casing.
        providers["com.dravator.basic.common.service.NuiAliService"] =
            RouteMeta.build(RouteType.PROVIDER, NuiAliServiceImpl::class.java, "/nuiali/NuiALiService", "nuiali", null, -1, -2147483648)
    }
}
