package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.certification.activity.AuthGroupActivity
import com.dravator.certification.activity.AuthInfoActivity
import com.dravator.certification.activity.AuthInfoDetailActivity
import com.dravator.certification.activity.AuthPermissionListActivity
import com.dravator.certification.activity.LetterOfResidenceActivity
import com.dravator.certification.activity.MCertificationActivity
import com.dravator.certification.activity.RegisterCertificationActivity
import com.dravator.certification.fragment.AuthInfoFragment
import com.dravator.certification.fragment.AuthPermissionListFragment
import com.dravator.certification.fragment.McCompanyFragment
import com.dravator.certification.fragment.McGovernmentFragment
import com.dravator.certification.fragment.McPersonalFragment

/**
 * Registers twelve routes of group "mc"; every path, fragments included, sits under
 * "/mc/activity/".
 */
class `ARouter$$Group$$mc` : IRouteGroup {
    /**
     * A null map registers nothing. Each put replaces any entry already stored under the same key,
     * so a repeated key keeps only the later route.
     */
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        map?.let {
            // The map holds the key exactly as written, while the path given to RouteMeta.build is
            // the same string lower-cased, e.g. "/mc/activity/AuthGroupActivity" and
            // "/mc/activity/authgroupactivity".
            it.put("/mc/activity/AuthGroupActivity", RouteMeta.build(RouteType.ACTIVITY, AuthGroupActivity::class.java, "/mc/activity/authgroupactivity", "mc", null, -1, Integer.MIN_VALUE))

            it.put("/mc/activity/AuthInfoActivity", RouteMeta.build(RouteType.ACTIVITY, AuthInfoActivity::class.java, "/mc/activity/authinfoactivity", "mc", null, -1, Integer.MIN_VALUE))

            it.put("/mc/activity/AuthInfoDetailActivity", RouteMeta.build(RouteType.ACTIVITY, AuthInfoDetailActivity::class.java, "/mc/activity/authinfodetailactivity", "mc", null, -1, Integer.MIN_VALUE))

            // Fragments share the "/mc/activity/" prefix with activities, so the key does not tell
            // the route type; the RouteType argument does.
            it.put("/mc/activity/AuthInfoFragment", RouteMeta.build(RouteType.FRAGMENT, AuthInfoFragment::class.java, "/mc/activity/authinfofragment", "mc", null, -1, Integer.MIN_VALUE))

            it.put("/mc/activity/AuthPermissionListActivity", RouteMeta.build(RouteType.ACTIVITY, AuthPermissionListActivity::class.java, "/mc/activity/authpermissionlistactivity", "mc", null, -1, Integer.MIN_VALUE))

            it.put("/mc/activity/AuthPermissionListFragment", RouteMeta.build(RouteType.FRAGMENT, AuthPermissionListFragment::class.java, "/mc/activity/authpermissionlistfragment", "mc", null, -1, Integer.MIN_VALUE))

            it.put("/mc/activity/LetterOfResidenceActivity", RouteMeta.build(RouteType.ACTIVITY, LetterOfResidenceActivity::class.java, "/mc/activity/letterofresidenceactivity", "mc", null, -1, Integer.MIN_VALUE))

            it.put("/mc/activity/MCertificationActivity", RouteMeta.build(RouteType.ACTIVITY, MCertificationActivity::class.java, "/mc/activity/mcertificationactivity", "mc", null, -1, Integer.MIN_VALUE))

            it.put("/mc/activity/McCompanyFragment", RouteMeta.build(RouteType.FRAGMENT, McCompanyFragment::class.java, "/mc/activity/mccompanyfragment", "mc", null, -1, Integer.MIN_VALUE))

            it.put("/mc/activity/McGovernmentFragment", RouteMeta.build(RouteType.FRAGMENT, McGovernmentFragment::class.java, "/mc/activity/mcgovernmentfragment", "mc", null, -1, Integer.MIN_VALUE))

            it.put("/mc/activity/McPersonalFragment", RouteMeta.build(RouteType.FRAGMENT, McPersonalFragment::class.java, "/mc/activity/mcpersonalfragment", "mc", null, -1, Integer.MIN_VALUE))

            it.put("/mc/activity/RegisterCertificationActivity", RouteMeta.build(RouteType.ACTIVITY, RegisterCertificationActivity::class.java, "/mc/activity/registercertificationactivity", "mc", null, -1, Integer.MIN_VALUE))

        }
    }
}
