package net.dravator.topics.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.core.base.BaseTitleActivity
import net.dravator.topics.R
import net.dravator.topics.fragment.PostCommentFragment

/**
 * A post's comments on a page of their own (route /topics/PostCommentActivity; extras KEY_POST_ID,
 * KEY_OPEN_COMMENT): the title shows the count, and going back hands the caller the praises changed
 * here (PostCommentFragment.setPraisedResult).
 */
@Route(path = "/topics/PostCommentActivity")
class PostCommentActivity : BaseTitleActivity<PostCommentActivity.Content>() {

    /** The page's body: a frame for the comment list. */
    class Content(private val root: FrameLayout) : ViewBinding {
        override fun getRoot() = root

        companion object {
            @JvmStatic
            fun inflate(inflater: LayoutInflater) =
                Content(FrameLayout(inflater.context).apply { id = R.id.sc_fragment_container })
        }
    }

    private var postId = ""
    private var openComment = false

    override fun initBundle(bundle: Bundle?): Boolean {
        postId = bundle?.getString("KEY_POST_ID") ?: ""
        openComment = bundle?.getBoolean("KEY_OPEN_COMMENT", false) ?: false
        return postId.isNotEmpty()
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        titleBar.setLeftButton(0, R.drawable.ic_back_black) { onBackPressed() }
        titleBar.setTitle("评论")
        addFragment(R.id.sc_fragment_container, PostCommentFragment.newInstance(postId, false, openComment), "comments")
    }

    /** The post's comment count, in the title. */
    fun refreshCommentCount(count: Int) {
        titleBar.setTitle("评论($count)")
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        (currentFragment as? PostCommentFragment)?.setPraisedResult()
        super.onBackPressed()
    }
}
