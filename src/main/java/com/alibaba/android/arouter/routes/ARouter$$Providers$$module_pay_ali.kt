/*
 * Adds one provider entry that maps the PayAliService interface name to AlipayServiceImpl. The key
 * is the interface name, while the path "/pay/PayAliService" and the group "pay" are stored only
 * inside the RouteMeta.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import net.dravator.pay.ali.AlipayServiceImpl

class `ARouter$$Providers$$module_pay_ali` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        providers ?: return
        providers["com.dravator.basic.common.service.PayAliService"] =
            RouteMeta.build(RouteType.PROVIDER, AlipayServiceImpl::class.java, "/pay/PayAliService", "pay", null, -1, -2147483648)
    }
}
