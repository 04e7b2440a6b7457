/*
 * Fills the map ARouter hands over with the subscribe group's two routes: an activity route that
 * carries one typed extra and a provider route. A null map adds nothing.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.basic.subscribe.activity.MediaVerticalVideoActivity
import com.dravator.basic.subscribe.service.SubscribeServiceImp

/**
 * Routes of group "subscribe" (the media accounts' pages in this source and the provider that
 * module_subscribe names).
 */
class `ARouter$$Group$$subscribe` : IRouteGroup {
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        map?.let {
            // The key is the full path; the lowercased path, the group name, the extras map, the
            // priority of -1 and Integer.MIN_VALUE are the route's fields. Its only extra is
            // live_media_bean, with its type code.
            it.put("/subscribe/MediaVerticalVideoActivity",
                    RouteMeta.build(RouteType.ACTIVITY, MediaVerticalVideoActivity::class.java, "/subscribe/mediaverticalvideoactivity",
                            "subscribe", mapOf("live_media_bean" to 10), -1, Integer.MIN_VALUE))
            // A provider route takes no extras, so its map is null.
            it.put("/subscribe/mediaService",
                    RouteMeta.build(RouteType.PROVIDER, SubscribeServiceImp::class.java, "/subscribe/mediaservice",
                            "subscribe", null, -1, Integer.MIN_VALUE))
        }
    }
}
