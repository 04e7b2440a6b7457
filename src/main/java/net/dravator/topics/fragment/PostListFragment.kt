/*
 * Shows a refreshable, pageable list of posts and handles taps on each row: opening the detail
 * screen, previewing media, sharing, commenting and liking. Subclasses fetch data through
 * loadData, which runs on the first lazy resume, on pull-to-refresh, on load-more and after a
 * login event. Row actions start view-model requests and observe their LiveData on the view
 * lifecycle. On success they change the PostData in the adapter and redraw the row with a payload.
 * Liked state is kept in a local database table, so a missing row means the next tap is a like.
 * EventBus handlers on the main thread remove deleted posts, reload after login and redraw like
 * and follow payloads across the list.
 */
package net.dravator.topics.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.dravator.basic.core.base.ActivityResultHelper as EasyActivityResult
import com.dravator.basic.core.base.ScrollVideoBaseFragment
import com.dravator.basic.dao.db.AppDataBase
import com.dravator.basic.dao.model.events.AddCountEvent
import com.dravator.basic.dao.model.events.DeletePostDetailEvent
import com.dravator.basic.dao.model.events.LoginSuccessEvent
import com.dravator.basic.dao.model.events.RefreshPraiseAttentionEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.response.strait.PostData
import com.dravator.xinhuasdk.smartrefresh.itemdivider.ItemDividerFactory
import dao.FollowDao
import dao.PostPraiseDao
import entity.PraiseRecord as PraiseRequest
import app.address.RouteNavigator
import app.address.ShareHelper2
import org.jetbrains.anko.internals.AnkoInternals as IntentBuilder
import listener.OnItemChildClickListener
import net.dravator.topics.R
import net.dravator.topics.activity.PostDetailActivity
import net.dravator.topics.base.RequestResult
import net.dravator.topics.databinding.TopicFragmentPostlistBinding
import net.dravator.topics.viewmodel.PostViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.post.list.PostListAdapter
import recycler.BaseRecyclerAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import user.UserManager
import app.common.ActionGuard
import app.common.ToastUtils2

/**
 * 功能：帖子列表
 */
