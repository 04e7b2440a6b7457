/*
 * Shows a scrollable list of posts and turns taps on a row or its child views into screen
 * launches, network requests through PostViewModel and local follow and praise records. The base
 * class asks for the adapter in getRecyclerAdapter, and initWidget then attaches this fragment as
 * its child-click listener and opens the two DAOs. A follow or praise tap first looks up the local
 * record to decide the direction of the request. Only when the returned RequestResult is Success
 * does it update the local table, change the PostData counts in place and rebind rows with a
 * payload string. Subclasses supply loadData, which refresh, load-more, lazy resume and a login
 * event all call.
 */
package net.dravator.topics.fragment

import user.UserManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.dravator.basic.core.base.ActivityResultHelper
import com.dravator.basic.core.base.ScrollVideoBaseFragment
import com.dravator.basic.dao.db.AppDataBase
import com.dravator.basic.dao.model.events.AddCountEvent
import com.dravator.basic.dao.model.events.LoginSuccessEvent
import com.dravator.basic.dao.model.events.RefreshPraiseAttentionEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.response.strait.PostData
import com.dravator.xinhuasdk.databinding.FragmentBaseRecyclerViewBinding
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerFactory
import dao.FollowDao
import dao.PostPraiseDao
import entity.FollowEntity
import entity.PraiseRecord as PraiseEntity
import app.address.RouteNavigator
import app.address.ShareHelper2 as ShareHelper
import listener.OnItemChildClickListener
import net.dravator.topics.R
import net.dravator.topics.activity.ScPostDetailActivity
import net.dravator.topics.activity.UserPageActivity
import net.dravator.topics.base.RequestResult
import net.dravator.topics.viewmodel.PostViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.post.list.PostListAdapter2 as PostListAdapter
import recycler.BaseRecyclerAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.common.ActionGuard
import app.common.ToastUtils2 as ToastUtils

/**
 * Base list of posts: opens post details and user pages and handles follow, praise,
 * share, comment and image taps. Subclasses load the data in [loadData].
 */
