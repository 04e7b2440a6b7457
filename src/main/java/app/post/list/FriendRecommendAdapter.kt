/*
 * Binds each recommended friend row: the name (empty when null), the avatar with a default
 * placeholder, and a follow button whose text, colour and background switch on isAttention.
 */
package app.post.list

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.common.base.BaseViewHolderKt
import com.dravator.basic.dao.model.response.strait.StraitFriendData

import image.ImageRequest

import net.dravator.topics.R

class FriendRecommendAdapter :
    BaseQuickAdapter<StraitFriendData, BaseViewHolderKt>(R.layout.sc_item_recommend_strait_friend) {

    override fun convert(holder: BaseViewHolderKt, item: StraitFriendData) {
        holder.setText(R.id.tv_name, item.username ?: "")
        ImageRequest.with(context).placeholder(R.drawable.ic_user_default).load(item.headimg).into(holder.getView(R.id.iv_image))
        val tvAttention = holder.getView(R.id.tv_attention) as TextView
        // Only the value 1 counts as followed; any other value, including zero, gets the follow
        // style. Both branches set text, colour and background, so a recycled row never keeps the
        // previous item's look.
        if (item.isAttention == 1) {
            tvAttention.setText(R.string.followed)
            tvAttention.setTextColor(ContextCompat.getColor(context, R.color.theme_second_text_color))
            tvAttention.setBackgroundResource(R.drawable.shape_corner_3_gray_bg)
        } else {
            tvAttention.setText(R.string.follow)
            tvAttention.setTextColor(ContextCompat.getColor(context, R.color.white))
            tvAttention.setBackgroundResource(R.drawable.item_community_public_plate_select_blue)
        }
    }
}
