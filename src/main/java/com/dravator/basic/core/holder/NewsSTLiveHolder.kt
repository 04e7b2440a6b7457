/*
 * Binds a card of up to three live-stream entries from styleCardBean.contentList into three fixed
 * view groups (first, second, third), choosing which groups to use from the number of entries.
 * showData fills one group's title, cover, click-through and state icon. showSubscribeData picks
 * the subscribe icon from LocalDataManager's appointment record for an id. A full bind lays out
 * the card, while bindDataPayloads reacts to an Int payload of 666 by refreshing only the first
 * entry's subscribe icon, so that state can change without a full rebind.
 */
package com.dravator.basic.core.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.address.RouteNavigator
import com.dravator.basic.core.R
import com.dravator.basic.dao.model.response.news.LiveNewBean
import com.dravator.basic.dao.model.response.news.NewsItemBean
import app.common.AppUtils as AppContext
import app.data.LocalDataManager
import app.news.adapter.NewsLiveAdapter
import app.common.ImageLoader

class NewsSTLiveHolder(adapter: NewsLiveAdapter?) :
    BaseItemHolder<NewsLiveAdapter, XYBaseViewHolder, NewsItemBean>(adapter) {
    /**
     * Created once per holder with the context from AppUtils; its nullable type is only guarded
     * with ?. where it is used.
     */
    private var localDataManager: LocalDataManager? = LocalDataManager(AppContext.getContext())
    private fun showData(
        tvTitle: TextView,
        ivNemImg: ImageView,
        ivNewsState: ImageView,
        newLiveBean: LiveNewBean,
        context: Context
    ) {
        // Only the cover is clickable, and the listener is replaced on each bind, so it opens the
        // entry bound most recently.
        ivNemImg.setOnClickListener {
            RouteNavigator.openLiveNews(
                context,
                newLiveBean
            )
        }
        tvTitle.text = newLiveBean.title
        ImageLoader.with(context)
            .url(newLiveBean.coverImg)
            .placeholder(R.drawable.vc_default_image_16_9)
            .error(R.drawable.vc_default_image_16_9)
            .into(ivNemImg)
        // Only states 1, 2 and 3 set an icon; any other value leaves whatever icon the view showed
        // before.
        val liveState = newLiveBean.liveState
        // 直播状态：1预告 2直播中 3回看
        when (liveState) {
            1 -> ivNewsState.setImageResource(R.drawable.ic_live_notice)
            2 -> ivNewsState.setImageResource(R.drawable.ic_live_living2)
            3 -> ivNewsState.setImageResource(R.drawable.ic_live_review)
        }
    }

    private fun showSubscribeData(
        view: ImageView,
        id: String
    ) {
        // A true result from isAppointed(id) picks the subscribed icon; false, or a null manager,
        // gives the not-subscribed icon.
        if (localDataManager?.isAppointed(id) == true)
            view.setImageResource(R.drawable.ic_live_subscribe)
        else
            view.setImageResource(R.drawable.ic_live_no_subscribe)
    }

    override fun bindData(holder: XYBaseViewHolder?, bean: NewsItemBean?, position: Int) {
        // A null holder skips binding. A null bean only makes contentList null, so none of the
        // size branches below run.
        holder ?: return
        // This listener is set before any content checks, so the more link works even when the
        // list is empty or has an unsupported size.
        holder.getTextView(R.id.tv_more)
            ?.setOnClickListener { RouteNavigator.openPath("/news/activity/LiveNewActivity") }
        val contentList = bean?.styleCardBean?.contentList

        val listSize = contentList?.size
        // Layout follows the list size. With 3, all groups are used. With 2, the first group is
        // hidden and the second and third are used. With 1, only the second is used and the third
        // stays INVISIBLE. Any other size, including 0 or more than 3, changes nothing.
        if (listSize == 3) {
            contentList
                ?.forEachIndexed { index, newsItemBean ->
                    if (newsItemBean.newLiveBean == null) {
                        return@forEachIndexed
                    }
                    if (index == 0) {
                        holder.getView<View>(R.id.group_first).visibility = View.VISIBLE
                        showData(
                            holder.getTextView(R.id.group_tv_title_first),
                            holder.getImageView(R.id.group_iv_image_first),
                            holder.getImageView(R.id.group_iv_state_first),
                            newsItemBean.newLiveBean,
                            holder.context
                        )
                        // Only the first entry has an operate button. It is shown, with its
                        // subscribe state, only while that entry's liveState is 1; otherwise it is
                        // hidden.
                        val ivOperateFirst = holder.getImageView(R.id.group_iv_operate_first)
                        ivOperateFirst?.let {
                            val newLiveBean = newsItemBean.newLiveBean
                            val liveState = newLiveBean.liveState
                            when (liveState) {
                                1 -> {
                                    ivOperateFirst.visibility = View.VISIBLE
                                    // This reads contentList[0] again through bean instead of
                                    // using newsItemBean; it is the same element here because
                                    // index is 0.
                                    bean?.styleCardBean?.contentList?.get(0)?.newLiveBean?.id?.let { id -> showSubscribeData(ivOperateFirst, id) }
                                }
                                else -> {
                                    ivOperateFirst.visibility = View.GONE
                                }
                            }

                        }
                    }
                    // The second and third groups get no operate-button handling in any layout.
                    if (index == 1) {
                        holder.getView<View>(R.id.group_second).visibility = View.VISIBLE
                        showData(
                            holder.getTextView(R.id.group_tv_title_second),
                            holder.getImageView(R.id.group_iv_image_second),
                            holder.getImageView(R.id.group_iv_state_second),
                            newsItemBean.newLiveBean,
                            holder.context
                        )
                    }
                    if (index == 2) {
                        holder.getView<View>(R.id.group_third).visibility = View.VISIBLE
                        showData(
                            holder.getTextView(R.id.group_tv_title_third),
                            holder.getImageView(R.id.group_iv_image_third),
                            holder.getImageView(R.id.group_iv_state_third),
                            newsItemBean.newLiveBean,
                            holder.context
                        )
                    }
                }
        } else if (listSize == 2) {
            contentList?.forEachIndexed { index, newsItemBean ->
                if (newsItemBean.newLiveBean == null) {
                    return@forEachIndexed
                }
                // These visibilities do not depend on index, so each iteration applies the same
                // result; they are set only if some entry has a newLiveBean.
                holder.getView<View>(R.id.group_first).visibility = View.GONE
                holder.getView<View>(R.id.group_second).visibility = View.VISIBLE
                holder.getView<View>(R.id.group_third).visibility = View.VISIBLE
                // The first group is hidden here, and its operate button is hidden too, so an
                // earlier three-entry bind cannot leave it showing.
                holder.getImageView(R.id.group_iv_operate_first).visibility = View.GONE
                // The two entries shift one group to the right: entry 0 goes into the second group
                // and entry 1 into the third.
                if (index == 0) {
                    showData(
                        holder.getTextView(R.id.group_tv_title_second),
                        holder.getImageView(R.id.group_iv_image_second),
                        holder.getImageView(R.id.group_iv_state_second),
                        newsItemBean.newLiveBean,
                        holder.context
                    )
                }
                if (index == 1) {
                    showData(
                        holder.getTextView(R.id.group_tv_title_third),
                        holder.getImageView(R.id.group_iv_image_third),
                        holder.getImageView(R.id.group_iv_state_third),
                        newsItemBean.newLiveBean,
                        holder.context
                    )
                }
            }
        } else if (listSize == 1) {
            contentList?.get(0)?.run {
                newLiveBean?.let {
                    holder.getView<View>(R.id.group_first).visibility = View.GONE
                    holder.getView<View>(R.id.group_second).visibility = View.VISIBLE
                    // INVISIBLE rather than GONE keeps the third group's space reserved while it
                    // shows nothing.
                    holder.getView<View>(R.id.group_third).visibility = View.INVISIBLE
                    holder.getImageView(R.id.group_iv_operate_first).visibility = View.GONE
                    showData(
                        holder.getTextView(R.id.group_tv_title_second),
                        holder.getImageView(R.id.group_iv_image_second),
                        holder.getImageView(R.id.group_iv_state_second),
                        newLiveBean,
                        holder.context
                    )
                }
            }
        }
    }

    override fun bindDataPayloads(
        holder: XYBaseViewHolder?,
        data: NewsItemBean,
        position: Int,
        payloads: List<Any>
    ) {
        super.bindDataPayloads(holder, data, position, payloads)
        // Only an Int payload equal to 666 acts here. It refreshes the first entry's subscribe
        // icon without touching visibility, so a hidden button stays hidden. Other payloads are
        // left to the base implementation called above.
        if (payloads.isNotEmpty()) {
            payloads.forEach { payload ->
                if (payload is Int) {
                    if (payload == 666) {
                        holder?.apply {
                            getImageView(R.id.group_iv_operate_first)?.let { ivOperateFirst ->
                                data.styleCardBean?.contentList?.get(0)?.newLiveBean?.id?.let { id ->
                                    showSubscribeData(
                                        ivOperateFirst,
                                        id
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

    }
}
