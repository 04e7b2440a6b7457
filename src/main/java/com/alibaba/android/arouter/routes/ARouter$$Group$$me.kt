package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.basic.me.activity.AboutUsActivity
import com.dravator.basic.me.activity.AnswerActivity
import com.dravator.basic.me.activity.BeansDetailActivity
import com.dravator.basic.me.activity.BindOrModifyPhoneActivity
import com.dravator.basic.me.activity.BindingCottageActivity
import com.dravator.basic.me.activity.BindingStreetActivity
import com.dravator.basic.me.activity.BroadcastSettingActivity
import com.dravator.basic.me.activity.BurstDetailActivity
import com.dravator.basic.me.activity.BurstListActivity
import com.dravator.basic.me.activity.BurstSubmitActivity
import com.dravator.basic.me.activity.CheckUserLoginActivity
import com.dravator.basic.me.activity.ExaminationActivity
import com.dravator.basic.me.activity.ExaminationListActivity
import com.dravator.basic.me.activity.FeedBackActivity
import com.dravator.basic.me.activity.FeedBackDetailActivity
import com.dravator.basic.me.activity.FeedBackListActivity
import com.dravator.basic.me.activity.FindPwdActivity
import com.dravator.basic.me.activity.FontSizeSettingActivity
import com.dravator.basic.me.activity.HistoryActivity
import com.dravator.basic.me.activity.IntegralDetailActivity
import com.dravator.basic.me.activity.IntegralRuleActivity
import com.dravator.basic.me.activity.InviteCodeActivity
import com.dravator.basic.me.activity.LeaveMessageActivity
import com.dravator.basic.me.activity.LightHouseActivity
import com.dravator.basic.me.activity.LiveAppointmentActivity
import com.dravator.basic.me.activity.LiveNewAppointmentActivity
import com.dravator.basic.me.activity.LoginByPhoneActivity
import com.dravator.basic.me.activity.MeActivity
import com.dravator.basic.me.activity.ModifyInfoActivity
import com.dravator.basic.me.activity.ModifyPwdActivity
import com.dravator.basic.me.activity.MyCKXXMsgActivity
import com.dravator.basic.me.activity.MyCKXXMsgDetailActivity
import com.dravator.basic.me.activity.MyCollectActivity
import com.dravator.basic.me.activity.MyEntryActivity
import com.dravator.basic.me.activity.PromotionActivity
import com.dravator.basic.me.activity.PunchTheClockActivity
import com.dravator.basic.me.activity.PushDetailActivity
import com.dravator.basic.me.activity.PushListActivity
import com.dravator.basic.me.activity.RealNameAuthenticationActivity
import com.dravator.basic.me.activity.ReceivedCommentActivity
import com.dravator.basic.me.activity.SetPassActivity
import com.dravator.basic.me.activity.SettingActivity
import com.dravator.basic.me.activity.XuanChengModifyPwdActivity
import com.dravator.basic.me.fragment.AnswerFragment
import com.dravator.basic.me.fragment.BurstDetailFragment
import com.dravator.basic.me.fragment.BurstListFragment
import com.dravator.basic.me.fragment.CollectionFragment
import com.dravator.basic.me.fragment.CollectionMediaFragment
import com.dravator.basic.me.fragment.ExaminationListFragment
import com.dravator.basic.me.fragment.IntegralDaysTaskFragment
import com.dravator.basic.me.fragment.IntegralFragment
import com.dravator.basic.me.fragment.LeaveMessageFragment
import com.dravator.basic.me.fragment.MeFragment
import com.dravator.basic.me.fragment.MeStyle2Fragment
import com.dravator.basic.me.fragment.MeStyleWDXCFragment
import com.dravator.basic.me.fragment.MediaCommentFragment
import com.dravator.basic.me.fragment.NewsCommentFragment
import com.dravator.basic.me.fragment.StraitCircleCommentFragment
import com.dravator.basic.me.shot.ShotDetailsActivity
import com.dravator.basic.me.shot.VideoListFragment
import app.me.LiveAppointmentFragment
import app.me.LiveNewAppointmentFragment
import app.me.MeBsgcFragment
import app.me.HuiZhouWalletFragment
import app.me.MeFragment2
import app.me.MyMessageFragment
import app.me.TranslationMessageFragment

