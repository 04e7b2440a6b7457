/*
 * Binds each UserInfoBean to one row of a BaseRecyclerAdapter list, showing the user's follower
 * count, avatar and name.
 */
package app.post.list

import android.widget.TextView
import recycler.BaseRecyclerAdapter
import com.dravator.basic.common.base.BaseViewHolderKt
import com.dravator.basic.dao.model.response.user.UserInfoBean
import app.common.ImageLoader
import net.dravator.topics.R

class AttentionUserAdapter :
    BaseRecyclerAdapter<UserInfoBean, BaseViewHolderKt>(R.layout.sc_item_attention_user) {

    public override fun convert(helper: BaseViewHolderKt, item: UserInfoBean) {
        // fansNum is passed as the argument of the fans_num_format string resource, so the
        // resource sets the wording around the number.
        helper.getView<TextView>(R.id.tv_fans_num).text = context.getString(R.string
                .fans_num_format, item.fansNum)
        ImageLoader.with(context)
            .placeholder(R.drawable.ic_user_default)
            .load(item.headimg)
            .into(helper.getView(R.id.iv_image))
        helper.getView<TextView>(R.id.tv_name).text = item.username
    }


}
