package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.basic.news.Topic.TopicFragment
import com.dravator.basic.news.activity.ChannelEditActivity
import com.dravator.basic.news.activity.CqljPolicyActivity
import com.dravator.basic.news.activity.LiveNewActivity
import com.dravator.basic.news.activity.LiveNewOnListActivity
import com.dravator.basic.news.activity.LiveNewPreviewActivity
import com.dravator.basic.news.activity.LiveOnListActivity
import com.dravator.basic.news.activity.LivePreviewActivity
import com.dravator.basic.news.activity.OtherSitePayActivity
import com.dravator.basic.news.detail.AudioDetailActivity
import com.dravator.basic.news.detail.JiaXiuGuiYangHotDetailActivity
import com.dravator.basic.news.detail.NewsCommentDetailActivity
import com.dravator.basic.news.detail.NewsCommentsActivity
import com.dravator.basic.news.detail.NewsDetailActivity
import com.dravator.basic.news.detail.NewsFlashActivity
import com.dravator.basic.news.detail.NewsFlashMoreActivity
import com.dravator.basic.news.detail.PhotoDetailActivity
import com.dravator.basic.news.detail.SpecialActivity
import com.dravator.basic.news.detail.TopicChannelListActivity
import com.dravator.basic.news.detail.TopicDetailActivity
import com.dravator.basic.news.detail.VideoDetailActivity
import com.dravator.basic.news.detail.VideoListDarkActivity
import com.dravator.basic.news.detail.VideoSingleActivity
import com.dravator.basic.news.detail.VoteDetailActivity
import com.dravator.basic.news.fragment.CqljPolicyFragment
import com.dravator.basic.news.fragment.DgActivityFragment
import com.dravator.basic.news.fragment.EntryDetailFragment
import com.dravator.basic.news.fragment.NewsDetailFragment
import com.dravator.basic.news.fragment.NonPublicFragment
import com.dravator.basic.news.fragment.PhotoDetailFragment
import com.dravator.basic.news.fragment.RecommendNewsFragment
import com.dravator.basic.news.fragment.SurveyDetailFragment
import com.dravator.basic.news.fragment.TopicBChannelFragment
import com.dravator.basic.news.fragment.TopicBWithoutChannelFragment
import com.dravator.basic.news.fragment.TopicDetailBFragment
import com.dravator.basic.news.fragment.TopicDetailCTimeFragment
import com.dravator.basic.news.fragment.TopicDetailWithChannel2Fragment
import com.dravator.basic.news.fragment.TopicDetailWithChannelFragment
import com.dravator.basic.news.fragment.TopicDetailWithoutChannelFragment
import com.dravator.basic.news.fragment.TopicTimeChannelFragment
import com.dravator.basic.news.fragment.VoteDetailFragment
import com.dravator.basic.news.fragment.WebLiveDetailFragment
import com.dravator.basic.news.live.AdDetailActivity
import com.dravator.basic.news.live.LiveActivity
import com.dravator.basic.news.live.LiveChatFragment
import com.dravator.basic.news.live.LiveReportPictureActivity
import com.dravator.basic.news.service.NewsServiceImp
import com.dravator.basic.news.video.VideoListFragment
import com.dravator.basic.news.vr.activity.VRVideoActivity

import app.news.LiveNewOnListFragment
import app.news.TopicTimeChannelListFragment
import app.news.LiveNewSearchFragment
import app.news.LabelEerDuoSiFragment
import app.news.LiveOnListFragment
import app.news.ChildChannelFragment2
import app.news.CustomRatioNewsFragment
import app.news.LocalNewsFragment
import app.news.XANewsPaperFragment
import app.news.DistrictFragment
import app.news.NewsListFragment2
import app.news.TopicChannelListFragment
import app.news.ZzgyAskPoliticsFragment
import app.news.NewsTopicOnlyImageFragment
import app.news.NxwJuJiaoNewsFragment
import app.news.FirstFocusFragment
import app.news.FirstNewsFragment
import app.news.GAffairsNewsFragment
import app.news.HuTuNewsFragment
import app.news.LabelNewsFragment
import app.news.LiveFragment
import app.news.LiveNewFragment
import app.news.NewsListFragment
import app.news.TwentyFourHoursFragment

import app.live.NewsLiveFragment

