/*
 * Registers two routes of group "core" into the map handed to loadInto: a fragment route with no
 * parameter map and an activity route whose parameter map pairs three keys with int values.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.basic.core.o2o.O2OClientActivity
import com.dravator.basic.core.widget.TestFragment

/**
 * 初始化moudle路由映射关系表
 */
class `ARouter$$Group$$core` : IRouteGroup {

    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        // A null map is skipped, so nothing is registered and no exception is thrown.
        map?.let {
            // The map key keeps its mixed case, while the path given to build is the same string
            // lower-cased.
            it.put("/core/TestFragment",
                    RouteMeta.build(RouteType.FRAGMENT, TestFragment::class.java, "/core/testfragment",
                            "core", null, -1, Integer.MIN_VALUE))

            it.put("/core/activity/O2OClientActivity",
                    RouteMeta.build(RouteType.ACTIVITY, O2OClientActivity::class.java, "/core/activity/o2oclientactivity",
                            "core", mapOf("KEY_O2O_URL" to 8, "page_info" to 10, "KEY_JUDGE" to 0),
                            -1, Integer.MIN_VALUE))

        }
    }

}
