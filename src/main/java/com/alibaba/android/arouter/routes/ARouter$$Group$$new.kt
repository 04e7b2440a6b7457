package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.basic.news.fragment.PartyFragment

/**
 * 初始化moudle路由映射关系表
 */
class `ARouter$$Group$$new` : IRouteGroup {

    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        map?.let {
            // The "channel" extra carries code 10, the same code it has on every rft route that
            // declares it.
            it.put("/new/PartyFragment",
                    RouteMeta.build(RouteType.FRAGMENT, PartyFragment::class.java, "/new/partyfragment",
                            "new", mapOf("channel" to 10), -1, Integer.MIN_VALUE))

        }
    }
}
