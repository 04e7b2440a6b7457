/*
 * Fills the route table for the ARouter group "main" by implementing IRouteGroup, whose loadInto
 * writes path-to-RouteMeta entries into a map supplied by the router. Each entry pairs a path key
 * with the activity or fragment class it opens, a lowercase copy of that path, the group name, an
 * optional map of extra names to parameter type codes, and the same priority and extra values. The
 * class keeps no state of its own, so calling loadInto again only writes the same entries over
 * themselves.
 */
package com.alibaba.android.arouter.routes


import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.basic.main.activity.ElderEditionMainActivity
import com.dravator.basic.main.activity.FlyCardActivity
import com.dravator.basic.main.activity.LeaderListActivity
import com.dravator.basic.main.activity.InnerModule46ChannelActivity
import com.dravator.basic.main.activity.JYQHElderEditionMainActivity
import com.dravator.basic.main.activity.MainActivity
import com.dravator.basic.main.activity.NewsActivity
import com.dravator.basic.main.activity.SearchActivity
import com.dravator.basic.main.activity.SearchAnQingActivity
import com.dravator.basic.main.activity.SearchHuiZhouActivity
import com.dravator.basic.main.activity.SelectHuiZhouMainActivity
import com.dravator.basic.main.activity.SelectedNewsPaperActivity
import com.dravator.basic.main.activity.SubstationDetailActivity
import com.dravator.basic.main.fragment.BeiHaiMinshengFragment
import com.dravator.basic.main.fragment.ChildChannelFragment
import com.dravator.basic.main.fragment.ChildChannelJiaYuanFragment
import com.dravator.basic.main.fragment.LeaderListStyle4Fragment
import com.dravator.basic.main.fragment.LeaderParentFragment
import com.dravator.basic.main.fragment.MainAQFragment
import com.dravator.basic.main.fragment.MainBSGCFragment
import com.dravator.basic.main.fragment.MainBeiHaiFragment
import com.dravator.basic.main.fragment.MainCQLJFragment
import com.dravator.basic.main.fragment.MainCanKaoFragment
import com.dravator.basic.main.fragment.MainDGFragment
import com.dravator.basic.main.fragment.MainFragment
import com.dravator.basic.main.fragment.MainHuiZhouFragment
import com.dravator.basic.main.fragment.MainJXXWFragment
import com.dravator.basic.main.fragment.MainNewsBeiHaiFragment
import com.dravator.basic.main.fragment.MainNewsHuiZhouFragment
import com.dravator.basic.main.fragment.MainYiWuFragment
import com.dravator.basic.main.fragment.MainZZGYFragment
import com.dravator.basic.main.fragment.NuanRongRongFragment
import com.dravator.basic.main.fragment.ReadNewsFragment
import com.dravator.basic.main.fragment.ServiceContentFragment
import com.dravator.basic.main.fragment.ServiceListFragment
import com.dravator.basic.main.fragment.UrlChannelFragment
import com.dravator.basic.main.fragment.UrlChannelOrdosBroadcastFragment
import com.dravator.basic.main.fragment.UrlFragment
import com.dravator.basic.main.guide.GuideActivity
import com.dravator.basic.main.guide.SplashActivity
import com.dravator.basic.main.guide.TbsReaderActivity
import com.dravator.basic.main.guide.UrlActivity
import com.dravator.basic.main.shortvideo.ShortVideoDetailActivity
import com.dravator.basic.main.shortvideo.ShortVideoListFragment
import com.dravator.basic.main.shortvideo.ShortVideoSingleDetailActivity

import search.SearchProgramFragment

/**
 * The name follows the ARouter$$Group$$ pattern ending in main, which matches the group string
 * passed in every entry below; backticks are needed because the name contains dollar signs.
 */
