/*
 * Binds a headline-news row with one picture: the title parsed as HTML, a read mark through
 * ReadStatusUtil keyed by the item id, one cover image and a picture-count badge. Everything after
 * the title depends on articleBean, so a null articleBean leaves the image and badge as an earlier
 * bind set them.
 */
package com.dravator.basic.core.holder

import android.text.Html
import android.text.TextUtils
import android.view.View
import com.dravator.basic.core.R
import com.dravator.basic.dao.model.response.news.NewsItemBean
import app.news.adapter.NewsHtAdapter
import app.common.ImageLoader
import app.integral.ReadStatusUtil

//首页头条新闻页面. 一张图
class NewsHTOnePicHolder(adapter: NewsHtAdapter?) :
    BaseItemHolder<NewsHtAdapter, XYBaseViewHolder, NewsItemBean>(adapter) {
    override fun bindData(holder: XYBaseViewHolder, data: NewsItemBean, position: Int) {
        holder.run {
            val tvTitle = getTextView(R.id.tv_title)
            tvTitle.text = Html.fromHtml(data.title)
            ReadStatusUtil.markRead(tvTitle, data.id)
            val ivNewsPic1 = getImageView(R.id.iv_news_pic1)
            val tvPicNum = getTextView(R.id.tv_pic_num)
            data.articleBean?.run {
                // Prefers mCoverImg1_s and falls back to mCoverImg_s when the first is null or
                // empty; the fallback may itself be empty.
                var coverImg = mCoverImg1_s
                if (TextUtils.isEmpty(coverImg)) {
                    coverImg = mCoverImg_s
                }
                ImageLoader.with(context)
                    .placeholder(R.drawable.vc_default_image_4_3)
                    .url(coverImg).into(ivNewsPic1)
                // The badge shows only for a positive count, e.g. pics = 5 shows "5"; zero or less
                // hides it with GONE so it takes no space.
                if (pics > 0) {
                    tvPicNum.visibility = View.VISIBLE
                    tvPicNum.text = "" + pics
                } else {
                    tvPicNum.visibility = View.GONE
                }
            }
        }
    }
}