/**
 * Registers every route of the "news" group into the shared route table. Each entry pairs a path
 * with its target class, its route kind and its declared extras. Every entry passes "news" as the
 * group and starts its path with "/news/", so a new route added here needs both to match.
 */
class `ARouter$$Group$$news` : IRouteGroup {
    /**
     * Each route is written with plain map assignment. Calling this again on the same map replaces
     * the entries rather than adding copies, and a key used by two entries keeps only the later
     * one.
     */
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        // A null table gives nowhere to register, so the method returns without adding anything
        // and without failing.
        atlas ?: return

        // The map key keeps its mixed case while the path stored inside the meta is lowercased,
        // for example "/news/AdDetailActivity" against "/news/addetailactivity". A map lookup is
        // exact, so callers must use the mixed-case key. The params map gives each extra name a
        // numeric type code and is null when the route declares no extras. The last two arguments
        // are the same on every entry in this group.
        atlas["/news/AdDetailActivity"] = RouteMeta.build(
            RouteType.ACTIVITY, AdDetailActivity::class.java, "/news/addetailactivity", "news", mutableMapOf("ADDetailResponse" to 10), -1, Int.MIN_VALUE
        )

        atlas["/news/AudioDetail"] = RouteMeta.build(
            RouteType.ACTIVITY, AudioDetailActivity::class.java, "/news/audiodetail", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/EntryDetailFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, EntryDetailFragment::class.java, "/news/entrydetailfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/JiaXiuGuiYangHotDetailActivity"] = RouteMeta.build(
            RouteType.ACTIVITY, JiaXiuGuiYangHotDetailActivity::class.java, "/news/jiaxiuguiyanghotdetailactivity", "news", mutableMapOf("styleCardBean" to 10, "isShareChannel" to 0), -1, Int.MIN_VALUE
        )

        atlas["/news/LabelEerDuoSiFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, LabelEerDuoSiFragment::class.java, "/news/labeleerduosifragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/LiveChatFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, LiveChatFragment::class.java, "/news/livechatfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/LiveNewSearchFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, LiveNewSearchFragment::class.java, "/news/livenewsearchfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/LiveReportPictureActivity"] = RouteMeta.build(
            RouteType.ACTIVITY, LiveReportPictureActivity::class.java, "/news/livereportpictureactivity", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/NewsCommentDetailActivity"] = RouteMeta.build(
            RouteType.ACTIVITY, NewsCommentDetailActivity::class.java, "/news/newscommentdetailactivity", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/NewsCommentsActivity"] = RouteMeta.build(
            RouteType.ACTIVITY, NewsCommentsActivity::class.java, "/news/newscommentsactivity", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/NewsDetailFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, NewsDetailFragment::class.java, "/news/newsdetailfragment", "news", null, -1, Int.MIN_VALUE
        )

        // Extras that recur across routes keep one code each throughout this group: "contentId",
        // "channelName" and "channelId" are 8 wherever they appear, and "styleCardBean" and
        // "topicDetailJsonResponse" are 10.
        atlas["/news/NewsFlashActivity"] = RouteMeta.build(
            RouteType.ACTIVITY, NewsFlashActivity::class.java, "/news/newsflashactivity", "news", mutableMapOf("styleCardBean" to 10, "contentId" to 8, "channelCode" to 8), -1, Int.MIN_VALUE
        )

        atlas["/news/NewsFlashMoreActivity"] = RouteMeta.build(
            RouteType.ACTIVITY, NewsFlashMoreActivity::class.java, "/news/newsflashmoreactivity", "news", mutableMapOf("styleCardBean" to 10, "contentId" to 8), -1, Int.MIN_VALUE
        )

        atlas["/news/NonPublicFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, NonPublicFragment::class.java, "/news/nonpublicfragment", "news", mutableMapOf("otherSite" to 8, "type" to 3), -1, Int.MIN_VALUE
        )

        atlas["/news/OherSitePayActivity"] = RouteMeta.build(
            RouteType.ACTIVITY, OtherSitePayActivity::class.java, "/news/ohersitepayactivity", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/PhotoDetailFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, PhotoDetailFragment::class.java, "/news/photodetailfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/SurveyDetailFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, SurveyDetailFragment::class.java, "/news/surveydetailfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/TopicBChannelFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, TopicBChannelFragment::class.java, "/news/topicbchannelfragment", "news", mutableMapOf("topicDetailJsonResponse" to 10, "channelName" to 8, "topicDetail" to 10, "channelId" to 8), -1, Int.MIN_VALUE
        )

