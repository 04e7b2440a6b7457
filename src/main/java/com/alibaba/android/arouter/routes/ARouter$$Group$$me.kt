/*
 * Registers the routes of the ARouter group "me" by filling a caller-supplied map from route path
 * to RouteMeta. Each entry pairs a path key with a RouteType (activity or fragment), a destination
 * class, a lowercased path, the group name and a parameter-type map. A router keeps the filled map
 * and looks destinations up by key, so this method must run before any of these paths are
 * navigated to.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.basic.me.activity.AboutUsActivity
import com.dravator.basic.me.activity.AnswerActivity
import com.dravator.basic.me.activity.BeansDetailActivity
import com.dravator.basic.me.activity.BindOrModifyPhoneActivity
import com.dravator.basic.me.activity.BindingCottageActivity
import com.dravator.basic.me.activity.LoginByPhoneActivity
import com.dravator.basic.me.activity.SettingActivity
import app.me.MeFragment2
import app.me.MeBsgcFragment
import app.me.HuiZhouWalletFragment

class `ARouter$$Group$$me` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        // A null atlas registers nothing and raises no error, so every route below stays unknown
        // to the caller.
        if (atlas == null) return

        val annotations1 = mapOf("FROM_ACTIVITY" to 0)

        val annotations2 = mapOf("SHOT_ID" to 8)

        // annotations3 is passed only for the loginByPhone route; it maps the name ONE_LOGIN to
        // the value 0 as that route's parameter-type map.
        val annotations3 = mapOf("ONE_LOGIN" to 0)

        // annotations4 is null yet is passed as the parameter-type map for every route except
        // loginByPhone, so those routes carry no declared parameter types.
        val annotations4 = null /* map<String, Integer> */

        val annotations5 = mapOf("type" to 3)

        // ✅ Activity
        atlas["/me/AboutUsActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    AboutUsActivity::class.java,
                    "/me/aboutusactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        // The map key keeps its mixed case while the path stored inside RouteMeta is lowercased,
        // for example "/me/AnswerActivity" against "/me/answeractivity"; a lookup on this atlas
        // must use the exact key. Writing a key that is already present replaces the earlier
        // entry.
        atlas["/me/AnswerActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    AnswerActivity::class.java,
                    "/me/answeractivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/loginByPhone"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    LoginByPhoneActivity::class.java,
                    "/me/loginbyphone",
                    "me",
                    annotations3,
                    -1,
                    Int.MIN_VALUE
            )

        // Fragment routes use RouteType.FRAGMENT, so their RouteMeta is typed as a fragment rather
        // than an activity.
        atlas["/me/MeBSGCFragment"] =
            RouteMeta.build(
                    RouteType.FRAGMENT,
                    MeBsgcFragment::class.java,
                    "/me/mebsgcfragment",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/MeHuiZhouFragment"] =
            RouteMeta.build(
                    RouteType.FRAGMENT,
                    HuiZhouWalletFragment::class.java,
                    "/me/mehuizhoufragment",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        // The key and the class differ here: "/me/MeStyle3Fragment" resolves to MeFragment2.
        atlas["/me/MeStyle3Fragment"] =
            RouteMeta.build(
                    RouteType.FRAGMENT,
                    MeFragment2::class.java,
                    "/me/mestyle3fragment",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        // Deeper paths such as "/me/activity/..." still belong to the group "me", as the fourth
        // argument shows.
        atlas["/me/activity/BeansDetailActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    BeansDetailActivity::class.java,
                    "/me/activity/beansdetailactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/activity/BindingCottageActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    BindingCottageActivity::class.java,
                    "/me/activity/bindingcottageactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/activity/SettingActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    SettingActivity::class.java,
                    "/me/activity/settingactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        // "/me/bindPhone" maps to BindOrModifyPhoneActivity, so the same destination serves under
        // this shorter key.
        atlas["/me/bindPhone"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    BindOrModifyPhoneActivity::class.java,
                    "/me/bindphone",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

    }
}
