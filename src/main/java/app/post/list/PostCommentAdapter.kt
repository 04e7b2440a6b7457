/*
 * Binds comment rows for a post, either as top-level comments or, when isSubComment is true, as
 * the replies under the comment named commentName. convert fills in the avatar, name, time, reply
 * count, region and the owner-only more button. It then hands content, praise state and the inline
 * reply preview to setContent, updatePraise and bindChildReplies. A payload of 666 redraws only
 * the praise view, whose liked state is read from the local praise table.
 */
package app.post.list

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import recycler.BaseRecyclerAdapter
import com.dravator.basic.common.base.BaseViewHolderKt
import com.dravator.basic.dao.db.AppDataBase
import com.dravator.basic.dao.model.response.strait.PostCommentData

import net.dravator.topics.R

import app.account.AccountManager
import app.address.DateUtils2

/**
 * 评论Adapter
 *
 * isSubComment : 是否是子评论
 */
class PostCommentAdapter(private val isSubComment: Boolean = false, private val commentName: String = "") :
    BaseRecyclerAdapter<PostCommentData, BaseViewHolderKt>(R.layout.sc_item_post_comment) {

    /**
     * Taps on the praise count, the reply block and the more button are reported through the
     * adapter's child click listener.
     */
    init {
        addChildClickViewIds(R.id.sc_tv_praise, R.id.sc_ll_reply, R.id.sc_iv_more)
    }

    override fun convert(holder: BaseViewHolderKt, item: PostCommentData) {
        Glide.with(context)
                .load(item.headImage)
                .placeholder(R.drawable.ic_user_default)
                .into(holder.getView(R.id.sc_iv_head) as ImageView)
        holder.setText(R.id.sc_tv_name, item.userName)
        holder.setText(R.id.sc_tv_time, DateUtils2.formatTime(item.createtime))
        holder.setText(R.id.sc_tv_child_num, if (item.commentCount > 0) item.commentCount.toString() else "")

        val region = item.region
        if (!region.isNullOrEmpty()) {
            holder.setVisible(R.id.tv_comment_ip, true)
            holder.setText(R.id.tv_comment_ip, region)
        } else {
            holder.setVisible(R.id.tv_comment_ip, false)
        }

        // The more button is gone unless isCurrentUser returns true for the comment's userId.
        holder.setGone(R.id.sc_iv_more, !AccountManager.isCurrentUser(item.userId))

        setContent(holder, item)
        updatePraise(holder, item)

        bindChildReplies(holder, item)
    }

    /**
     * The base call runs first. The loop then returns at the first 666, so praise is redrawn once
     * even when several payloads were merged. Payloads are expected to be Ints.
     */
    override fun convert(holder: BaseViewHolderKt, item: PostCommentData, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        payloads.forEach {
            if ((it as Int) == 666) {
                updatePraise(holder, item)
                // 只要是点赞，只要调用一次
                return
            }
        }
    }

    fun setContent(kt: BaseViewHolderKt, data: PostCommentData) {
        val replyName = data.replyName
        if (isSubComment && !replyName.isNullOrEmpty() && !TextUtils.equals(replyName, commentName)) {
            // 是子评论列表，且当前评论是回复给某人的评论，并且回复对象不是 commentName，那么优化显示回复名称
            val ssb = SpannableStringBuilder()
                    .append(context.getString(R.string.string_reply))
                    .append(replyName)
                    .append("：")
                    .append(data.content)

            // 回复的人设置字体显示为蓝色
            val span = ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_theme_blue))
            // The span covers indices 2 up to replyName.length + 3, exclusive. With replyName
            // "Tom" that is 2 until 6. This lines up with the name and the following colon only
            // when the string_reply text is two characters long.
            ssb.setSpan(span, 2, replyName.length + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            kt.setText(R.id.sc_tv_content, ssb)
        } else {
            kt.setText(R.id.sc_tv_content, data.content)
        }
    }

    fun updatePraise(kt: BaseViewHolderKt, data: PostCommentData) {
        val tv = kt.getView(R.id.sc_tv_praise) as TextView
        tv.text = data.praiseCount.toString()
        val db = AppDataBase.getInstance(tv.context)
        // Praise state is looked up synchronously in the local database with the constant 4 and
        // this comment's id; any row found means praised.
        val isPraise = db.praiseDao().find(4, data.id) != null
        if (isPraise) {
            tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(tv.context, R.drawable.sc_ic_post_comment_praise_selected), null, null, null)
        } else {
            tv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(tv.context, R.drawable.sc_ic_post_comment_praise_normal), null, null, null)
        }
    }

    /**
     * 展示子评论列表
     */
    fun bindChildReplies(kt: BaseViewHolderKt, data: PostCommentData) {
        val childrenComment = data.childrenComment
        // Reply previews show only in the top-level list and only when children exist; sub-comment
        // rows always hide the block.
        if (!isSubComment && !childrenComment.isNullOrEmpty()) {
            // 1. 是包含子评论的主评论事件
            kt.setGone(R.id.sc_ll_reply, false)

            // 2. 展示第一条数据
            val firstData = childrenComment!![0]
            kt.setText(R.id.sc_tv_reply_first, buildReplySpan(firstData))

            val tvSecond = kt.getView(R.id.sc_tv_reply_second) as TextView
            val tvMore = kt.getView(R.id.sc_tv_reply_more) as TextView

            // 3. 展示第二条数据，若只有一条子评论，隐藏文案
            if (childrenComment.size == 1) {
                tvSecond.visibility = View.GONE
                tvMore.visibility = View.GONE
            } else {
                tvSecond.visibility = View.VISIBLE
                val secondData = childrenComment[1]
                tvSecond.text = buildReplySpan(secondData)

                // 4. 若包含第3条以上的数据，展示第三行文案
                if (data.commentCount > 2) {
                    tvMore.visibility = View.VISIBLE
                    tvMore.text = String.format(context.getString(R.string.string_child_total), data.commentCount)
                } else {
                    tvMore.visibility = View.GONE
                }
            }
        } else {
            // 不是包含子评论的主评论事件，隐藏回复相关显示
            kt.setGone(R.id.sc_ll_reply, true)
        }
    }

    fun buildReplySpan(data: PostCommentData): SpannableStringBuilder {
        val ssb = SpannableStringBuilder()
                .append(data.userName ?: "")
                .append(" ")
                .append(context.getString(R.string.sc_string_post_comment_reply))
                .append(" ")
                .append(data.replyName ?: "")
                .append("：")
                .append(data.content ?: "")

        val span = ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_theme_blue))
        // Only the author name is coloured; a null userName gives an empty range from 0 to 0.
        ssb.setSpan(span, 0, data.userName?.length ?: 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ssb
    }

    companion object
}
