package app.post.list

import android.widget.TextView
import recycler.BaseRecyclerAdapter
import com.dravator.basic.common.base.BaseViewHolderKt
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean
import app.common.ImageLoader
import net.dravator.topics.R

class MediaNumAdapter :
    BaseRecyclerAdapter<SubscribeBean, BaseViewHolderKt>(R.layout.sc_item_media_num) {
    public override fun convert(
        helper: BaseViewHolderKt,
        item: SubscribeBean
    ) {
        helper.getView<TextView>(R.id.tv_name).text = item.name
        // The default user avatar shows while the logo loads.
        ImageLoader.with(context).placeholder(R.drawable.ic_user_default)
            .load(item.logo)
            .into(helper.getView(R.id.iv_image))
    }

}
