package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.basic.rft.activity.RftLiveDetailActivity
import com.dravator.basic.rft.fragment.EPGFragment
import com.dravator.basic.rft.fragment.RftVodListFragment
import rftfragment.RftChatFragment

/**
 * 初始化moudle路由映射关系表
 */
class `ARouter$$Group$$rft` : IRouteGroup {

    /**
     * Registers four routes of group "rft". A null map registers nothing, and a repeated
     * key keeps only the later put. Every entry uses priority -1 and Integer.MIN_VALUE as the last
     * value.
     */
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        map?.let {
            it.put("/rft/EPGFragment",
                    RouteMeta.build(RouteType.FRAGMENT, EPGFragment::class.java, "/rft/epgfragment",
                            "rft", null, -1, Integer.MIN_VALUE))

            it.put("/rft/RftChatFragment",
                    RouteMeta.build(RouteType.FRAGMENT, RftChatFragment::class.java, "/rft/rftchatfragment",
                            "rft", null, -1, Integer.MIN_VALUE))

            it.put("/rft/RftLiveDetailActivity",
                    RouteMeta.build(RouteType.ACTIVITY, RftLiveDetailActivity::class.java,
                            "/rft/rftlivedetailactivity", "rft", null, -1, Integer.MIN_VALUE))

            it.put("/rft/RftVodListFragment",
                    RouteMeta.build(RouteType.FRAGMENT, RftVodListFragment::class.java,
                            "/rft/rftvodlistfragment", "rft", null, -1, Integer.MIN_VALUE))

        }
    }
}
