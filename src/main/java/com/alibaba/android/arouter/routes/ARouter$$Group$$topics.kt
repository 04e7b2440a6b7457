/*
 * Builds the navigation table for the "topics" group: loadInto writes eighteen entries into a map
 * that the caller supplies, and each entry maps a mixed-case path key to a RouteMeta. Thirteen
 * entries are activities and five are fragments, and all of them use the same group, priority and
 * extra values. The class holds no state and returns nothing, so the filled map is its only
 * output. A lookup must use the mixed-case keys, because the lowercase path stored inside each
 * RouteMeta is never used as a key here.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import net.dravator.topics.activity.CreateDynamicsActivity
import net.dravator.topics.activity.MediaPreviewActivity
import net.dravator.topics.activity.MyAttentionActivity
import net.dravator.topics.activity.MyReleaseActivity
import net.dravator.topics.activity.PlateDetailActivity
import net.dravator.topics.activity.MoreTopicActivity
import net.dravator.topics.activity.PostCommentActivity
import net.dravator.topics.activity.PostDetailActivity
import net.dravator.topics.activity.ReleaseActivity
import net.dravator.topics.activity.ScPostDetailActivity
import net.dravator.topics.activity.TopicDetailActivity
import net.dravator.topics.activity.TopicSecondActivity
import net.dravator.topics.activity.UserPageActivity
import net.dravator.topics.fragment.FollowFragment
import net.dravator.topics.fragment.InteractionTopicFragment
import net.dravator.topics.fragment.InteractionTopicStyle2Fragment
import net.dravator.topics.fragment.SideFragment
import net.dravator.topics.fragment.UserPostListFragment

/**
 * The class has no fields and no constructor parameters, so every instance fills the map the same
 * way.
 */
class `ARouter$$Group$$topics` : IRouteGroup {
    /**
     * Fills the caller's map in place. Calling it again rewrites the same entries rather than
     * adding copies, because each key is assigned, not appended.
     */
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        // A null map makes the call return at once with nothing registered, so it does not throw.
        atlas ?: return
        // Arguments are type, target class, path, group, parameter types, priority and extra. Null
        // records no parameter types, and -2147483648 is Int.MIN_VALUE. The key keeps its capitals
        // while the stored path is lowercase, e.g. "/topics/ChangePlateFragment" versus
        // "/topics/changeplatefragment".
        // Activity and fragment entries differ only in RouteType. The type decides whether
        // navigation starts the class as an activity or creates it as a fragment.
        atlas["/topics/CreateDynamicsActivity"] =
            RouteMeta.build(RouteType.ACTIVITY, CreateDynamicsActivity::class.java, "/topics/createdynamicsactivity", "topics", null, -1, -2147483648)
        // Each key must be unique within this group, because two assignments to one key would
        // leave only the later class reachable.
        atlas["/topics/FollowFragment"] =
            RouteMeta.build(RouteType.FRAGMENT, FollowFragment::class.java, "/topics/followfragment", "topics", null, -1, -2147483648)
        atlas["/topics/InteractionTopicFragment"] =
            RouteMeta.build(RouteType.FRAGMENT, InteractionTopicFragment::class.java, "/topics/interactiontopicfragment", "topics", null, -1, -2147483648)
        atlas["/topics/InteractionTopicStyle2Fragment"] =
            RouteMeta.build(RouteType.FRAGMENT, InteractionTopicStyle2Fragment::class.java, "/topics/interactiontopicstyle2fragment", "topics", null, -1, -2147483648)
        atlas["/topics/MediaPreviewActivity"] =
            RouteMeta.build(RouteType.ACTIVITY, MediaPreviewActivity::class.java, "/topics/mediapreviewactivity", "topics", null, -1, -2147483648)
        atlas["/topics/MyAttentionActivity"] =
            RouteMeta.build(RouteType.ACTIVITY, MyAttentionActivity::class.java, "/topics/myattentionactivity", "topics", null, -1, -2147483648)
        atlas["/topics/MyReleaseActivity"] =
            RouteMeta.build(RouteType.ACTIVITY, MyReleaseActivity::class.java, "/topics/myreleaseactivity", "topics", null, -1, -2147483648)
        atlas["/topics/PlateDetailActivity"] =
            RouteMeta.build(RouteType.ACTIVITY, PlateDetailActivity::class.java, "/topics/platedetailactivity", "topics", null, -1, -2147483648)
        // This entry breaks the alphabetical run of keys. That is harmless, because entries do not
        // depend on each other and order matters only if the caller's map keeps insertion order.
        atlas["/topics/MoreTopicActivity"] =
            RouteMeta.build(RouteType.ACTIVITY, MoreTopicActivity::class.java, "/topics/moretopicactivity", "topics", null, -1, -2147483648)
        atlas["/topics/PostCommentActivity"] =
            RouteMeta.build(RouteType.ACTIVITY, PostCommentActivity::class.java, "/topics/postcommentactivity", "topics", null, -1, -2147483648)
        atlas["/topics/PostDetailActivity"] =
            RouteMeta.build(RouteType.ACTIVITY, PostDetailActivity::class.java, "/topics/postdetailactivity", "topics", null, -1, -2147483648)
        atlas["/topics/ReleaseActivity"] =
            RouteMeta.build(RouteType.ACTIVITY, ReleaseActivity::class.java, "/topics/releaseactivity", "topics", null, -1, -2147483648)
        // This key and the PostDetailActivity key differ only by their prefix, yet they lead to
        // separate classes, so renaming either one must keep the two keys apart.
        atlas["/topics/ScPostDetailActivity"] =
            RouteMeta.build(RouteType.ACTIVITY, ScPostDetailActivity::class.java, "/topics/scpostdetailactivity", "topics", null, -1, -2147483648)
        atlas["/topics/SideFragment"] =
            RouteMeta.build(RouteType.FRAGMENT, SideFragment::class.java, "/topics/sidefragment", "topics", null, -1, -2147483648)
        atlas["/topics/TopicDetailActivity"] =
            RouteMeta.build(RouteType.ACTIVITY, TopicDetailActivity::class.java, "/topics/topicdetailactivity", "topics", null, -1, -2147483648)
        atlas["/topics/TopicSecondActivity"] =
            RouteMeta.build(RouteType.ACTIVITY, TopicSecondActivity::class.java, "/topics/topicsecondactivity", "topics", null, -1, -2147483648)
        atlas["/topics/UserPageActivity"] =
            RouteMeta.build(RouteType.ACTIVITY, UserPageActivity::class.java, "/topics/userpageactivity", "topics", null, -1, -2147483648)
        // A new route in this group follows the same form: a mixed-case key, the matching
        // lowercase path, the group "topics", null parameter types, and the same priority and
        // extra.
        atlas["/topics/UserPostListFragment"] =
            RouteMeta.build(RouteType.FRAGMENT, UserPostListFragment::class.java, "/topics/userpostlistfragment", "topics", null, -1, -2147483648)
    }
}
