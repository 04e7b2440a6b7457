/*
 * Extends NewsListAdapter with a live item type: beans whose contentType equals LAYOUT_TYPE_LIVE
 * use the live layout and holder, and all other beans go through the parent's type resolution.
 */
package app.news.adapter

import android.content.Context
import com.dravator.basic.core.R
import com.dravator.basic.core.holder.NewsSTLiveHolder
import com.dravator.basic.dao.model.response.news.NewsItemBean

class NewsLiveAdapter(context: Context) : NewsListAdapter(context) {

    companion object{
        const val LAYOUT_TYPE_LIVE = 502
    }
    init {
        registerItemType(LAYOUT_TYPE_LIVE, R.layout.news_item_style_live, NewsSTLiveHolder::class.java)
        // Taps on this view inside an item are reported as child clicks.
        addChildClickViewIds(R.id.group_iv_operate_first)
    }

    override fun resolveItemType(bean: NewsItemBean?): Int {
        if (bean?.contentType == LAYOUT_TYPE_LIVE) {
            return LAYOUT_TYPE_LIVE
        }
        return super.resolveItemType(bean)
    }

}