        atlas["/news/TopicBWithoutChannelFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, TopicBWithoutChannelFragment::class.java, "/news/topicbwithoutchannelfragment", "news", mutableMapOf("topicDetailJsonResponse" to 10, "channelName" to 8, "topicDetail" to 10, "channelId" to 8), -1, Int.MIN_VALUE
        )

        // This route and "/news/topicDetail" lead to different screens. This one opens
        // TopicDetailActivity with nine declared extras, while "/news/topicDetail" opens
        // SpecialActivity with none.
        atlas["/news/TopicDetailActivity"] = RouteMeta.build(
            RouteType.ACTIVITY, TopicDetailActivity::class.java, "/news/topicdetailactivity", "news", mutableMapOf("detailJsonPath" to 8, "contentId" to 8, "channelName" to 8, "topicContentId" to 8, "title" to 8, "isChild" to 3, "url" to 8, "channelId" to 8, "longTitle" to 8), -1, Int.MIN_VALUE
        )

        atlas["/news/TopicDetailBFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, TopicDetailBFragment::class.java, "/news/topicdetailbfragment", "news", mutableMapOf("topicDetailJsonResponse" to 10, "channelName" to 8, "topicDetail" to 10, "isChild" to 3, "channelId" to 8, "longTitle" to 8), -1, Int.MIN_VALUE
        )

        // Unlike the other topic fragments, this one names its detail extras "mTopicDetail" and
        // "mTopicDetailJsonResponse". A caller that fills "topicDetail" for this route passes a
        // name that is not in its list.
        atlas["/news/TopicDetailCTimeFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, TopicDetailCTimeFragment::class.java, "/news/topicdetailctimefragment", "news", mutableMapOf("mTopicDetail" to 10, "channelName" to 8, "isChild" to 3, "channelId" to 8, "mTopicDetailJsonResponse" to 10, "longTitle" to 8), -1, Int.MIN_VALUE
        )

        atlas["/news/TopicDetailWithChannel2Fragment"] = RouteMeta.build(
            RouteType.FRAGMENT, TopicDetailWithChannel2Fragment::class.java, "/news/topicdetailwithchannel2fragment", "news", mutableMapOf("topicDetailJsonResponse" to 10, "channelName" to 8, "topicDetail" to 10, "channelId" to 8), -1, Int.MIN_VALUE
        )

        atlas["/news/TopicDetailWithChannelFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, TopicDetailWithChannelFragment::class.java, "/news/topicdetailwithchannelfragment", "news", mutableMapOf("topicDetailJsonResponse" to 10, "channelName" to 8, "topicDetail" to 10, "channelId" to 8), -1, Int.MIN_VALUE
        )

        atlas["/news/TopicDetailWithoutChannelFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, TopicDetailWithoutChannelFragment::class.java, "/news/topicdetailwithoutchannelfragment", "news", mutableMapOf("topicDetailJsonResponse" to 10, "channelName" to 8, "topicDetail" to 10, "channelId" to 8), -1, Int.MIN_VALUE
        )

        atlas["/news/TopicTimeChannelFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, TopicTimeChannelFragment::class.java, "/news/topictimechannelfragment", "news", mutableMapOf("topicDetailJsonResponse" to 10, "channelName" to 8, "topicDetail" to 10, "channelId" to 8), -1, Int.MIN_VALUE
        )

