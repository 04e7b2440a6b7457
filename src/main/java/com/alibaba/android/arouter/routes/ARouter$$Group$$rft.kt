package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.basic.rft.activity.RftLiveDetailActivity
import com.dravator.basic.rft.activity.RftProgramMoreActivity
import com.dravator.basic.rft.activity.RftVodDetailActivity
import com.dravator.basic.rft.activity.RftVodDetailHaveCommentActivity
import com.dravator.basic.rft.activity.RftVodMoreActivity
import com.dravator.basic.rft.activity.RftWithOutLiveActivity
import com.dravator.basic.rft.activity.RtfRadioVodDetailActivity
import com.dravator.basic.rft.fragment.EPGFragment
import com.dravator.basic.rft.fragment.RFTFragment
import com.dravator.basic.rft.fragment.RadioMASFragment
import com.dravator.basic.rft.fragment.RftProgramVodListFragment
import com.dravator.basic.rft.fragment.RftSearchFragment
import com.dravator.basic.rft.fragment.RftVodDetailHaveCommentFragment
import com.dravator.basic.rft.fragment.RftVodListFragment
import com.dravator.basic.rft.fragment.TVMASFragment
import rftfragment.RftAYWFragment
import rftfragment.RftChatFragment
import rftfragment.RftEEDSFragment
import rftfragment.RftListenerRadioFragment
import rftfragment.RftListenerRadioMASFragment
import rftfragment.RftProgramCommentFragment
import rftfragment.RftProgramVodListHorFragment
import rftfragment.RtfBroadcastFragment

/**
 * 初始化moudle路由映射关系表
 */
class `ARouter$$Group$$rft` : IRouteGroup {

