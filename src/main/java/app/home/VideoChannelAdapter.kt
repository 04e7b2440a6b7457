/*
 * Binds video news items to a view-binding row: cover image via Glide, a reset like icon, and a
 * like count read from propertiesMap by item id. A full bind sets all three; a partial bind
 * carrying REFRESH_DIG_STATE redraws only the count, so after propertiesMap changes a row can be
 * refreshed with that payload without reloading its cover.
 */
package app.home

import android.view.LayoutInflater
import android.view.ViewGroup
import app.common.StringUtils2
import app.news.adapter.BaseVBAdapter
import com.bumptech.glide.Glide
import com.dravator.basic.core.adapter.VBViewHolder
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean
import com.dravator.basic.main.R
import com.dravator.basic.main.databinding.LayoutChannelVideoItemBinding

/**
 *    class :视频频道
 */
class VideoChannelAdapter(private val propertiesMap: HashMap<String?, NewsPropertiesBean?>) :
    BaseVBAdapter<NewsItemBean, LayoutChannelVideoItemBinding>() {

    override fun convert(holder: VBViewHolder<LayoutChannelVideoItemBinding>, item: NewsItemBean) {
        Glide.with(context).load(item.articleBean.mCoverImg_s).into(holder.vb.coverIv)
        bindLikeCount(holder, item)
        holder.vb.likeIv.setImageResource(R.drawable.ic_unpraise_white_30)
    }

    override fun convertWithPayloads(
        holder: VBViewHolder<LayoutChannelVideoItemBinding>,
        item: NewsItemBean,
        payloads: List<Any>
    ) {
        super.convertWithPayloads(holder, item, payloads)
        if (payloads.isNotEmpty()) {
            for (o in payloads) {
                // Payloads that are not Int, or are other Int values, are ignored.
                if (o is Int) {
                    if (o == REFRESH_DIG_STATE) {
                        bindLikeCount(holder, item)
                    }
                }
            }
        }
    }

    private fun bindLikeCount(
        holder: VBViewHolder<LayoutChannelVideoItemBinding>,
        bean: NewsItemBean
    ) {
        val propertiesBean = propertiesMap[bean.id]
        // A missing map entry or a count of zero leaves the text empty rather than showing 0;
        // positive counts go through StringUtils2.formatCount.
        var likeStr = ""
        if (propertiesBean != null) {
            if (propertiesBean.praiseCount > 0) {
                likeStr = StringUtils2.formatCount(propertiesBean.praiseCount)
            }
        }
        holder.vb.likeNumTv.text = likeStr
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): LayoutChannelVideoItemBinding {
        return LayoutChannelVideoItemBinding.inflate(inflater, parent, false)
    }

    companion object {
        /**
         * Payload marker compared in convertWithPayloads; only equality with it matters.
         */
        const val REFRESH_DIG_STATE = 666
    }
}