        atlas["/news/TopicTimeChannelListFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, TopicTimeChannelListFragment::class.java, "/news/topictimechannellistfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/VRVideoActivity"] = RouteMeta.build(
            RouteType.ACTIVITY, VRVideoActivity::class.java, "/news/vrvideoactivity", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/VideoListDark"] = RouteMeta.build(
            RouteType.ACTIVITY, VideoListDarkActivity::class.java, "/news/videolistdark", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/VoteDetailFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, VoteDetailFragment::class.java, "/news/votedetailfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/WebLiveDetailFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, WebLiveDetailFragment::class.java, "/news/weblivedetailfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/XANewsPaperFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, XANewsPaperFragment::class.java, "/news/xanewspaperfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/activity/CqljPolicyActivity"] = RouteMeta.build(
            RouteType.ACTIVITY, CqljPolicyActivity::class.java, "/news/activity/cqljpolicyactivity", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/activity/LiveNewActivity"] = RouteMeta.build(
            RouteType.ACTIVITY, LiveNewActivity::class.java, "/news/activity/livenewactivity", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/activity/LiveNewOnListActivity"] = RouteMeta.build(
            RouteType.ACTIVITY, LiveNewOnListActivity::class.java, "/news/activity/livenewonlistactivity", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/activity/LiveNewPreviewActivity"] = RouteMeta.build(
            RouteType.ACTIVITY, LiveNewPreviewActivity::class.java, "/news/activity/livenewpreviewactivity", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/activity/LiveOnListActivity"] = RouteMeta.build(
            RouteType.ACTIVITY, LiveOnListActivity::class.java, "/news/activity/liveonlistactivity", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/activity/LivePreviewActivity"] = RouteMeta.build(
            RouteType.ACTIVITY, LivePreviewActivity::class.java, "/news/activity/livepreviewactivity", "news", null, -1, Int.MIN_VALUE
        )

        // Here the path does not follow the class name: "/news/changeChannel" opens
        // ChannelEditActivity. Callers depend only on the path string, so the class can be renamed
        // without touching them.
        atlas["/news/changeChannel"] = RouteMeta.build(
            RouteType.ACTIVITY, ChannelEditActivity::class.java, "/news/changechannel", "news", null, -1, Int.MIN_VALUE
        )

        // The path "ChildChannelS4" resolves to ChildChannelFragment2.
        atlas["/news/fragment/ChildChannelS4"] = RouteMeta.build(
            RouteType.FRAGMENT, ChildChannelFragment2::class.java, "/news/fragment/childchannels4", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/fragment/CqljPolicyFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, CqljPolicyFragment::class.java, "/news/fragment/cqljpolicyfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/fragment/CustomRatioNewsFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, CustomRatioNewsFragment::class.java, "/news/fragment/customrationewsfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/fragment/DgActivityFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, DgActivityFragment::class.java, "/news/fragment/dgactivityfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/fragment/DistrictFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, DistrictFragment::class.java, "/news/fragment/districtfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/fragment/FirstFocusFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, FirstFocusFragment::class.java, "/news/fragment/firstfocusfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/fragment/FirstNewsFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, FirstNewsFragment::class.java, "/news/fragment/firstnewsfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/fragment/GAffairsNewsFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, GAffairsNewsFragment::class.java, "/news/fragment/gaffairsnewsfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/fragment/HuTuNewsFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, HuTuNewsFragment::class.java, "/news/fragment/hutunewsfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/fragment/LabelNewsFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, LabelNewsFragment::class.java, "/news/fragment/labelnewsfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/fragment/LiveNewOnListFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, LiveNewOnListFragment::class.java, "/news/fragment/livenewonlistfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/fragment/LiveOnListFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, LiveOnListFragment::class.java, "/news/fragment/liveonlistfragment", "news", null, -1, Int.MIN_VALUE
        )

        // Several fragment paths differ from the class they open. LocalFragment opens
        // LocalNewsFragment, NewsFragment opens NewsListFragment2, and STNewsListFragment opens
        // NewsListFragment. Callers therefore choose a target by path, not by class name.
        atlas["/news/fragment/LocalFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, LocalNewsFragment::class.java, "/news/fragment/localfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/fragment/NewsFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, NewsListFragment2::class.java, "/news/fragment/newsfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/fragment/NewsTopicOnlyImageFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, NewsTopicOnlyImageFragment::class.java, "/news/fragment/newstopiconlyimagefragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/fragment/NxwJuJiaoNewsFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, NxwJuJiaoNewsFragment::class.java, "/news/fragment/nxwjujiaonewsfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/fragment/RecommendNewsFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, RecommendNewsFragment::class.java, "/news/fragment/recommendnewsfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/fragment/STNewsListFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, NewsListFragment::class.java, "/news/fragment/stnewslistfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/fragment/TwentyFourHoursFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, TwentyFourHoursFragment::class.java, "/news/fragment/twentyfourhoursfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/fragment/ZZGYAskPoliticsFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, ZzgyAskPoliticsFragment::class.java, "/news/fragment/zzgyaskpoliticsfragment", "news", null, -1, Int.MIN_VALUE
        )