/**
 * The backticks are needed because Kotlin does not accept "$" in a plain identifier. The JVM class
 * name stays ARouter$$Group$$me, the pattern ARouter uses for the class that holds group "me", so
 * renaming the class breaks that link.
 */
class `ARouter$$Group$$me` : IRouteGroup {
    /**
     * Fills the caller's map with every route in group "me". It only writes entries and never
     * reads or removes any. A second call builds new RouteMeta objects and overwrites the same
     * keys with equal entries. Map assignment replaces on a duplicate key, so a repeated path
     * would silently keep only the last entry.
     */
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        // A null map makes this a no-op: nothing is registered and nothing is thrown.
        if (atlas == null) return

        // Used only by "/me/meFragment" and "/me/meStyle2Fragment". Each parameter map pairs an
        // extra's key with an integer type code. Changing a code changes how the router treats
        // that extra for every route sharing the map.
        val annotations1 = mapOf("FROM_ACTIVITY" to 0)

        // Used only by "/me/ShotDetailActivity", to declare its "SHOT_ID" extra.
        val annotations2 = mapOf("SHOT_ID" to 8)

        // Used only by "/me/loginByPhone", to declare its "ONE_LOGIN" extra.
        val annotations3 = mapOf("ONE_LOGIN" to 0)

        // Null here means a route declares no typed parameters, and most routes below pass it.
        // Giving one of those routes a map means building a new one rather than editing a shared
        // one.
        val annotations4 = null /* map<String, Integer> */

        // Shared by the examination list activity and fragment, so both declare "type" with the
        // same code. Change them together or give one its own map.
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

        // The key keeps the declared case while the path argument is the lower-cased form, e.g.
        // key "/me/AnswerActivity" with path "/me/answeractivity". Map keys compare exactly, so
        // "/me/answeractivity" is a different key from this one. Every entry uses group "me",
        // matching the first path segment, with priority -1 and extra Int.MIN_VALUE, so no route
        // here is ranked or flagged apart from the others.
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

