package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.certification.fragment.McCompanyFragment
import com.dravator.certification.fragment.McGovernmentFragment

/**
 * Registers the routes of group "mc" whose classes are in this source (the others are screens of the
 * larger program, listed in the README); every path, fragments included, sits under "/mc/activity/".
 */
class `ARouter$$Group$$mc` : IRouteGroup {
    /**
     * A null map registers nothing. Each put replaces any entry already stored under the same key,
     * so a repeated key keeps only the later route.
     */
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        map?.let {
            // The map holds the key exactly as written, while the path given to RouteMeta.build is
            // the same string lower-cased, e.g. "/mc/activity/McCompanyFragment" and
            // "/mc/activity/mccompanyfragment".
            // Fragments share the "/mc/activity/" prefix with activities, so the key does not tell
            // the route type; the RouteType argument does.

            it.put("/mc/activity/McCompanyFragment", RouteMeta.build(RouteType.FRAGMENT, McCompanyFragment::class.java, "/mc/activity/mccompanyfragment", "mc", null, -1, Integer.MIN_VALUE))

            it.put("/mc/activity/McGovernmentFragment", RouteMeta.build(RouteType.FRAGMENT, McGovernmentFragment::class.java, "/mc/activity/mcgovernmentfragment", "mc", null, -1, Integer.MIN_VALUE))
        }
    }
}