        // Two live fragments are registered. This path, under "/news/fragment/", opens
        // LiveFragment. "/news/liveFragment", without that segment, opens NewsLiveFragment from
        // another package, so adding or dropping the segment switches targets.
        atlas["/news/fragment/liveFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, LiveFragment::class.java, "/news/fragment/livefragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/fragment/liveNewFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, LiveNewFragment::class.java, "/news/fragment/livenewfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/liveDetail"] = RouteMeta.build(
            RouteType.ACTIVITY, LiveActivity::class.java, "/news/livedetail", "news", mutableMapOf("detailJsonPath" to 8, "contentId" to 8, "channelName" to 8, "channelId" to 8, "liveState" to 3), -1, Int.MIN_VALUE
        )

        atlas["/news/liveFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, NewsLiveFragment::class.java, "/news/livefragment", "news", null, -1, Int.MIN_VALUE
        )

        // This is the only provider entry in the group: it registers a service implementation
        // rather than an activity or fragment.
        atlas["/news/newsService"] = RouteMeta.build(
            RouteType.PROVIDER, NewsServiceImp::class.java, "/news/newsservice", "news", null, -1, Int.MIN_VALUE
        )

        // "photo_index" is the only snake-case extra name in the group. Keys are matched as
        // written, so it cannot be passed as "photoIndex".
        atlas["/news/photoDetail"] = RouteMeta.build(
            RouteType.ACTIVITY, PhotoDetailActivity::class.java, "/news/photodetail", "news", mutableMapOf("mPhotoType" to 3, "mArticleId" to 8, "picString" to 8, "photo_index" to 3, "isBottomNumShow" to 0, "channelName" to 8, "channelId" to 8), -1, Int.MIN_VALUE
        )

        atlas["/news/topicChannelList"] = RouteMeta.build(
            RouteType.ACTIVITY, TopicChannelListActivity::class.java, "/news/topicchannellist", "news", mutableMapOf("topicBean" to 10), -1, Int.MIN_VALUE
        )

        atlas["/news/topicChannelListFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, TopicChannelListFragment::class.java, "/news/topicchannellistfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/topicDetail"] = RouteMeta.build(
            RouteType.ACTIVITY, SpecialActivity::class.java, "/news/topicdetail", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/topicFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, TopicFragment::class.java, "/news/topicfragment", "news", mutableMapOf("searchKey" to 8), -1, Int.MIN_VALUE
        )

        atlas["/news/videoDetail"] = RouteMeta.build(
            RouteType.ACTIVITY, VideoDetailActivity::class.java, "/news/videodetail", "news", mutableMapOf("contentId" to 8, "channelName" to 8, "contentType" to 3), -1, Int.MIN_VALUE
        )

        atlas["/news/videoFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, VideoListFragment::class.java, "/news/videofragment", "news", mutableMapOf("searchKey" to 8), -1, Int.MIN_VALUE
        )

        atlas["/news/videoSingleDetail"] = RouteMeta.build(
            RouteType.ACTIVITY, VideoSingleActivity::class.java, "/news/videosingledetail", "news", mutableMapOf("videoUrl" to 8, "videoImg" to 8, "showSmall" to 0), -1, Int.MIN_VALUE
        )

        atlas["/news/voteDetail"] = RouteMeta.build(
            RouteType.ACTIVITY, VoteDetailActivity::class.java, "/news/votedetail", "news", mutableMapOf("webUrl" to 8, "contentId" to 8, "contentType" to 3), -1, Int.MIN_VALUE
        )

        // "/news/webDetail" opens NewsDetailActivity. It is a route of its own, separate from the
        // "/news/NewsDetailFragment" fragment route.
        atlas["/news/webDetail"] = RouteMeta.build(
            RouteType.ACTIVITY, NewsDetailActivity::class.java, "/news/webdetail", "news", mutableMapOf("contentId" to 8, "channelName" to 8, "contentType" to 3, "channelId" to 8), -1, Int.MIN_VALUE
        )
    }
}
