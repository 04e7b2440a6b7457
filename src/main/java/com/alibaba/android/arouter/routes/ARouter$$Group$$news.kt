/*
 * Registers the news module's navigation targets with the router. A single method fills a
 * caller-supplied map that goes from path strings to RouteMeta entries, and each entry names a
 * destination class, its route kind and the extras it accepts. Nothing is cached here, so each
 * call writes the same entries again into whatever map it is given. Every entry uses group "news",
 * priority -1 and extra Int.MIN_VALUE. The third argument of each entry is always its key written
 * in lowercase.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.basic.news.detail.NewsDetailActivity
import com.dravator.basic.news.detail.PhotoDetailActivity
import com.dravator.basic.news.detail.TopicDetailActivity
import com.dravator.basic.news.detail.VideoListDarkActivity
import com.dravator.basic.news.detail.VideoSingleActivity
import com.dravator.basic.news.detail.VoteDetailActivity
import com.dravator.basic.news.fragment.CqljPolicyFragment
import com.dravator.basic.news.fragment.EntryDetailFragment
import com.dravator.basic.news.fragment.NewsDetailFragment
import com.dravator.basic.news.fragment.PhotoDetailFragment
import com.dravator.basic.news.fragment.RecommendNewsFragment
import com.dravator.basic.news.fragment.SurveyDetailFragment
import com.dravator.basic.news.fragment.TopicDetailBFragment
import com.dravator.basic.news.fragment.TopicDetailCTimeFragment
import com.dravator.basic.news.fragment.TopicDetailWithoutChannelFragment
import com.dravator.basic.news.fragment.VoteDetailFragment
import com.dravator.basic.news.service.NewsServiceImp

import app.news.ChildChannelFragment2
import app.news.CustomRatioNewsFragment
import app.news.LocalNewsFragment
import app.news.DistrictFragment
import app.news.NewsListFragment2
import app.news.TopicChannelListFragment
import app.news.ZzgyAskPoliticsFragment
import app.news.NxwJuJiaoNewsFragment
import app.news.FirstNewsFragment
import app.news.TwentyFourHoursFragment


/**
 * The backticks let the class name keep its dollar signs, and implementing IRouteGroup is what
 * lets the router hand its table to loadInto.
 */