abstract class ScPostListFragment : ScrollVideoBaseFragment<FragmentBaseRecyclerViewBinding>(),
    OnItemChildClickListener {

    /**
     * Scoped to this fragment; each follow, praise and share call hands back a LiveData that is
     * observed with viewLifecycleOwner, so observers stop when the view is destroyed.
     */
    val postViewModel: PostViewModel by viewModels()
    /**
     * Assigned only in getRecyclerAdapter; showLoadError and initWidget read it, so neither may
     * run before the base class has asked for the adapter.
     */
    lateinit var postListAdapter: PostListAdapter
    /**
     * Opened in initWidget and used to write praise records; the lookup made before each praise
     * request goes through AppDataBase directly.
     */
    lateinit var postPraiseDao: PostPraiseDao
    /**
     * Opened in initWidget and used to write follow records after a successful follow or unfollow;
     * the lookup before the request also goes through AppDataBase directly.
     */
    lateinit var attentionUserDao: FollowDao

    override fun isEventBus(): Boolean = true

    fun showDataEmpty(
        emptyResId: Int = R.drawable.sc_ic_empty,
        emptyHintMessage: String = "暂无内容"
    ) {
        // Shows the empty page with the given drawable and hint text, by default the sc_ic_empty
        // image and the fixed default hint.
        emptyLoad.showEmpty(emptyResId, emptyHintMessage)
    }

    /** The empty page with its message (FollowFragment's name for [showDataEmpty]). */
    fun showEmptyLayout(message: String = "暂无内容") = showDataEmpty(emptyHintMessage = message)

    /**
     * Uses the full error page only while the list is empty; if rows are already shown they stay
     * visible and the message appears as a toast, and an empty message then shows nothing.
     */
    fun showLoadError(errorResId: Int = R.drawable.sc_ic_empty, errorMsg: String) {
        if (postListAdapter.itemCount == 0) {
            emptyLoad.showError(errorResId, errorMsg)
        } else if (errorMsg.isNotEmpty()) {
            ToastUtils.show(errorMsg)
        }
    }
    override fun getDividerItemDecoration(): RecyclerView.ItemDecoration {
        // Dividers are 6dp high, and one is drawn after the last item too.
        return ItemDividerFactory.Builder(context)
            .sizeResId(R.dimen.dp_6)
            .colorResId(R.color.black_p4)
            .showLastDivider()
            .build()
    }
    override fun getRecyclerAdapter(): BaseRecyclerAdapter<*, *> {
        // The video player tag links the adapter's rows to the base fragment's scroll-video
        // handling.
        postListAdapter = PostListAdapter(getVideoPlayerTag())
        return postListAdapter
    }
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
    }
    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        rootView.setBackgroundResource(R.color.white)
        // Every child-view tap in a row is routed to onItemChildClick below.
        postListAdapter.setOnItemChildClickListener(this)
        postPraiseDao = AppDataBase.getInstance(context).postPraiseDao()
        attentionUserDao = AppDataBase.getInstance(context).followDao()
    }

    override fun onItemClick(adapter: BaseRecyclerAdapter<*, *>, view: View, position: Int) {
        val postData = postListAdapter.getItem(position)
        // Sends the count event with this post's id before the detail screen opens.
        EventBus.getDefault().post(AddCountEvent(postData.id, 41, 0))
        // The post goes to the detail screen as a parcelable extra; the callback acts only when
        // the detail returns RESULT_CODE_EDIT with data.
        ActivityResultHelper.launch(
            this,
            Intent(requireActivity(), ScPostDetailActivity::class.java).apply {
                putExtra("KEY_POST_DATA", postData)
            },
            {
                if (it.resultCode == ScPostDetailActivity.RESULT_CODE_EDIT) {
                    it.data?.let { data ->
                        val postDetailData =
                            data.getParcelableExtra<PostData>("KEY_POST_DATA")
                        postDetailData?.let { postDetailData ->
                            postListAdapter.data.set(position, postDetailData)
                            postListAdapter.notifyItemChanged(
                                position,
                                "PAYLOAD_PRAISE"
                            )
                            postListAdapter.notifyItemChanged(
                                position,
                                "PAYLOAD_SHARE"
                            )
                            // The content part of the row is rebound only when the detail screen
                            // sets KEY_POST_CONTENT to true.
                            if (it.data!!.getBooleanExtra(
                                    "KEY_POST_CONTENT",
                                    false
                                )
                            ) {
                                postListAdapter.notifyItemChanged(
                                    position,
                                    "PAYLOAD_CONTENT"
                                )
                            }
                            // Follow state is stored per user rather than per post, so every row
                            // is rebound, since other posts by the same author show the same
                            // follow button.
                            postListAdapter.notifyItemRangeChanged(
                                0,
                                postListAdapter.itemCount,
                                "PAYLOAD_ATTENTION"
                            )
                        }
                    }
                }
            })
    }

    override fun onItemChildClick(adapter: BaseRecyclerAdapter<*, *>, view: View, position: Int) {
        val postData = postListAdapter.getItem(position)
        // Repeated taps that ActionGuard reports as too fast are dropped before any branch runs.
        if (ActionGuard.isFastClick()) return

        when (view.id) {
            R.id.group_sc_iv_avatar -> {
                val intent = Intent(requireActivity(), UserPageActivity::class.java).apply {
                    putExtra("KEY_USER_ID", postData.userId)
                }
                // Result codes 100 and 101 both rebind the follow buttons on all rows; any other
                // code changes nothing.
                ActivityResultHelper.launch(this, intent, {
                    when (it.resultCode) {
                        100 -> {
                            postListAdapter.notifyItemRangeChanged(
                                0,
                                postListAdapter.itemCount,
                                "PAYLOAD_ATTENTION"
                            )
                        }
                        101 -> {
                            postListAdapter.notifyItemRangeChanged(
                                0,
                                postListAdapter.itemCount,
                                "PAYLOAD_ATTENTION"
                            )
                        }
                        else -> {

                        }
                    }
                })
            }

            R.id.sc_follow -> {
                // Without a logged-in user the login screen opens and no request is sent.
                if (!UserManager.getInstance().isLogin()) {
                    RouteNavigator.openLogin(activity)
                } else {
                    // With no local follow record for this user the tap is a follow (isSelected =
                    // true); when a record exists it is an unfollow (isSelected = false).
                    val isSelected =
                        AppDataBase.getInstance(context).followDao().query(1, postData.userId) == null
                    postViewModel.follow(postData.userId, isSelected)
                        .observe(viewLifecycleOwner, Observer { attention ->
                            when (attention) {
                                is RequestResult.Success -> {
                                    if (isSelected) {
                                        // The local table changes only after Success, so a failed
                                        // request leaves the stored follow state as it was.
                                        attentionUserDao.insert(FollowEntity(1, postData.userId))
                                    } else {
                                        attentionUserDao.delete(FollowEntity(1, postData.userId))
                                    }
                                    postListAdapter.notifyItemRangeChanged(
                                        0,
                                        postListAdapter.itemCount,
                                        "PAYLOAD_ATTENTION"
                                    )
                                }
                                else -> {

                                }
                            }
                        })
                }
            }

            R.id.sc_image -> {
                // The preview gets the non-null paths of the post's files in order; if files is
                // null the list is empty.
                ARouter.getInstance().build("/topics/MediaPreviewActivity")
                    .withStringArrayList("MEDIA_LIST",
                        arrayListOf<String>().apply {
                            postData.files?.forEach {
                                it.path?.let { path -> add(path) }
                            }
                        })
                    .navigation()
            }
            R.id.sc_share -> {
                // The listener is set on the shared helper right before share is called; onStart
                // sends the share request, so the count goes up when sharing starts, not when it
                // finishes.
                ShareHelper.getInstance()
                    .setShareListener(object : UMShareListener {
                        override fun onStart(share_media: SHARE_MEDIA?) {
                            postViewModel.share(postData.id)
                                .observe(viewLifecycleOwner, Observer {
                                    when (it) {
                                        is RequestResult.Success -> {
                                            // Changes the PostData object held by the adapter in
                                            // place, then rebinds only the share part of this row.
                                            postData.shareCount += 1
                                            postListAdapter.notifyItemChanged(
                                                position,
                                                "PAYLOAD_SHARE"
                                            )
                                        }
                                        else -> {

                                        }
                                    }
                                })
                        }

                        override fun onResult(share_media: SHARE_MEDIA?) {

                        }

                        override fun onError(share_media: SHARE_MEDIA?, throwable: Throwable?) {

                        }

                        override fun onCancel(share_media: SHARE_MEDIA?) {

                        }

                    })
                ShareHelper.getInstance()
                    .share(activity, ShareInfo.getShareInfo(postData), false, false)
            }
            R.id.sc_comment -> {
                // KEY_OPEN_COMMENT is true only when isOpenComment() returns 1.
                val bundle = Bundle()
                bundle.putString("KEY_POST_ID", postData.id)
                bundle.putBoolean(
                    "KEY_OPEN_COMMENT",
                    postData.isOpenComment() == 1
                )
                RouteNavigator.navigate("/topics/PostCommentActivity", bundle)
            }
            R.id.sc_praise -> {
                // Without a logged-in user the login screen opens and no praise request is sent.
                if (!UserManager.getInstance().isLogin()) {
                    RouteNavigator.openLogin(activity)
                } else {
                    // No local praise record means this tap adds a praise (isDoPraise = true); an
                    // existing record means it removes one.
                    val isDoPraise =
                        AppDataBase.getInstance(context).postPraiseDao().query(3, postData.id) == null

                    postViewModel.praise(postData.id, isDoPraise)
                        .observe(viewLifecycleOwner, Observer {
                            when (it) {
                                is RequestResult.Success -> {
                                    if (isDoPraise) {
                                        // After Success the count and the local record change
                                        // together; for example, a count of 4 becomes 5 when
                                        // praising and goes back to 4 when un-praising.
                                        postData.praiseCount += 1
                                        postPraiseDao.insert(PraiseEntity(3, postData.id))
                                    } else {
                                        // The count never drops below zero, even if the server and
                                        // the local record disagree.
                                        if (postData.praiseCount > 0) {
                                            postData.praiseCount -= 1
                                        }
                                        postPraiseDao.delete(PraiseEntity(3, postData.id))
                                    }
                                    postListAdapter.notifyItemChanged(
                                        position,
                                        "PAYLOAD_PRAISE"
                                    )
                                }
                                else -> {

                                }
                            }
                        })
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginChangedEvent(event: LoginSuccessEvent?) {
        // A new login changes which follow and praise records apply, so the data is loaded again.
        if (event != null) {
            loadData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun refreshBtnStatus(event: RefreshPraiseAttentionEvent) {
        // Rebinds the follow and praise parts of every row through the base class's adapter
        // property.
        adapter.notifyItemRangeChanged(0, adapter.itemCount, "PAYLOAD_ATTENTION")
        adapter.notifyItemRangeChanged(0, adapter.itemCount, "PAYLOAD_PRAISE")
    }
    /**
     * Takes no arguments, so subclasses must work out for themselves whether a call comes from
     * refresh, load-more, lazy resume or a login event.
     */
    abstract fun loadData()

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        super.onLoadMore(refreshlayout)
        // Runs after the base class has handled the load-more gesture.
        loadData()
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        super.onRefresh(refreshlayout)
        // Runs after the base class has handled the pull-to-refresh gesture.
        loadData()
    }

    override fun onLazyLoadResume() {
        super.onLazyLoadResume()
        // Data is loaded on lazy resume, so a subclass is not loaded until this callback runs.
        loadData()
    }
}