    /**
     * Registers twenty-three routes of group "rft". A null map registers nothing, and a repeated
     * key keeps only the later put. Every entry uses priority -1 and Integer.MIN_VALUE as the last
     * value.
     */
    override fun loadInto(map: MutableMap<String, RouteMeta>?) {
        map?.let {
            it.put("/rft/EPGFragment",
                    RouteMeta.build(RouteType.FRAGMENT, EPGFragment::class.java, "/rft/epgfragment",
                            "rft", null, -1, Integer.MIN_VALUE))

            // Extras pair a name with a type code. Across this file "channel" always carries 10,
            // "type" 3 and "searchKey" 8, so a new route reusing a name should reuse its code.
            it.put("/rft/RadioMASFragment",
                    RouteMeta.build(RouteType.FRAGMENT, RadioMASFragment::class.java, "/rft/radiomasfragment",
                            "rft", mapOf("channel" to 10, "type" to 3), -1, Integer.MIN_VALUE))

            it.put("/rft/RftChatFragment",
                    RouteMeta.build(RouteType.FRAGMENT, RftChatFragment::class.java, "/rft/rftchatfragment",
                            "rft", null, -1, Integer.MIN_VALUE))

            it.put("/rft/RftLiveDetailActivity",
                    RouteMeta.build(RouteType.ACTIVITY, RftLiveDetailActivity::class.java,
                            "/rft/rftlivedetailactivity", "rft", null, -1, Integer.MIN_VALUE))

            it.put("/rft/RftProgramCommentFragment",
                    RouteMeta.build(RouteType.FRAGMENT, RftProgramCommentFragment::class.java,
                            "/rft/rftprogramcommentfragment", "rft", null, -1, Integer.MIN_VALUE))

            it.put("/rft/RftProgramMoreActivity",
                    RouteMeta.build(RouteType.ACTIVITY, RftProgramMoreActivity::class.java,
                            "/rft/rftprogrammoreactivity", "rft", null, -1, Integer.MIN_VALUE))

            it.put("/rft/RftProgramVodListFragment",
                    RouteMeta.build(RouteType.FRAGMENT, RftProgramVodListFragment::class.java,
                            "/rft/rftprogramvodlistfragment", "rft", null, -1, Integer.MIN_VALUE))

            it.put("/rft/RftProgramVodListHorFragment",
                    RouteMeta.build(RouteType.FRAGMENT, RftProgramVodListHorFragment::class.java,
                            "/rft/rftprogramvodlisthorfragment", "rft", null, -1, Integer.MIN_VALUE))

            // The key spells "Rft" while the class is RtfRadioVodDetailActivity; callers must use
            // the key as written.
            it.put("/rft/RftRadioVodDetailActivity",
                    RouteMeta.build(RouteType.ACTIVITY, RtfRadioVodDetailActivity::class.java,
                            "/rft/rftradiovoddetailactivity", "rft", null, -1, Integer.MIN_VALUE))

            it.put("/rft/RftVodDetailActivity",
                    RouteMeta.build(RouteType.ACTIVITY, RftVodDetailActivity::class.java,
                            "/rft/rftvoddetailactivity", "rft", null, -1, Integer.MIN_VALUE))

            it.put("/rft/RftVodDetailHaveCommentActivity",
                    RouteMeta.build(RouteType.ACTIVITY, RftVodDetailHaveCommentActivity::class.java,
                            "/rft/rftvoddetailhavecommentactivity", "rft", null, -1, Integer.MIN_VALUE))

            it.put("/rft/RftVodDetailHaveCommentFragment",
                    RouteMeta.build(RouteType.FRAGMENT, RftVodDetailHaveCommentFragment::class.java,
                            "/rft/rftvoddetailhavecommentfragment", "rft", null, -1, Integer.MIN_VALUE))

            it.put("/rft/RftVodListFragment",
                    RouteMeta.build(RouteType.FRAGMENT, RftVodListFragment::class.java,
                            "/rft/rftvodlistfragment", "rft", null, -1, Integer.MIN_VALUE))

            it.put("/rft/RftVodMoreActivity",
                    RouteMeta.build(RouteType.ACTIVITY, RftVodMoreActivity::class.java,
                            "/rft/rftvodmoreactivity", "rft", null, -1, Integer.MIN_VALUE))

            it.put("/rft/RftWithOutLiveActivity",
                    RouteMeta.build(RouteType.ACTIVITY, RftWithOutLiveActivity::class.java,
                            "/rft/rftwithoutliveactivity", "rft", null, -1, Integer.MIN_VALUE))

            // Key and class both spell "Rtf" here. Like the rftListenerRadioMASFragment route,
            // this one declares only "channel", without "type".
            it.put("/rft/RtfBroadcastFragment",
                    RouteMeta.build(RouteType.FRAGMENT, RtfBroadcastFragment::class.java,
                            "/rft/rtfbroadcastfragment", "rft", mapOf("channel" to 10), -1, Integer.MIN_VALUE))

            it.put("/rft/TVMASFragment",
                    RouteMeta.build(RouteType.FRAGMENT, TVMASFragment::class.java,
                            "/rft/tvmasfragment", "rft", mapOf("channel" to 10, "type" to 3), -1, Integer.MIN_VALUE))

            // From here the key's last segment starts in lower case ("rftAYWFragment"), unlike the
            // class RftAYWFragment. The map holds the key as written, not the lower-cased path.
            it.put("/rft/rftAYWFragment",
                    RouteMeta.build(RouteType.FRAGMENT, RftAYWFragment::class.java,
                            "/rft/rftaywfragment", "rft", mapOf("channel" to 10, "type" to 3), -1, Integer.MIN_VALUE))

            it.put("/rft/rftEEDSFragment",
                    RouteMeta.build(RouteType.FRAGMENT, RftEEDSFragment::class.java,
                            "/rft/rfteedsfragment", "rft", mapOf("channel" to 10, "type" to 3), -1, Integer.MIN_VALUE))

            it.put("/rft/rftFragment",
                    RouteMeta.build(RouteType.FRAGMENT, RFTFragment::class.java,
                            "/rft/rftfragment", "rft", mapOf("channel" to 10, "type" to 3), -1, Integer.MIN_VALUE))

            it.put("/rft/rftListenerRadioFragment",
                    RouteMeta.build(RouteType.FRAGMENT, RftListenerRadioFragment::class.java,
                            "/rft/rftlistenerradiofragment", "rft", mapOf("channel" to 10, "type" to 3), -1, Integer.MIN_VALUE))

            it.put("/rft/rftListenerRadioMASFragment",
                    RouteMeta.build(RouteType.FRAGMENT, RftListenerRadioMASFragment::class.java,
                            "/rft/rftlistenerradiomasfragment", "rft", mapOf("channel" to 10), -1, Integer.MIN_VALUE))

            // The key reads "rftSerachFragment" while the class is RftSearchFragment. This route
            // alone takes "searchKey" (code 8) instead of "channel".
            it.put("/rft/rftSerachFragment",
                    RouteMeta.build(RouteType.FRAGMENT, RftSearchFragment::class.java,
                            "/rft/rftserachfragment", "rft", mapOf("searchKey" to 8, "type" to 3), -1, Integer.MIN_VALUE))

        }
    }
}