class `ARouter$$Group$$news` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        // A null map ends the call with no entries written and no error raised.
        atlas ?: return

        // The map key keeps its mixed case while the stored path is the lowercase form, e.g.
        // "/news/EntryDetailFragment" versus "/news/entrydetailfragment", so editing one never
        // updates the other. A null params argument means the destination declares no extras.
        atlas["/news/EntryDetailFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, EntryDetailFragment::class.java, "/news/entrydetailfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/NewsDetailFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, NewsDetailFragment::class.java, "/news/newsdetailfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/PhotoDetailFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, PhotoDetailFragment::class.java, "/news/photodetailfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/SurveyDetailFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, SurveyDetailFragment::class.java, "/news/surveydetailfragment", "news", null, -1, Int.MIN_VALUE
        )

        // The params map pairs each extra name with an integer type code, and order inside
        // mutableMapOf does not matter. Here eight names share code 8 and only isChild uses 3.
        // That is the same code contentType gets in voteDetail and webDetail, so a given name
        // keeps its code wherever it recurs.
        atlas["/news/TopicDetailActivity"] = RouteMeta.build(
            RouteType.ACTIVITY, TopicDetailActivity::class.java, "/news/topicdetailactivity", "news", mutableMapOf("detailJsonPath" to 8, "contentId" to 8, "channelName" to 8, "topicContentId" to 8, "title" to 8, "isChild" to 3, "url" to 8, "channelId" to 8, "longTitle" to 8), -1, Int.MIN_VALUE
        )

        // Code 10 appears only on topic-detail fields such as topicDetail and
        // topicDetailJsonResponse.
        atlas["/news/TopicDetailBFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, TopicDetailBFragment::class.java, "/news/topicdetailbfragment", "news", mutableMapOf("topicDetailJsonResponse" to 10, "channelName" to 8, "topicDetail" to 10, "isChild" to 3, "channelId" to 8, "longTitle" to 8), -1, Int.MIN_VALUE
        )

        // This entry names the same two fields as the B variant but with an m prefix, so callers
        // must use the spelling of the exact target they choose.
        atlas["/news/TopicDetailCTimeFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, TopicDetailCTimeFragment::class.java, "/news/topicdetailctimefragment", "news", mutableMapOf("mTopicDetail" to 10, "channelName" to 8, "isChild" to 3, "channelId" to 8, "mTopicDetailJsonResponse" to 10, "longTitle" to 8), -1, Int.MIN_VALUE
        )

        atlas["/news/TopicDetailWithoutChannelFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, TopicDetailWithoutChannelFragment::class.java, "/news/topicdetailwithoutchannelfragment", "news", mutableMapOf("topicDetailJsonResponse" to 10, "channelName" to 8, "topicDetail" to 10, "channelId" to 8), -1, Int.MIN_VALUE
        )

        atlas["/news/VoteDetailFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, VoteDetailFragment::class.java, "/news/votedetailfragment", "news", null, -1, Int.MIN_VALUE
        )

        // The key ends in ChildChannelS4 but the class is ChildChannelFragment2, so a path cannot
        // be derived from the class name. The same holds for LocalFragment to LocalNewsFragment
        // and NewsFragment to NewsListFragment2.
        atlas["/news/fragment/ChildChannelS4"] = RouteMeta.build(
            RouteType.FRAGMENT, ChildChannelFragment2::class.java, "/news/fragment/childchannels4", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/fragment/CqljPolicyFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, CqljPolicyFragment::class.java, "/news/fragment/cqljpolicyfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/fragment/CustomRatioNewsFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, CustomRatioNewsFragment::class.java, "/news/fragment/customrationewsfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/fragment/DistrictFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, DistrictFragment::class.java, "/news/fragment/districtfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/fragment/FirstNewsFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, FirstNewsFragment::class.java, "/news/fragment/firstnewsfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/fragment/LocalFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, LocalNewsFragment::class.java, "/news/fragment/localfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/fragment/NewsFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, NewsListFragment2::class.java, "/news/fragment/newsfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/fragment/NxwJuJiaoNewsFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, NxwJuJiaoNewsFragment::class.java, "/news/fragment/nxwjujiaonewsfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/fragment/RecommendNewsFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, RecommendNewsFragment::class.java, "/news/fragment/recommendnewsfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/fragment/TwentyFourHoursFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, TwentyFourHoursFragment::class.java, "/news/fragment/twentyfourhoursfragment", "news", null, -1, Int.MIN_VALUE
        )

        // The key spells ZZGY while the class spells Zzgy. String keys compare case-sensitively,
        // so callers must use this exact casing.
        atlas["/news/fragment/ZZGYAskPoliticsFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, ZzgyAskPoliticsFragment::class.java, "/news/fragment/zzgyaskpoliticsfragment", "news", null, -1, Int.MIN_VALUE
        )

        // This key starts with a lowercase letter and lacks the /fragment/ segment that its
        // sibling fragment routes use.
        atlas["/news/topicChannelListFragment"] = RouteMeta.build(
            RouteType.FRAGMENT, TopicChannelListFragment::class.java, "/news/topicchannellistfragment", "news", null, -1, Int.MIN_VALUE
        )

        atlas["/news/VideoListDark"] = RouteMeta.build(
            RouteType.ACTIVITY, VideoListDarkActivity::class.java, "/news/videolistdark", "news", null, -1, Int.MIN_VALUE
        )

        // showSmall and isBottomNumShow in photoDetail are the only extras given code 0.
        atlas["/news/videoSingleDetail"] = RouteMeta.build(
            RouteType.ACTIVITY, VideoSingleActivity::class.java, "/news/videosingledetail", "news", mutableMapOf("videoUrl" to 8, "videoImg" to 8, "showSmall" to 0), -1, Int.MIN_VALUE
        )

        atlas["/news/voteDetail"] = RouteMeta.build(
            RouteType.ACTIVITY, VoteDetailActivity::class.java, "/news/votedetail", "news", mutableMapOf("webUrl" to 8, "contentId" to 8, "contentType" to 3), -1, Int.MIN_VALUE
        )

        // This is the only PROVIDER route in the group and the only target that is neither an
        // activity nor a fragment. It declares no extras.
        atlas["/news/newsService"] = RouteMeta.build(
            RouteType.PROVIDER, NewsServiceImp::class.java, "/news/newsservice", "news", null, -1, Int.MIN_VALUE
        )

        // photoDetail declares seven extras, the most of any entry. Their mixed naming
        // (mPhotoType, photo_index, picString) must be matched exactly by callers.
        atlas["/news/photoDetail"] = RouteMeta.build(
            RouteType.ACTIVITY, PhotoDetailActivity::class.java, "/news/photodetail", "news", mutableMapOf("mPhotoType" to 3, "mArticleId" to 8, "picString" to 8, "photo_index" to 3, "isBottomNumShow" to 0, "channelName" to 8, "channelId" to 8), -1, Int.MIN_VALUE
        )

        // Assigning a key that already exists would silently replace the earlier RouteMeta. All 27
        // keys written here are distinct.
        atlas["/news/webDetail"] = RouteMeta.build(
            RouteType.ACTIVITY, NewsDetailActivity::class.java, "/news/webdetail", "news", mutableMapOf("contentId" to 8, "channelName" to 8, "contentType" to 3, "channelId" to 8), -1, Int.MIN_VALUE
        )

    }
}