        atlas["/me/BroadcastSettingActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    BroadcastSettingActivity::class.java,
                    "/me/broadcastsettingactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/BurstDetailActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    BurstDetailActivity::class.java,
                    "/me/burstdetailactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/BurstSubmitActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    BurstSubmitActivity::class.java,
                    "/me/burstsubmitactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        // This key is not a class name. Callers must use "/me/CHECK_USER_LOGIN" exactly as
        // written, and the target class can be renamed without touching it.
        atlas["/me/CHECK_USER_LOGIN"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    CheckUserLoginActivity::class.java,
                    "/me/check_user_login",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/FeedBackActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    FeedBackActivity::class.java,
                    "/me/feedbackactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/FeedBackDetailActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    FeedBackDetailActivity::class.java,
                    "/me/feedbackdetailactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/FeedBackListActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    FeedBackListActivity::class.java,
                    "/me/feedbacklistactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/FindPwdActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    FindPwdActivity::class.java,
                    "/me/findpwdactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/FontSizeSettingActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    FontSizeSettingActivity::class.java,
                    "/me/fontsizesettingactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/HistoryActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    HistoryActivity::class.java,
                    "/me/historyactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/LeaveMessageActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    LeaveMessageActivity::class.java,
                    "/me/leavemessageactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/ModifyInfoActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    ModifyInfoActivity::class.java,
                    "/me/modifyinfoactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/ModifyPwdActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    ModifyPwdActivity::class.java,
                    "/me/modifypwdactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/MyCKXXMsgActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    MyCKXXMsgActivity::class.java,
                    "/me/myckxxmsgactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/MyCKXXMsgDetailActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    MyCKXXMsgDetailActivity::class.java,
                    "/me/myckxxmsgdetailactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/MyCollectActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    MyCollectActivity::class.java,
                    "/me/mycollectactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/MyEntryActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    MyEntryActivity::class.java,
                    "/me/myentryactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        // The key and class differ: "/me/MyMsgActivity" opens PushListActivity. No route named
        // after PushListActivity exists, so this key is its only entry point.
        atlas["/me/MyMsgActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    PushListActivity::class.java,
                    "/me/mymsgactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/PromotionActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    PromotionActivity::class.java,
                    "/me/promotionactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/PushDetailActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    PushDetailActivity::class.java,
                    "/me/pushdetailactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/RealNameAuthenticationActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    RealNameAuthenticationActivity::class.java,
                    "/me/realnameauthenticationactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/ReceivedCommentActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    ReceivedCommentActivity::class.java,
                    "/me/receivedcommentactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/SetPassActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    SetPassActivity::class.java,
                    "/me/setpassactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        // The key says "ShotDetail" and the class says "ShotDetails". Only the key is matched, so
        // keep it as is. This is the one route that passes the "SHOT_ID" map.
        atlas["/me/ShotDetailActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    ShotDetailsActivity::class.java,
                    "/me/shotdetailactivity",
                    "me",
                    annotations2,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/XuanChengModifyPwdActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    XuanChengModifyPwdActivity::class.java,
                    "/me/xuanchengmodifypwdactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        // The "/activity/" segment is only part of the path string. The group stays "me" and the
        // route type stays whatever RouteType says.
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

        atlas["/me/activity/BindingStreetActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    BindingStreetActivity::class.java,
                    "/me/activity/bindingstreetactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/activity/ExaminationActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    ExaminationActivity::class.java,
                    "/me/activity/examinationactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        // Shares the "type" declaration with "/me/activity/ExaminationListFragment".
        atlas["/me/activity/ExaminationListActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    ExaminationListActivity::class.java,
                    "/me/activity/examinationlistactivity",
                    "me",
                    annotations5,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/activity/IntegralDetailActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    IntegralDetailActivity::class.java,
                    "/me/activity/integraldetailactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/activity/IntegralRuleActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    IntegralRuleActivity::class.java,
                    "/me/activity/integralruleactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/activity/InviteCodeActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    InviteCodeActivity::class.java,
                    "/me/activity/invitecodeactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/activity/LightHouseActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    LightHouseActivity::class.java,
                    "/me/activity/lighthouseactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/activity/LiveAppointmentActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    LiveAppointmentActivity::class.java,
                    "/me/activity/liveappointmentactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/activity/LiveNewAppointmentActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    LiveNewAppointmentActivity::class.java,
                    "/me/activity/livenewappointmentactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/activity/PunchTheClockActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    PunchTheClockActivity::class.java,
                    "/me/activity/punchtheclockactivity",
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

        // The key "/me/bindPhone" is camel-case and its path is "/me/bindphone". The target
        // handles both binding and modifying the phone, under this single key.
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

        // "/me/burstActivity" opens BurstListActivity. "/me/burstFragment" opens
        // BurstListFragment, and the two keys differ only in their last word.
        atlas["/me/burstActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    BurstListActivity::class.java,
                    "/me/burstactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        // The only route that declares "ONE_LOGIN".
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

        // "/me/meActivity" and "/me/meFragment" are separate keys with different targets and
        // types. Only the fragment declares "FROM_ACTIVITY".
        atlas["/me/meActivity"] =
            RouteMeta.build(
                    RouteType.ACTIVITY,
                    MeActivity::class.java,
                    "/me/meactivity",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        // ✅ Fragment
        atlas["/me/IntegralDaysTaskFragment"] =
            RouteMeta.build(
                    RouteType.FRAGMENT,
                    IntegralDaysTaskFragment::class.java,
                    "/me/integraldaystaskfragment",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        // The key spells "BSGC" in capitals while the class is MeBsgcFragment. Both lower-case to
        // "/me/mebsgcfragment", but the map key keeps the capitals.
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

        // The key "/me/MeHuiZhouFragment" opens HuiZhouWalletFragment. Callers go by the key, so
        // the class name can change without breaking them.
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

        // "/me/MeStyle3Fragment" opens MeFragment2, and no class named MeStyle3Fragment is
        // registered here. The style number in the key and the digit in the class name do not
        // match.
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

        atlas["/me/MyMessageFragment"] =
            RouteMeta.build(
                    RouteType.FRAGMENT,
                    MyMessageFragment::class.java,
                    "/me/mymessagefragment",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/TranslationMessageFragment"] =
            RouteMeta.build(
                    RouteType.FRAGMENT,
                    TranslationMessageFragment::class.java,
                    "/me/translationmessagefragment",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        // Registered under "/me/activity/" but typed FRAGMENT. RouteType decides that the router
        // hands back an instance rather than starting a screen, whatever the path says.
        atlas["/me/activity/AnswerFragment"] =
            RouteMeta.build(
                    RouteType.FRAGMENT,
                    AnswerFragment::class.java,
                    "/me/activity/answerfragment",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/activity/BurstDetailFragment"] =
            RouteMeta.build(
                    RouteType.FRAGMENT,
                    BurstDetailFragment::class.java,
                    "/me/activity/burstdetailfragment",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/activity/CollectionFragment"] =
            RouteMeta.build(
                    RouteType.FRAGMENT,
                    CollectionFragment::class.java,
                    "/me/activity/collectionfragment",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/activity/CollectionMediaFragment"] =
            RouteMeta.build(
                    RouteType.FRAGMENT,
                    CollectionMediaFragment::class.java,
                    "/me/activity/collectionmediafragment",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        // Uses the same "type" map as the examination list activity, so the fragment and the
        // activity declare the extra identically.
        atlas["/me/activity/ExaminationListFragment"] =
            RouteMeta.build(
                    RouteType.FRAGMENT,
                    ExaminationListFragment::class.java,
                    "/me/activity/examinationlistfragment",
                    "me",
                    annotations5,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/activity/IntegralFragment"] =
            RouteMeta.build(
                    RouteType.FRAGMENT,
                    IntegralFragment::class.java,
                    "/me/activity/integralfragment",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/activity/LeaveMessageFragment"] =
            RouteMeta.build(
                    RouteType.FRAGMENT,
                    LeaveMessageFragment::class.java,
                    "/me/activity/leavemessagefragment",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/activity/MediaCommentFragment"] =
            RouteMeta.build(
                    RouteType.FRAGMENT,
                    MediaCommentFragment::class.java,
                    "/me/activity/mediacommentfragment",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/activity/NewsCommentFragment"] =
            RouteMeta.build(
                    RouteType.FRAGMENT,
                    NewsCommentFragment::class.java,
                    "/me/activity/newscommentfragment",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/activity/StraitCircleCommentFragment"] =
            RouteMeta.build(
                    RouteType.FRAGMENT,
                    StraitCircleCommentFragment::class.java,
                    "/me/activity/straitcirclecommentfragment",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        // The fragment counterpart of "/me/burstActivity", pointing at BurstListFragment.
        atlas["/me/burstFragment"] =
            RouteMeta.build(
                    RouteType.FRAGMENT,
                    BurstListFragment::class.java,
                    "/me/burstfragment",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/fragment/LiveAppointmentFragment"] =
            RouteMeta.build(
                    RouteType.FRAGMENT,
                    LiveAppointmentFragment::class.java,
                    "/me/fragment/liveappointmentfragment",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/fragment/LiveNewAppointmentFragment"] =
            RouteMeta.build(
                    RouteType.FRAGMENT,
                    LiveNewAppointmentFragment::class.java,
                    "/me/fragment/livenewappointmentfragment",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        // Shares the "FROM_ACTIVITY" map with "/me/meStyle2Fragment", so both style fragments
        // declare the extra the same way.
        atlas["/me/meFragment"] =
            RouteMeta.build(
                    RouteType.FRAGMENT,
                    MeFragment::class.java,
                    "/me/mefragment",
                    "me",
                    annotations1,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/meStyle2Fragment"] =
            RouteMeta.build(
                    RouteType.FRAGMENT,
                    MeStyle2Fragment::class.java,
                    "/me/mestyle2fragment",
                    "me",
                    annotations1,
                    -1,
                    Int.MIN_VALUE
            )

        atlas["/me/meStyleWDXCFragment"] =
            RouteMeta.build(
                    RouteType.FRAGMENT,
                    MeStyleWDXCFragment::class.java,
                    "/me/mestylewdxcfragment",
                    "me",
                    annotations4,
                    -1,
                    Int.MIN_VALUE
            )

        // The only route that builds its map inline, because "channel" is declared nowhere else.
        // Each call to loadInto creates a new map for it.
        atlas["/me/videoListFragment"] =
            RouteMeta.build(
                    RouteType.FRAGMENT,
                    VideoListFragment::class.java,
                    "/me/videolistfragment",
                    "me",
                    mapOf("channel" to 10),
                    -1,
                    Int.MIN_VALUE
            )
    }
}
