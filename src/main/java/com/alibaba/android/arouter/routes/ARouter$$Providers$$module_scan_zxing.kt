/*
 * Adds one provider entry that maps the ScanService interface name to ScanServiceImpl, with path
 * "/scan/ScanService" and group "scan". A null map leaves nothing registered.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import net.dravator.scan.ScanServiceImpl

class `ARouter$$Providers$$module_scan_zxing` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        providers ?: return
        providers["com.dravator.basic.common.service.ScanService"] =
            RouteMeta.build(RouteType.PROVIDER, ScanServiceImpl::class.java, "/scan/ScanService", "scan", null, -1, -2147483648)
    }
}
