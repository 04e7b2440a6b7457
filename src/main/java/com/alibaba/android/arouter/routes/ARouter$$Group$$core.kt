package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.basic.core.widget.TestFragment

/**
 * 初始化moudle路由映射关系表
 */
class `ARouter$$Group$$core` : IRouteGroup {

    /**
     * A null map registers nothing. Both routes use group "core", priority -1 and
     * Integer.MIN_VALUE as the last value.
     */
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        map?.let {
            it.put("/core/TestFragment",
                    RouteMeta.build(RouteType.FRAGMENT, TestFragment::class.java, "/core/testfragment",
                            "core", null, -1, Integer.MIN_VALUE))


        }
    }

}
