package com.alibaba.android.arouter.routes

import fragments.DGServiceFragment
import fragments.GovernmentServiceFragment
import fragments.HJServiceListFragment
import fragments.LeaderHomeNthhFragment
import fragments.LeaderNewsContentFragment
import fragments.LeaderParentPathFragment
import fragments.LiveExplorationShopFragment
import fragments.ServiceOtherLinkFragment
import fragments.ServiceRecommendFragment
import fragments.SixShuangFragment
import fragments.SjServiceFragment
import fragments.SubstationDetailFragment
import fragments.SubstationFragment
import fragments.VideoLiveListFragment

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.basic.main.activity.AQLeaderDetailActivity
import com.dravator.basic.main.activity.AlreadyPraiseVideoActivity
import com.dravator.basic.main.activity.BasicFunctionsActivity
import com.dravator.basic.main.activity.ClassifySearchActivity
import com.dravator.basic.main.activity.DGServiceSearchActivity
import com.dravator.basic.main.activity.EerDuoSiSearchActivity
import com.dravator.basic.main.activity.ElderEditionMainActivity
import com.dravator.basic.main.activity.FlyCardActivity
import com.dravator.basic.main.activity.InnerModule46ChannelActivity
import com.dravator.basic.main.activity.InstitutionsActivity
import com.dravator.basic.main.activity.JYQHElderEditionMainActivity
import com.dravator.basic.main.activity.LabelNewsActivity
import com.dravator.basic.main.activity.LeaderDetailActivity
import com.dravator.basic.main.activity.LeaderListActivity
import com.dravator.basic.main.activity.LeaderMoreActivity
import com.dravator.basic.main.activity.LiveReportActivity
import com.dravator.basic.main.activity.LocalSearchActivity
import com.dravator.basic.main.activity.MASRadioActivity
import com.dravator.basic.main.activity.MainActivity
import com.dravator.basic.main.activity.NewsActivity
import com.dravator.basic.main.activity.ReadNewsActivity
import com.dravator.basic.main.activity.SearchActivity
import com.dravator.basic.main.activity.SearchAnQingActivity
import com.dravator.basic.main.activity.SearchHuiZhouActivity
import com.dravator.basic.main.activity.SelectChannelActivity
import com.dravator.basic.main.activity.SelectHuiZhouMainActivity
import com.dravator.basic.main.activity.SelectLocationActivity
import com.dravator.basic.main.activity.SelectedNewsPaperActivity
import com.dravator.basic.main.activity.ServiceActivity
import com.dravator.basic.main.activity.ServiceManageActivity
import com.dravator.basic.main.activity.SmartRobotActivity
import com.dravator.basic.main.activity.StyleCardMoreActivity
import com.dravator.basic.main.activity.SubstationActivity
import com.dravator.basic.main.activity.SubstationDetailActivity
import com.dravator.basic.main.fragment.BeiHaiMinshengFragment
import com.dravator.basic.main.fragment.ChildChannelFragment
import com.dravator.basic.main.fragment.ChildChannelJiaYuanFragment
import com.dravator.basic.main.fragment.EmptyChannelFragment
import com.dravator.basic.main.fragment.LeaderListNthhFragment
import com.dravator.basic.main.fragment.LeaderListStyle4Fragment
import com.dravator.basic.main.fragment.LeaderParentFragment
import com.dravator.basic.main.fragment.LiveFullscreenFragment
import com.dravator.basic.main.fragment.MainAQFragment
import com.dravator.basic.main.fragment.MainBSGCFragment
import com.dravator.basic.main.fragment.MainBeiHaiFragment
import com.dravator.basic.main.fragment.MainCQLJFragment
import com.dravator.basic.main.fragment.MainCanKaoFragment
import com.dravator.basic.main.fragment.MainDGFragment
import com.dravator.basic.main.fragment.MainEerDuoSiFragment
import com.dravator.basic.main.fragment.MainFragment
import com.dravator.basic.main.fragment.MainGSHFragment
import com.dravator.basic.main.fragment.MainHLWDFragment
import com.dravator.basic.main.fragment.MainHouJieFragment
import com.dravator.basic.main.fragment.MainHuiZhouFragment
import com.dravator.basic.main.fragment.MainJNHFragment
import com.dravator.basic.main.fragment.MainJXNMFragment
import com.dravator.basic.main.fragment.MainJXXWFragment
import com.dravator.basic.main.fragment.MainJYQHFragment
import com.dravator.basic.main.fragment.MainJiaXiuFragment
import com.dravator.basic.main.fragment.MainMASFragment
import com.dravator.basic.main.fragment.MainNMZXFragment
import com.dravator.basic.main.fragment.MainNTHFragment
import com.dravator.basic.main.fragment.MainNewsBeiHaiFragment
import com.dravator.basic.main.fragment.MainNewsHuiZhouFragment
import com.dravator.basic.main.fragment.MainSGY2Fragment
import com.dravator.basic.main.fragment.MainSGY3Fragment
import com.dravator.basic.main.fragment.MainSGYFragment
import com.dravator.basic.main.fragment.MainSHSJFragment
import com.dravator.basic.main.fragment.MainSanMenFragment
import com.dravator.basic.main.fragment.MainWAXCFragment
import com.dravator.basic.main.fragment.MainWDXCFragment
import com.dravator.basic.main.fragment.MainYiWuFragment
import com.dravator.basic.main.fragment.MainZJJFragment
import com.dravator.basic.main.fragment.MainZZGYFragment
import com.dravator.basic.main.fragment.MainZhuoZhouFragment
import com.dravator.basic.main.fragment.NewsShortVideoFragment
import com.dravator.basic.main.fragment.NuanRongRongFragment
import com.dravator.basic.main.fragment.ReadNewsFragment
import com.dravator.basic.main.fragment.ServiceContentFragment
import com.dravator.basic.main.fragment.ServiceListFragment
import com.dravator.basic.main.fragment.UrlChannelFragment
import com.dravator.basic.main.fragment.UrlChannelOrdosBroadcastFragment
import com.dravator.basic.main.fragment.UrlFragment
import com.dravator.basic.main.fragment.VerticalShortVideoFragment
import com.dravator.basic.main.guide.GuideActivity
import com.dravator.basic.main.guide.SplashActivity
import com.dravator.basic.main.guide.TbsReaderActivity
import com.dravator.basic.main.guide.UrlActivity
import com.dravator.basic.main.shortvideo.ShortVideoChannelHomeActivity
import com.dravator.basic.main.shortvideo.ShortVideoDetailActivity
import com.dravator.basic.main.shortvideo.ShortVideoFullscreenFragment
import com.dravator.basic.main.shortvideo.ShortVideoListFragment
import com.dravator.basic.main.shortvideo.ShortVideoSingleDetailActivity

