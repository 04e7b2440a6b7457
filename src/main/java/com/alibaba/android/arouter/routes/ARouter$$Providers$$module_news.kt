/*
 * Adds one provider entry keyed by the NewsModuleService interface name. It resolves to
 * NewsServiceImp under path "/news/newsService" in group "news", and a null map adds nothing.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.dravator.basic.news.service.NewsServiceImp

class `ARouter$$Providers$$module_news` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        providers ?: return
        providers["com.dravator.basic.common.service.NewsModuleService"] =
            RouteMeta.build(RouteType.PROVIDER, NewsServiceImp::class.java, "/news/newsService", "news", null, -1, -2147483648)
    }
}
