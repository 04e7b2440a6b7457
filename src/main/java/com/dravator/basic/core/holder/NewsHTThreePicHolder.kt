/*
 * Binds a headline-news row with three pictures: the HTML-parsed title with its read mark, three
 * cover images and a picture-count badge. The image URLs come from articleBean through a fallback
 * chain, so each slot gets a URL whenever the first cover or the shared cover exists. With a null
 * articleBean, only the title is updated.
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

//首页头条新闻页面.  三张图
class NewsHTThreePicHolder(adapter: NewsHtAdapter) :
    BaseItemHolder<NewsHtAdapter, XYBaseViewHolder, NewsItemBean>(adapter) {
    override fun bindData(holder: XYBaseViewHolder, data: NewsItemBean, position: Int) {
        holder.run {
            val tvPicNum = getTextView(R.id.tv_pic_num)
            val ivNewsPic1 = getImageView(R.id.iv_news_pic1)
            val ivNewsPic2 = getImageView(R.id.iv_news_pic2)
            val ivNewsPic3 = getImageView(R.id.iv_news_pic3)
            val tvTitle = getTextView(R.id.tv_title)
            tvTitle.text = Html.fromHtml(data.title)
            ReadStatusUtil.markRead(tvTitle, data.id)
            data.articleBean?.run {
                // Slot one falls back to mCoverImg_s, while slots two and three fall back to the
                // resolved slot-one value rather than to mCoverImg_s directly. For example, if
                // only mCoverImg_s is set, the same image appears in all three views.
                var coverImg1 = mCoverImg1_s
                if (TextUtils.isEmpty(coverImg1)) {
                    coverImg1 = mCoverImg_s
                }
                var coverImg2 = mCoverImg2_s
                if (TextUtils.isEmpty(coverImg2)) {
                    coverImg2 = coverImg1
                }
                var coverImg3 = mCoverImg3_s
                if (TextUtils.isEmpty(coverImg3)) {
                    coverImg3 = coverImg1
                }
                // Each view gets its own load request with the same placeholder, so the three
                // images load independently of each other.
                ImageLoader.with(context)
                    .placeholder(R.drawable.vc_default_image_4_3)
                    .url(coverImg1).into(ivNewsPic1)
                ImageLoader.with(context)
                    .placeholder(R.drawable.vc_default_image_4_3)
                    .url(coverImg2).into(ivNewsPic2)
                ImageLoader.with(context)
                    .placeholder(R.drawable.vc_default_image_4_3)
                    .url(coverImg3).into(ivNewsPic3)
                // A positive count shows the badge with the number; zero or less hides it with
                // GONE.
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