class `ARouter$$Group$$main` : IRouteGroup {
    /**
     * Load route meta data into input
     *
     * @param atlas input
     */
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        // With a null atlas the safe call skips the block and nothing is registered; otherwise
        // each assignment replaces any value already stored under the same key. Keys are
        // case-sensitive map keys, so a lookup must use the exact mixed-case string, e.g.
        // "/main/MainFragment", not "/main/mainfragment".
        atlas?.apply {

            // Arguments run: route type, destination class, path, group, parameter map, priority,
            // extra. The path argument is the key lowercased ("/main/BeiHaiMinshengFragment"
            // becomes "/main/beihaiminshengfragment"), and a null parameter map declares no extras
            // for this route.
            this["/main/BeiHaiMinshengFragment"] = RouteMeta.build(RouteType.FRAGMENT, BeiHaiMinshengFragment::class.java, "/main/beihaiminshengfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/ElderEditionMainActivity"] = RouteMeta.build(RouteType.ACTIVITY, ElderEditionMainActivity::class.java, "/main/eldereditionmainactivity", "main", null, -1, Int.MIN_VALUE)

            this["/main/FlyCardActivity"] = RouteMeta.build(RouteType.ACTIVITY, FlyCardActivity::class.java, "/main/flycardactivity", "main", null, -1, Int.MIN_VALUE)

            this["/main/GuideActivity"] = RouteMeta.build(RouteType.ACTIVITY, GuideActivity::class.java, "/main/guideactivity", "main", null, -1, Int.MIN_VALUE)

            // The parameter map lists extra names the destination reads, each with the integer
            // type code the library uses to read that extra; mapOf(*arrayOf(pair)) builds the same
            // one-entry map as mapOf(pair).
            this["/main/InnerModule46ChannelActivity"] = RouteMeta.build(RouteType.ACTIVITY, InnerModule46ChannelActivity::class.java, "/main/innermodule46channelactivity", "main", mapOf(*arrayOf("channelCode" to 8)), -1, Int.MIN_VALUE)

            this["/main/JYQHElderEditionMainActivity"] = RouteMeta.build(RouteType.ACTIVITY, JYQHElderEditionMainActivity::class.java, "/main/jyqheldereditionmainactivity", "main", null, -1, Int.MIN_VALUE)

            this["/main/LeaderListActivity"] = RouteMeta.build(RouteType.ACTIVITY, LeaderListActivity::class.java, "/main/leaderlistactivity", "main", null, -1, Int.MIN_VALUE)
            // The key names a different class than the one registered: "/main/LeaderFragment"
            // builds LeaderParentFragment, so callers must use this key rather than the class
            // name.
            this["/main/LeaderFragment"] = RouteMeta.build(RouteType.FRAGMENT, LeaderParentFragment::class.java, "/main/leaderfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/LeaderListStyle4Fragment"] = RouteMeta.build(RouteType.FRAGMENT, LeaderListStyle4Fragment::class.java, "/main/leaderliststyle4fragment", "main", null, -1, Int.MIN_VALUE)

            // Here too the key differs from the class: "/main/LinkChannelFragment" builds
            // UrlChannelFragment.
            this["/main/LinkChannelFragment"] = RouteMeta.build(RouteType.FRAGMENT, UrlChannelFragment::class.java, "/main/linkchannelfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainAQFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainAQFragment::class.java, "/main/mainaqfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainBSGCFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainBSGCFragment::class.java, "/main/mainbsgcfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainBeiHaiFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainBeiHaiFragment::class.java, "/main/mainbeihaifragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainCQLJFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainCQLJFragment::class.java, "/main/maincqljfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainCanKaoFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainCanKaoFragment::class.java, "/main/maincankaofragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainDGFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainDGFragment::class.java, "/main/maindgfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainFragment::class.java, "/main/mainfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainHuiZhouFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainHuiZhouFragment::class.java, "/main/mainhuizhoufragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainJXXWFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainJXXWFragment::class.java, "/main/mainjxxwfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainNewsBeiHaiFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainNewsBeiHaiFragment::class.java, "/main/mainnewsbeihaifragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainNewsHuiZhouFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainNewsHuiZhouFragment::class.java, "/main/mainnewshuizhoufragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainYiWuFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainYiWuFragment::class.java, "/main/mainyiwufragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainZZGYFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainZZGYFragment::class.java, "/main/mainzzgyfragment", "main", null, -1, Int.MIN_VALUE)

            // channelName, channelId and channelCode share one type code while channel uses
            // another, so channel is read as a different kind of value from the other three.
            this["/main/NewsActivity"] = RouteMeta.build(RouteType.ACTIVITY, NewsActivity::class.java, "/main/newsactivity", "main", mapOf("channel" to 10, "channelName" to 8, "channelId" to 8, "channelCode" to 8), -1, Int.MIN_VALUE)

            // SearchAnQingActivity and SearchHuiZhouActivity declare the identical six-entry map,
            // with pageType and type sharing one code and search_key, toolType and channelId
            // sharing another; the "/main/searchActivity" route further down has the same map
            // minus pageType.
            this["/main/SearchAnQingActivity"] = RouteMeta.build(RouteType.ACTIVITY, SearchAnQingActivity::class.java, "/main/searchanqingactivity", "main", mapOf("pageType" to 3, "search_key" to 8, "is_home_news" to 0, "type" to 3, "toolType" to 8, "channelId" to 8), -1, Int.MIN_VALUE)

            this["/main/SearchHuiZhouActivity"] = RouteMeta.build(RouteType.ACTIVITY, SearchHuiZhouActivity::class.java, "/main/searchhuizhouactivity", "main", mapOf("pageType" to 3, "search_key" to 8, "is_home_news" to 0, "type" to 3, "toolType" to 8, "channelId" to 8), -1, Int.MIN_VALUE)

            // Registered under group main although its class comes from the separate search
            // package imported above.
            this["/main/SearchProgramFragment"] = RouteMeta.build(RouteType.FRAGMENT, SearchProgramFragment::class.java, "/main/searchprogramfragment", "main", null, -1, Int.MIN_VALUE)

            // isSetting carries the same code as is_home_news, openList and getHtmlTitle on other
            // routes.
            this["/main/SelectHuiZhouMainActivity"] = RouteMeta.build(RouteType.ACTIVITY, SelectHuiZhouMainActivity::class.java, "/main/selecthuizhoumainactivity", "main", mapOf("isSetting" to 0), -1, Int.MIN_VALUE)

            this["/main/SelectedNewsPaperActivity"] = RouteMeta.build(RouteType.ACTIVITY, SelectedNewsPaperActivity::class.java, "/main/selectednewspaperactivity", "main", mapOf(*arrayOf("openList" to 0)), -1, Int.MIN_VALUE)

            this["/main/ServiceContentFragment"] = RouteMeta.build(RouteType.FRAGMENT, ServiceContentFragment::class.java, "/main/servicecontentfragment", "main", null, -1, Int.MIN_VALUE)
            // This key starts with a lowercase s, unlike the ServiceContentFragment key above; the
            // path argument is lowercase for both, but the key must be looked up exactly as
            // written.
            this["/main/serviceListFragment"] = RouteMeta.build(RouteType.FRAGMENT, ServiceListFragment::class.java, "/main/servicelistfragment", "main", null, -1, Int.MIN_VALUE)

            // The largest parameter map here, with nine extras: mPosition, pageSize, page_num and
            // shortVideoType share one code, channelId, channelName and styleCardId share another,
            // and channel carries the same code it has on the news and child-channel routes.
            this["/main/ShortVideoDetailActivity"] = RouteMeta.build(RouteType.ACTIVITY, ShortVideoDetailActivity::class.java, "/main/shortvideodetailactivity", "main", mapOf("mPosition" to 3, "pageSize" to 3, "page_num" to 3, "channelId" to 8, "channelName" to 8, "styleCardId" to 8, "showChannelHomeBtn" to 0, "channel" to 10, "shortVideoType" to 3), -1, Int.MIN_VALUE)

            this["/main/ShortVideoListFragment"] = RouteMeta.build(RouteType.FRAGMENT, ShortVideoListFragment::class.java, "/main/shortvideolistfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/SplashActivity"] = RouteMeta.build(RouteType.ACTIVITY, SplashActivity::class.java, "/main/splashactivity", "main", null, -1, Int.MIN_VALUE)

            this["/main/SubstationDetailActivity"] = RouteMeta.build(RouteType.ACTIVITY, SubstationDetailActivity::class.java, "/main/substationdetailactivity", "main", null, -1, Int.MIN_VALUE)

            // Key and path end in "TbsReaderurl" while the class is TbsReaderActivity; its single
            // extra officeUrl has the same code as web_url and title on the "/main/url" route.
            this["/main/TbsReaderurl"] = RouteMeta.build(RouteType.ACTIVITY, TbsReaderActivity::class.java, "/main/tbsreaderurl", "main", mapOf(*arrayOf("officeUrl" to 8)), -1, Int.MIN_VALUE)

            this["/main/UrlChannelOrdosBroadcastFragment"] = RouteMeta.build(RouteType.FRAGMENT, UrlChannelOrdosBroadcastFragment::class.java, "/main/urlchannelordosbroadcastfragment", "main", null, -1, Int.MIN_VALUE)

            // Unlike UrlActivity, which reads five extras, this fragment route declares none.
            this["/main/UrlFragment"] = RouteMeta.build(RouteType.FRAGMENT, UrlFragment::class.java, "/main/urlfragment", "main", null, -1, Int.MIN_VALUE)

            // The three routes under "/main/fragment/" each declare only channel, and their group
            // argument stays main even though the path has an extra segment.
            this["/main/fragment/ChildChannelFragment"] = RouteMeta.build(RouteType.FRAGMENT, ChildChannelFragment::class.java, "/main/fragment/childchannelfragment", "main", mapOf(*arrayOf("channel" to 10)), -1, Int.MIN_VALUE)

            this["/main/fragment/ChildChannelJiaYuanFragment"] = RouteMeta.build(RouteType.FRAGMENT, ChildChannelJiaYuanFragment::class.java, "/main/fragment/childchanneljiayuanfragment", "main", mapOf(*arrayOf("channel" to 10)), -1, Int.MIN_VALUE)

            this["/main/fragment/NuanRongRongFragment"] = RouteMeta.build(RouteType.FRAGMENT, NuanRongRongFragment::class.java, "/main/fragment/nuanrongrongfragment", "main", mapOf(*arrayOf("channel" to 10)), -1, Int.MIN_VALUE)

            // The shortest key, "/main/main", opens MainActivity; being already lowercase, key and
            // path are identical.
            this["/main/main"] = RouteMeta.build(RouteType.ACTIVITY, MainActivity::class.java, "/main/main", "main", null, -1, Int.MIN_VALUE)

            // "/main/paperFragment" builds ReadNewsFragment, another key that does not follow the
            // class name.
            this["/main/paperFragment"] = RouteMeta.build(RouteType.FRAGMENT, ReadNewsFragment::class.java, "/main/paperfragment", "main", null, -1, Int.MIN_VALUE)

            // Declares the same five extras, with the same codes, as the two regional search
            // routes above minus pageType.
            this["/main/searchActivity"] = RouteMeta.build(RouteType.ACTIVITY, SearchActivity::class.java, "/main/searchactivity", "main", mapOf("search_key" to 8, "is_home_news" to 0, "type" to 3, "toolType" to 8, "channelId" to 8), -1, Int.MIN_VALUE)

            // contentId and contentType use different codes, so the destination reads the two as
            // different kinds of value.
            this["/main/shortVideoSingleDetail"] = RouteMeta.build(RouteType.ACTIVITY, ShortVideoSingleDetailActivity::class.java, "/main/shortvideosingledetail", "main", mapOf("contentId" to 8, "contentType" to 3), -1, Int.MIN_VALUE)

            // The last entry: webBean and page_info share the code channel uses, web_url and title
            // share the code of the id and name extras, and getHtmlTitle takes the code of
            // isSetting and openList.
            this["/main/url"] = RouteMeta.build(RouteType.ACTIVITY, UrlActivity::class.java, "/main/url", "main", mapOf("getHtmlTitle" to 0, "web_url" to 8, "webBean" to 10, "page_info" to 10, "title" to 8), -1, Int.MIN_VALUE)

        }
    }
}