import search.SearchProgramFragment

class `ARouter$$Group$$main` : IRouteGroup {
    /**
     * Load route meta data into input
     *
     * @param atlas input
     */
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        atlas?.apply {
            this["/main/AQLeaderDetailActivity"] = RouteMeta.build(RouteType.ACTIVITY, AQLeaderDetailActivity::class.java, "/main/aqleaderdetailactivity", "main", null, -1, Int.MIN_VALUE)

            this["/main/AlreadyPraiseVideoActivity"] = RouteMeta.build(RouteType.ACTIVITY, AlreadyPraiseVideoActivity::class.java, "/main/alreadypraisevideoactivity", "main", null, -1, Int.MIN_VALUE)

            this["/main/BasicFunctionsActivity"] = RouteMeta.build(RouteType.ACTIVITY, BasicFunctionsActivity::class.java, "/main/basicfunctionsactivity", "main", null, -1, Int.MIN_VALUE)

            this["/main/BeiHaiMinshengFragment"] = RouteMeta.build(RouteType.FRAGMENT, BeiHaiMinshengFragment::class.java, "/main/beihaiminshengfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/DGServiceFragment"] = RouteMeta.build(RouteType.FRAGMENT, DGServiceFragment::class.java, "/main/dgservicefragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/DGServiceSearchActivity"] = RouteMeta.build(RouteType.ACTIVITY, DGServiceSearchActivity::class.java, "/main/dgservicesearchactivity", "main", null, -1, Int.MIN_VALUE)

            this["/main/EerDuoSiSearchActivity"] = RouteMeta.build(RouteType.ACTIVITY, EerDuoSiSearchActivity::class.java, "/main/eerduosisearchactivity", "main", mapOf("search_key" to 8, "is_home_news" to 0, "type" to 3, "toolType" to 8, "channelId" to 8), -1, Int.MIN_VALUE)

            this["/main/ElderEditionMainActivity"] = RouteMeta.build(RouteType.ACTIVITY, ElderEditionMainActivity::class.java, "/main/eldereditionmainactivity", "main", null, -1, Int.MIN_VALUE)

            this["/main/EmptyChannelFragment"] = RouteMeta.build(RouteType.FRAGMENT, EmptyChannelFragment::class.java, "/main/emptychannelfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/FlyCardActivity"] = RouteMeta.build(RouteType.ACTIVITY, FlyCardActivity::class.java, "/main/flycardactivity", "main", null, -1, Int.MIN_VALUE)

            this["/main/GovernmentServiceFragment"] = RouteMeta.build(RouteType.FRAGMENT, GovernmentServiceFragment::class.java, "/main/governmentservicefragment", "main", mapOf(*arrayOf("tabName" to 8)), -1, Int.MIN_VALUE)

            this["/main/GovernmentServiceSearchActivity"] = RouteMeta.build(RouteType.ACTIVITY, LocalSearchActivity::class.java, "/main/governmentservicesearchactivity", "main", null, -1, Int.MIN_VALUE)

            this["/main/GuideActivity"] = RouteMeta.build(RouteType.ACTIVITY, GuideActivity::class.java, "/main/guideactivity", "main", null, -1, Int.MIN_VALUE)

            this["/main/HJServiceListFragment"] = RouteMeta.build(RouteType.FRAGMENT, HJServiceListFragment::class.java, "/main/hjservicelistfragment", "main", mapOf(*arrayOf("tabName" to 8)), -1, Int.MIN_VALUE)

            this["/main/InnerModule46ChannelActivity"] = RouteMeta.build(RouteType.ACTIVITY, InnerModule46ChannelActivity::class.java, "/main/innermodule46channelactivity", "main", mapOf(*arrayOf("channelCode" to 8)), -1, Int.MIN_VALUE)

            this["/main/JYQHElderEditionMainActivity"] = RouteMeta.build(RouteType.ACTIVITY, JYQHElderEditionMainActivity::class.java, "/main/jyqheldereditionmainactivity", "main", null, -1, Int.MIN_VALUE)

            this["/main/LabelNewsActivity"] = RouteMeta.build(RouteType.ACTIVITY, LabelNewsActivity::class.java, "/main/labelnewsactivity", "main", mapOf(*arrayOf("KEY_NEWS_LABEL" to 8)), -1, Int.MIN_VALUE)

            this["/main/LeaderDetailActivity"] = RouteMeta.build(RouteType.ACTIVITY, LeaderDetailActivity::class.java, "/main/leaderdetailactivity", "main", null, -1, Int.MIN_VALUE)

            this["/main/LeaderFragment"] = RouteMeta.build(RouteType.FRAGMENT, LeaderParentFragment::class.java, "/main/leaderfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/LeaderHomeNthhFragment"] = RouteMeta.build(RouteType.FRAGMENT, LeaderHomeNthhFragment::class.java, "/main/leaderhomenthhfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/LeaderListActivity"] = RouteMeta.build(RouteType.ACTIVITY, LeaderListActivity::class.java, "/main/leaderlistactivity", "main", null, -1, Int.MIN_VALUE)

            this["/main/LeaderListNthhFragment"] = RouteMeta.build(RouteType.FRAGMENT, LeaderListNthhFragment::class.java, "/main/leaderlistnthhfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/LeaderListStyle4Fragment"] = RouteMeta.build(RouteType.FRAGMENT, LeaderListStyle4Fragment::class.java, "/main/leaderliststyle4fragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/LeaderMoreActivity"] = RouteMeta.build(RouteType.ACTIVITY, LeaderMoreActivity::class.java, "/main/leadermoreactivity", "main", mapOf(*arrayOf("title" to 8)), -1, Int.MIN_VALUE)

            this["/main/LeaderNewsContentFragment"] = RouteMeta.build(RouteType.FRAGMENT, LeaderNewsContentFragment::class.java, "/main/leadernewscontentfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/LeaderParentFragment"] = RouteMeta.build(RouteType.FRAGMENT, LeaderParentPathFragment::class.java, "/main/leaderparentfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/LinkChannelFragment"] = RouteMeta.build(RouteType.FRAGMENT, UrlChannelFragment::class.java, "/main/linkchannelfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/LiveExplorationShopFragment"] = RouteMeta.build(RouteType.FRAGMENT, LiveExplorationShopFragment::class.java, "/main/liveexplorationshopfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/LiveFullscreenFragment"] = RouteMeta.build(RouteType.FRAGMENT, LiveFullscreenFragment::class.java, "/main/livefullscreenfragment", "main", mapOf(*arrayOf("channel" to 10)), -1, Int.MIN_VALUE)

            this["/main/LiveReportActivity"] = RouteMeta.build(RouteType.ACTIVITY, LiveReportActivity::class.java, "/main/livereportactivity", "main", mapOf("contentId" to 8, "title" to 8, "mediaId" to 8, "contentType" to 3), -1, Int.MIN_VALUE)

            this["/main/MainAQFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainAQFragment::class.java, "/main/mainaqfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainBSGCFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainBSGCFragment::class.java, "/main/mainbsgcfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainBeiHaiFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainBeiHaiFragment::class.java, "/main/mainbeihaifragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainCQLJFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainCQLJFragment::class.java, "/main/maincqljfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainCanKaoFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainCanKaoFragment::class.java, "/main/maincankaofragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainDGFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainDGFragment::class.java, "/main/maindgfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainEerDuoSiFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainEerDuoSiFragment::class.java, "/main/maineerduosifragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainFragment::class.java, "/main/mainfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainGSHFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainGSHFragment::class.java, "/main/maingshfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainHLWDFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainHLWDFragment::class.java, "/main/mainhlwdfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainHouJieFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainHouJieFragment::class.java, "/main/mainhoujiefragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainHuiZhouFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainHuiZhouFragment::class.java, "/main/mainhuizhoufragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainJNHFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainJNHFragment::class.java, "/main/mainjnhfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainJXNMFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainJXNMFragment::class.java, "/main/mainjxnmfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainJXXWFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainJXXWFragment::class.java, "/main/mainjxxwfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainJYQHFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainJYQHFragment::class.java, "/main/mainjyqhfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainJiaXiuFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainJiaXiuFragment::class.java, "/main/mainjiaxiufragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainMASFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainMASFragment::class.java, "/main/mainmasfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainNMZXFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainNMZXFragment::class.java, "/main/mainnmzxfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainNTHFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainNTHFragment::class.java, "/main/mainnthfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainNewsBeiHaiFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainNewsBeiHaiFragment::class.java, "/main/mainnewsbeihaifragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainNewsHuiZhouFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainNewsHuiZhouFragment::class.java, "/main/mainnewshuizhoufragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainSGY2Fragment"] = RouteMeta.build(RouteType.FRAGMENT, MainSGY2Fragment::class.java, "/main/mainsgy2fragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainSGY3Fragment"] = RouteMeta.build(RouteType.FRAGMENT, MainSGY3Fragment::class.java, "/main/mainsgy3fragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainSGYFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainSGYFragment::class.java, "/main/mainsgyfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainSHSJFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainSHSJFragment::class.java, "/main/mainshsjfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainSanMenFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainSanMenFragment::class.java, "/main/mainsanmenfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainWAXCFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainWAXCFragment::class.java, "/main/mainwaxcfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainWDXCFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainWDXCFragment::class.java, "/main/mainwdxcfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainYiWuFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainYiWuFragment::class.java, "/main/mainyiwufragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainZJJFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainZJJFragment::class.java, "/main/mainzjjfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainZZGYFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainZZGYFragment::class.java, "/main/mainzzgyfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MainZhuoZhouFragment"] = RouteMeta.build(RouteType.FRAGMENT, MainZhuoZhouFragment::class.java, "/main/mainzhuozhoufragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/MasRadioActivity"] = RouteMeta.build(RouteType.ACTIVITY, MASRadioActivity::class.java, "/main/masradioactivity", "main", mapOf("channel" to 10, "channelName" to 8, "channelId" to 8, "channelCode" to 8), -1, Int.MIN_VALUE)

            this["/main/NewsActivity"] = RouteMeta.build(RouteType.ACTIVITY, NewsActivity::class.java, "/main/newsactivity", "main", mapOf("channel" to 10, "channelName" to 8, "channelId" to 8, "channelCode" to 8), -1, Int.MIN_VALUE)

            this["/main/NewsShortVideoFragment"] = RouteMeta.build(RouteType.FRAGMENT, NewsShortVideoFragment::class.java, "/main/newsshortvideofragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/SearchAnQingActivity"] = RouteMeta.build(RouteType.ACTIVITY, SearchAnQingActivity::class.java, "/main/searchanqingactivity", "main", mapOf("pageType" to 3, "search_key" to 8, "is_home_news" to 0, "type" to 3, "toolType" to 8, "channelId" to 8), -1, Int.MIN_VALUE)

            this["/main/SearchHuiZhouActivity"] = RouteMeta.build(RouteType.ACTIVITY, SearchHuiZhouActivity::class.java, "/main/searchhuizhouactivity", "main", mapOf("pageType" to 3, "search_key" to 8, "is_home_news" to 0, "type" to 3, "toolType" to 8, "channelId" to 8), -1, Int.MIN_VALUE)

            this["/main/SearchProgramFragment"] = RouteMeta.build(RouteType.FRAGMENT, SearchProgramFragment::class.java, "/main/searchprogramfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/SelectHuiZhouMainActivity"] = RouteMeta.build(RouteType.ACTIVITY, SelectHuiZhouMainActivity::class.java, "/main/selecthuizhoumainactivity", "main", null, -1, Int.MIN_VALUE)

            this["/main/SelectedNewsPaperActivity"] = RouteMeta.build(RouteType.ACTIVITY, SelectedNewsPaperActivity::class.java, "/main/selectednewspaperactivity", "main", mapOf(*arrayOf("openList" to 0)), -1, Int.MIN_VALUE)

            this["/main/ServiceContentFragment"] = RouteMeta.build(RouteType.FRAGMENT, ServiceContentFragment::class.java, "/main/servicecontentfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/ServiceManageActivity"] = RouteMeta.build(RouteType.ACTIVITY, ServiceManageActivity::class.java, "/main/servicemanageactivity", "main", null, -1, Int.MIN_VALUE)

            this["/main/ServiceRecommendFragment"] = RouteMeta.build(RouteType.FRAGMENT, ServiceRecommendFragment::class.java, "/main/servicerecommendfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/ShortVideoChannelHomeActivity"] = RouteMeta.build(RouteType.ACTIVITY, ShortVideoChannelHomeActivity::class.java, "/main/shortvideochannelhomeactivity", "main", null, -1, Int.MIN_VALUE)

            this["/main/ShortVideoDetailActivity"] = RouteMeta.build(RouteType.ACTIVITY, ShortVideoDetailActivity::class.java, "/main/shortvideodetailactivity", "main", null, -1, Int.MIN_VALUE)

            this["/main/ShortVideoFullscreenFragment"] = RouteMeta.build(RouteType.FRAGMENT, ShortVideoFullscreenFragment::class.java, "/main/shortvideofullscreenfragment", "main", mapOf(*arrayOf("channel" to 10)), -1, Int.MIN_VALUE)

            this["/main/ShortVideoListFragment"] = RouteMeta.build(RouteType.FRAGMENT, ShortVideoListFragment::class.java, "/main/shortvideolistfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/SixShuangFragment"] = RouteMeta.build(RouteType.FRAGMENT, SixShuangFragment::class.java, "/main/sixshuangfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/SjServiceFragment"] = RouteMeta.build(RouteType.FRAGMENT, SjServiceFragment::class.java, "/main/sjservicefragment", "main", mapOf(*arrayOf("tabName" to 8)), -1, Int.MIN_VALUE)

            this["/main/SmartRobotActivity"] = RouteMeta.build(RouteType.ACTIVITY, SmartRobotActivity::class.java, "/main/smartrobotactivity", "main", null, -1, Int.MIN_VALUE)

            this["/main/SplashActivity"] = RouteMeta.build(RouteType.ACTIVITY, SplashActivity::class.java, "/main/splashactivity", "main", null, -1, Int.MIN_VALUE)

            this["/main/SubstationActivity"] = RouteMeta.build(RouteType.ACTIVITY, SubstationActivity::class.java, "/main/substationactivity", "main", null, -1, Int.MIN_VALUE)

            this["/main/SubstationDetailActivity"] = RouteMeta.build(RouteType.ACTIVITY, SubstationDetailActivity::class.java, "/main/substationdetailactivity", "main", null, -1, Int.MIN_VALUE)

            this["/main/SubstationDetailFragment"] = RouteMeta.build(RouteType.FRAGMENT, SubstationDetailFragment::class.java, "/main/substationdetailfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/SubstationFragment"] = RouteMeta.build(RouteType.FRAGMENT, SubstationFragment::class.java, "/main/substationfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/TbsReaderurl"] = RouteMeta.build(RouteType.ACTIVITY, TbsReaderActivity::class.java, "/main/tbsreaderurl", "main", mapOf(*arrayOf("officeUrl" to 8)), -1, Int.MIN_VALUE)

            this["/main/UrlChannelOrdosBroadcastFragment"] = RouteMeta.build(RouteType.FRAGMENT, UrlChannelOrdosBroadcastFragment::class.java, "/main/urlchannelordosbroadcastfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/UrlFragment"] = RouteMeta.build(RouteType.FRAGMENT, UrlFragment::class.java, "/main/urlfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/VerticalShortVideoFragment"] = RouteMeta.build(RouteType.FRAGMENT, VerticalShortVideoFragment::class.java, "/main/verticalshortvideofragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/VideoLiveListFragment"] = RouteMeta.build(RouteType.FRAGMENT, VideoLiveListFragment::class.java, "/main/videolivelistfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/activity/InstitutionsActivity"] = RouteMeta.build(RouteType.ACTIVITY, InstitutionsActivity::class.java, "/main/activity/institutionsactivity", "main", null, -1, Int.MIN_VALUE)

            this["/main/activity/ServiceActivity"] = RouteMeta.build(RouteType.ACTIVITY, ServiceActivity::class.java, "/main/activity/serviceactivity", "main", mapOf(*arrayOf("newsItemBean" to 10)), -1, Int.MIN_VALUE)

            this["/main/activity/ServiceOtherLinkFragment"] = RouteMeta.build(RouteType.FRAGMENT, ServiceOtherLinkFragment::class.java, "/main/activity/serviceotherlinkfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/epaperActivity"] = RouteMeta.build(RouteType.ACTIVITY, ReadNewsActivity::class.java, "/main/epaperactivity", "main", mapOf(*arrayOf("lastPeriod" to 10)), -1, Int.MIN_VALUE)

            this["/main/fragment/ChildChannelFragment"] = RouteMeta.build(RouteType.FRAGMENT, ChildChannelFragment::class.java, "/main/fragment/childchannelfragment", "main", mapOf(*arrayOf("channel" to 10)), -1, Int.MIN_VALUE)

            this["/main/fragment/ChildChannelJiaYuanFragment"] = RouteMeta.build(RouteType.FRAGMENT, ChildChannelJiaYuanFragment::class.java, "/main/fragment/childchanneljiayuanfragment", "main", mapOf(*arrayOf("channel" to 10)), -1, Int.MIN_VALUE)

            this["/main/fragment/NuanRongRongFragment"] = RouteMeta.build(RouteType.FRAGMENT, NuanRongRongFragment::class.java, "/main/fragment/nuanrongrongfragment", "main", mapOf(*arrayOf("channel" to 10)), -1, Int.MIN_VALUE)

            this["/main/ljSearchActivity"] = RouteMeta.build(RouteType.ACTIVITY, ClassifySearchActivity::class.java, "/main/ljsearchactivity", "main", mapOf("search_key" to 8, "toolType" to 8), -1, Int.MIN_VALUE)

            this["/main/main"] = RouteMeta.build(RouteType.ACTIVITY, MainActivity::class.java, "/main/main", "main", null, -1, Int.MIN_VALUE)

            this["/main/paperFragment"] = RouteMeta.build(RouteType.FRAGMENT, ReadNewsFragment::class.java, "/main/paperfragment", "main", null, -1, Int.MIN_VALUE)

            this["/main/searchActivity"] = RouteMeta.build(RouteType.ACTIVITY, SearchActivity::class.java, "/main/searchactivity", "main", mapOf("search_key" to 8, "is_home_news" to 0, "type" to 3, "toolType" to 8, "channelId" to 8), -1, Int.MIN_VALUE)

            this["/main/selectChannelActivity"] = RouteMeta.build(RouteType.ACTIVITY, SelectChannelActivity::class.java, "/main/selectchannelactivity", "main", null, -1, Int.MIN_VALUE)

            this["/main/selectLocationActivity"] = RouteMeta.build(RouteType.ACTIVITY, SelectLocationActivity::class.java, "/main/selectlocationactivity", "main", null, -1, Int.MIN_VALUE)

            this["/main/serviceListFragment"] = RouteMeta.build(RouteType.FRAGMENT, ServiceListFragment::class.java, "/main/servicelistfragment", "main", mapOf("tabName" to 8, "serviceTitle" to 8), -1, Int.MIN_VALUE)

            this["/main/shortVideoSingleDetail"] = RouteMeta.build(RouteType.ACTIVITY, ShortVideoSingleDetailActivity::class.java, "/main/shortvideosingledetail", "main", mapOf("contentId" to 8, "contentType" to 3), -1, Int.MIN_VALUE)

            this["/main/styleCardMoreActivity"] = RouteMeta.build(RouteType.ACTIVITY, StyleCardMoreActivity::class.java, "/main/stylecardmoreactivity", "main", mapOf(*arrayOf("styleCardBean" to 10)), -1, Int.MIN_VALUE)

            this["/main/url"] = RouteMeta.build(RouteType.ACTIVITY, UrlActivity::class.java, "/main/url", "main", mapOf("getHtmlTitle" to 0, "web_url" to 8, "webBean" to 10, "page_info" to 10, "title" to 8), -1, Int.MIN_VALUE)

        }
    }
}