abstract class
PostListFragment : ScrollVideoBaseFragment<TopicFragmentPostlistBinding>(),
    OnItemChildClickListener {

    val postViewModel: PostViewModel by viewModels()
    // Follow DAO from the app database, assigned in initWidget; reading it before then throws
    // because it is lateinit.
    lateinit var postDao: FollowDao
    // Assigned in getRecyclerAdapter; initWidget reads it after super.initWidget, so
    // getRecyclerAdapter has to have run by then or an uninitialized-property exception is thrown.
    lateinit var postListAdapter: PostListAdapter
    // Local table of liked posts, queried with the key 3 and the post id to decide whether a tap
    // likes or unlikes.
    lateinit var postPraiseDao: PostPraiseDao
    override fun getDividerItemDecoration(): RecyclerView.ItemDecoration {
        return ItemDividerFactory.Builder(context)
            .sizeResId(R.dimen.dp_6)
            .colorResId(R.color.black_p4)
            .showLastDivider()
            .build()
    }

    override fun getRecyclerAdapter(): BaseRecyclerAdapter<*, *> {
        // Each call builds a new adapter and overwrites the field, so the field always holds the
        // last adapter returned.
        postListAdapter = PostListAdapter(videoPlayerTag)
        return postListAdapter
    }

    abstract fun loadData()

    override fun initData(arguments: Bundle?) {
        super.initData(arguments)
    }

    override fun initWidget(bundle: Bundle?) {
        super.initWidget(bundle)
        recyclerView.setBackgroundResource(R.color.white)
        postListAdapter.setOnItemChildClickListener(this)
        postPraiseDao = AppDataBase.getInstance(context).postPraiseDao()
        postDao = AppDataBase.getInstance(context).followDao()
    }

    override fun onLazyLoadResume() {
        super.onLazyLoadResume()
        // loadData takes no arguments, so whether to fetch the first or the next page must come
        // from state outside this call; the same holds for refresh and load-more below.
        loadData()
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        super.onRefresh(refreshlayout)
        loadData()
    }

    override fun onLoadMore(refreshlayout: RefreshLayout) {
        super.onLoadMore(refreshlayout)
        loadData()
    }

    override fun isEventBus(): Boolean {
        // Returning true asks the base fragment for EventBus use, which the @Subscribe methods
        // here depend on.
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deletePostDetail(event: DeletePostDetailEvent) {
        // A null id would match posts whose id is null, so the event is dropped.
        if (event.postId == null) return
        val postList = adapter?.getData()
        // indexOfFirst gives -1 when nothing matches, and the elvis gives -1 for a null list;
        // items that are not PostData never match.
        val pos = postList?.indexOfFirst { post -> (post as? PostData)?.id == event.postId } ?: -1
        // The range check turns the -1 cases into no-ops, so an event for a post not in this list
        // changes nothing.
        if (pos in 0 until (postList?.size ?: 0)) {
            adapter?.removeAt(pos)
        }
    }

    open fun showDataEmpty(
        emptyHintIcon: Int = R.drawable.ic_no_data,
        emptyHintMessage: String = "当前暂无内容呢~"
    ) {
        emptyLoad.showEmpty(emptyHintIcon, emptyHintMessage)
    }

    /** The list's no-data page (the other version's name for [showDataEmpty]). */
    fun changeToNoData(msg: String = "") = showDataEmpty(emptyHintMessage = msg)

    /** The list's no-data page with its picture (the other version's name for [showDataEmpty]). */
    fun showEmptyState(icon: Int = R.drawable.ic_no_data) = showDataEmpty(emptyHintIcon = icon)

    /** The list's error page (the other version's name for [showLoadError]). */
    fun changeToError(msg: String = "") = showLoadError(errorMsg = msg)

    fun showLoadError(icon: Int = R.drawable.ic_no_data, errorMsg: String) {
        // The full error page replaces the list only while the list is empty. With rows already
        // shown, a non-empty message appears as a toast, and an empty message shows nothing.
        if (postListAdapter.itemCount == 0) {
            emptyLoad.showError(icon, errorMsg)
        } else if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils2.show(errorMsg)
        }
    }

    private fun handlePraiseResult(
        isPraise: Boolean,
        postData: PostData,
        fragment: PostListFragment,
        i: Int,
        result: RequestResult<*>
    ) {
        // Only a success result changes anything; other results leave the count and the local
        // table as they were.
        if (result is RequestResult.Success) {
            if (isPraise) {
                postData.praiseCount++
                fragment.postPraiseDao.insert(
                    PraiseRequest(
                        3,
                        postData.id
                    )
                )
            } else {
                // The count is floored at zero, so unliking a post whose count is 0 leaves it at
                // 0.
                if (postData.praiseCount > 0) {
                    postData.praiseCount--
                }
                fragment.postPraiseDao.delete(PraiseRequest(3, postData.id))
            }
            // Adds the header count to the data index, so index 2 with one header notifies adapter
            // position 3. The payload lets the row redraw only its like view.
            fragment.postListAdapter.notifyItemChanged(
                i + fragment.postListAdapter.getHeaderLayoutCount(),
                "PAYLOAD_PRAISE"
            )
        }
    }

    private fun handleDetailResult(fragment: PostListFragment, i: Int, result: ActivityResult) {
        // Other result codes leave the list untouched.
        if (result.resultCode == PostDetailActivity.RESULT_CODE_EDIT) {
            val receivedPostData = result.data?.getParcelableExtra<PostData>(
                "KEY_POST_DATA"
            )
            if (receivedPostData != null) {
                // Replaces the stored item so later taps on this row work with the edited post,
                // not the old object.
                fragment.postListAdapter.getData()[i] = receivedPostData
                fragment.postListAdapter.notifyItemChanged(i, "PAYLOAD_PRAISE")
                fragment.postListAdapter.notifyItemChanged(i, "PAYLOAD_SHARE")
                // Follow state is redrawn for every row, not only for the edited one.
                fragment.postListAdapter.notifyItemRangeChanged(
                    0,
                    fragment.postListAdapter.itemCount,
                    "PAYLOAD_ATTENTION"
                )
            }
        }
    }

    override fun onItemClick(adapter: BaseRecyclerAdapter<*, *>, view: View, position: Int) {
        val detailResultData = postListAdapter.getItem(position)
        // Sends the post id with fixed numbers before the detail screen opens, so this happens
        // even if the user comes straight back.
        EventBus.getDefault().post(AddCountEvent(detailResultData.id, 41, 0))
        // The callback keeps the tapped position and applies the returned post to that index.
        EasyActivityResult.launch(
            this,
            IntentBuilder.createIntent(
                requireActivity(),
                PostDetailActivity::class.java,
                arrayOf("KEY_POST_DATA" to detailResultData)
            )
        ) { result ->
            handleDetailResult(this@PostListFragment, position, result)
        }
    }

    override fun onItemChildClick(adapter: BaseRecyclerAdapter<*, *>, view: View, position: Int) {
        val post = postListAdapter.getItem(position)
        // Throttled taps return here, after the item has already been fetched.
        if (ActionGuard.isFastClick()) return
        when (view.id) {
            R.id.lj_image -> {
                val medias = ArrayList<String>()
                // A null file list gives an empty preview list, and files without a path are
                // skipped.
                post.files?.forEach { postFileData ->
                    val path = postFileData.path
                    if (path != null) {
                        medias.add(path)
                    }
                }
                ARouter.getInstance()
                    .build("/topics/MediaPreviewActivity")
                    .withStringArrayList("MEDIA_LIST", medias)
                    .navigation()
            }

            R.id.lj_address -> {
                // A new listener is set on every share tap, capturing this tap's post and
                // position.
                ShareHelper2.getInstance().setShareListener(object : UMShareListener {
                    private fun handleShareResult(post: PostData, fragment: PostListFragment, position: Int, requestResult: RequestResult<*>) {
                        if (requestResult is RequestResult.Success) {
                            // This index is used as given, with no header offset.
                            post.shareCount++
                            fragment.postListAdapter.notifyItemChanged(position, "PAYLOAD_SHARE")
                        }
                    }

                    // The share is counted when sharing starts, not when onResult reports it
                    // finished; a cancelled share still sends the request.
                    override fun onStart(media: SHARE_MEDIA?) {
                        postViewModel.sharePost(post.id)
                            .observe(viewLifecycleOwner) { requestResult ->
                                handleShareResult(post, this@PostListFragment, position, requestResult)
                            }
                    }

                    override fun onResult(media: SHARE_MEDIA?) {}
                    override fun onError(media: SHARE_MEDIA?, throwable: Throwable?) {}
                    override fun onCancel(media: SHARE_MEDIA?) {}
                })
                ShareHelper2.getInstance().showShareSheetWithOptions(activity, ShareInfo.getShareInfo(post), false, false)
            }

            R.id.lj_comment -> {
                val bundle = Bundle()
                bundle.putString("KEY_POST_ID", post.id)
                // isOpenComment returns a number; only 1 passes true.
                bundle.putBoolean("KEY_OPEN_COMMENT", post.isOpenComment() == 1)
                RouteNavigator.openPathWithBundle("/topics/PostCommentActivity", bundle)
            }

            R.id.lj_praise -> {
                // Without a login the tap opens the login screen and sends no request.
                if (!UserManager.getInstance().isLogin()) {
                    RouteNavigator.openLogin(activity)
                    return
                }
                // No local record means the post is not liked yet, so this tap likes it; an
                // existing record makes it an unlike.
                val isPraise = postPraiseDao.query(
                    3,
                    post.id
                ) == null
                postViewModel.praisePost(post.id, isPraise).observe(
                    viewLifecycleOwner
                ) { requestResult ->
                    handlePraiseResult(isPraise, post, this@PostListFragment, position, requestResult)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginChangedEvent(baseBeanWithLogin: LoginSuccessEvent?) {
        if (baseBeanWithLogin == null) return
        // Reloads only while resumed; a fragment that is not on screen ignores the login event
        // here.
        if (isResumed) {
            loadData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun refreshBtnStatus(event: RefreshPraiseAttentionEvent) {
        // Redraws follow and like state across every row, with no change to the data, so each row
        // rereads its own state.
        val adapter1 = adapter
        adapter1?.notifyItemRangeChanged(0, adapter1.itemCount, "PAYLOAD_ATTENTION")
        val adapter2 = adapter
        adapter2?.notifyItemRangeChanged(0, adapter2.itemCount, "PAYLOAD_PRAISE")
    }

}
