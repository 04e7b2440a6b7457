/*
 * Binds a topic card: an optional small-font style, a logo bitmap rendered once from an inflated
 * tag layout, the HTML title and a CarouselView4 banner of at most five carousel entries. bindData
 * builds the banner adapter on first use and afterwards only swaps its data. It returns early when
 * the carousel is already tagged with an equal item, so repeated binds do not reset it. Start and
 * stop Int payloads from NewsListAdapter toggle autoplay and the title marquee and are forwarded
 * to the current banner page through controlScroll. PageChangeListener sends the same payloads as
 * pages are dragged and settle.
 */
package com.dravator.basic.core.holder

import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.core.R
import com.dravator.basic.core.widget.carousel.CarouselView4
import com.dravator.basic.core.widget.marquee.Marquee3TextView
import com.dravator.basic.dao.appConifg.AppThemeInstance
import com.dravator.basic.dao.model.response.news.NewsItemBean
import app.news.adapter.BannerPagerAdapter
import adapter.CarouselPageTransformer
import app.common.DrawableLoader
import app.news.adapter.NewsListAdapter
import app.integral.SiteConfig
import app.integral.ViewBitmapUtils
import ui.TextStyler

class NewsTopicBannerHolder(adapter: NewsListAdapter?) :
    BaseItemHolder<NewsListAdapter, XYBaseViewHolder, NewsItemBean>(adapter) {
    private val themeColor by lazy { AppThemeInstance.getInstance().themeColorResId }
    /**
     * Holds only the most recently created listener; each carousel's own listener is kept in its
     * tag under R.id.cvTopic.
     */
    private var onPageChangeListener: PageChangeListener? = null
    private val dp16 = SizeUtils.dp2px(16f)
    private val dp24 = SizeUtils.dp2px(24f)
    private val dp32 = dp16 * 2

    //控制滚动的开始与暂停
    private fun controlScroll(holder: XYBaseViewHolder, any: Any) {
        val cvTopic = holder.getView<CarouselView4>(R.id.cvTopic)
        // Sends the payload to the banner adapter as a change of the current page only.
        cvTopic.adapter?.notifyItemChanged(cvTopic.currentItem, any)
    }

    private fun startPlay(holder: XYBaseViewHolder, bean: NewsItemBean) {
        val cvTopic = holder.getView<CarouselView4>(R.id.cvTopic)
        // Autoplay runs only with at least two pages after the five-entry cap. For example, 7
        // entries count as 5 and play, while 1 entry or a null list stops autoplay.
        if ((bean.topicBean.carouselList?.size ?: 0).coerceAtMost(5) > 1) {
            cvTopic.startAutoPlay()
        } else {
            cvTopic.stopAutoPlay()
        }
    }

    override fun bindData(holder: XYBaseViewHolder, data: NewsItemBean, position: Int) {

        if (SiteConfig.isFlagSmallF()) {
            val rl_item_root = holder.getView<ConstraintLayout>(R.id.rl_item_root)
            TextStyler.applyStyle(rl_item_root, 0)
        }

        val topicBean = data.topicBean
        val ivLogo = holder.findViewById<ImageView>(R.id.iv_logo)
        // The logo is rendered only while the ImageView has no drawable, so a reused view keeps
        // its existing bitmap instead of inflating and rendering again.
        if (ivLogo.drawable == null) {
            val adjustView: View =
                LayoutInflater.from(holder.context).inflate(R.layout.news_item_topic_video_tag, null)
            val label:TextView? = adjustView.findViewById(R.id.tv_label)
            label?.background = DrawableLoader.createRoundDrawable(
                Color.TRANSPARENT,
                themeColor,
                themeColor,
                SizeUtils.dp2px(4f)
            )

            ivLogo.setImageBitmap(ViewBitmapUtils.toBitmap(adjustView))
        }

        val tvMainTitle = holder.getView<TextView>(R.id.tv_title)
        // Only a non-empty title goes through Html.fromHtml; a null or empty title is assigned as
        // it is.
        if (!TextUtils.isEmpty(topicBean.title))
            tvMainTitle.text = Html.fromHtml(topicBean.title)
        else
            tvMainTitle.text = topicBean.title
        var carouselList = topicBean.carouselList
        if (carouselList == null) {
            carouselList = ArrayList()
        }
        // Caps the banner at five entries, the same cap startPlay uses when deciding whether to
        // autoplay.
        if (carouselList.size > 5) {
            carouselList = carouselList.subList(0, 5)
        }
        // Fewer than three pages give 1, otherwise 2. This value reaches CarouselPageTransformer
        // only when the adapter is first created.
        val offscreenPageLimit = if (carouselList.size < 3) {
            1
        } else
            2
        val cvTopic = holder.getView<CarouselView4>(R.id.cvTopic)
        if (SiteConfig.isFlagSmallF()) {
            cvTopic.duration = 2000
        }
        // Everything above runs on every bind. Everything below is skipped when the carousel
        // already carries an equal item, so its adapter and autoplay are not reset.
        if (cvTopic.tag == data) return
        cvTopic.tag = data

        // The callback is registered only once per CarouselView4 and stays tied to the view it
        // was created with.
        if (cvTopic.getTag(R.id.cvTopic) == null) {
            onPageChangeListener = PageChangeListener(cvTopic)
            cvTopic.setTag(R.id.cvTopic, onPageChangeListener)
            cvTopic.addOnPageChangeCallback(onPageChangeListener!!)
        }

        val adapter = cvTopic.adapter
        if (adapter == null) {
            val bannerAdapter = BannerPagerAdapter(carouselList)
            val pagePadding: Int
            // The second argument to setPageMarginAndPadding grows with the page count: 1 page
            // gets dp16, 2 get dp24, and 3 or more get dp32. The first argument is always dp16.
            pagePadding = when (carouselList.size) {
                1 -> {
                    dp16
                }
                2 -> {
                    dp24
                }
                else -> {
                    dp32
                }
            }
            cvTopic.setPageMarginAndPadding(dp16, pagePadding)
            cvTopic.setPageTransformers(
                CarouselPageTransformer(offscreenPageLimit)
            )
            cvTopic.setIsInfinite(carouselList.size > 1)
            cvTopic.adapter = bannerAdapter
        } else {
            (adapter as BannerPagerAdapter).updateData(carouselList)
            cvTopic.setIsInfinite(carouselList.size > 1)
            // The start payload is posted so that it runs after this bind returns rather than
            // during it.
            cvTopic.post {
                controlScroll(
                    holder,
                    NewsListAdapter.PAYLOAD_START
                )
            }
        }
        startPlay(holder, data)
    }

    override fun bindDataPayloads(
        holder: XYBaseViewHolder,
        data: NewsItemBean,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.bindDataPayloads(holder, data, position, payloads)
        // STOP halts autoplay and the title marquee. START restarts both through startPlay, which
        // still stops autoplay for a single page. Every Int payload, including other values, is
        // then passed on to the current banner page.
        if (payloads.isNotEmpty()) {
            payloads.forEach { any ->
                if (any is Int) {
                    if (any == NewsListAdapter.PAYLOAD_STOP) {
                        holder.getView<CarouselView4>(R.id.cvTopic).stopAutoPlay()
                        holder.getView<Marquee3TextView>(R.id.tv_title).stopScroll()
                    } else if (any == NewsListAdapter.PAYLOAD_START) {
                        startPlay(holder, data)
                        holder.getView<Marquee3TextView>(R.id.tv_title).startScroll()
                    }
                    controlScroll(holder, any)
                }
            }
        }
    }

    /**
     * One instance per carousel, kept in its tag. selectedPosition starts at -1, so the first
     * selection always counts as new.
     */
    class PageChangeListener(private val carouselView: CarouselView4) :
        ViewPager2.OnPageChangeCallback() {
        var selectedPosition = -1

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            when (state) {
                ViewPager2.SCROLL_STATE_IDLE -> {
                    //空闲状态，在此处开启轮播.
                    carouselView.adapter?.notifyItemChanged(carouselView.currentItem, NewsListAdapter.PAYLOAD_START)
                }
                ViewPager2.SCROLL_STATE_DRAGGING -> {
                    //开始拖拽时，停止滚动
                    if (selectedPosition >= 0)
                        // No stop is sent before any page has been selected, because
                        // selectedPosition is still -1.
                        carouselView.adapter?.notifyItemChanged(selectedPosition, NewsListAdapter.PAYLOAD_STOP)
                }
                ViewPager2.SCROLL_STATE_SETTLING -> {
                    //惯性滑动中.
                    if (selectedPosition >= 0)
                        carouselView.adapter?.notifyItemChanged(selectedPosition, NewsListAdapter.PAYLOAD_STOP)
                }
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Repeated callbacks for the same position do nothing. A start is posted only when the
            // previous position was -1 or 0. For example, moving from 0 to 1 posts a start for
            // page 1, while moving from 1 to 2 relies on the idle state instead.
            if (selectedPosition != position) {
                if (selectedPosition <= 0) {
                    //仅首页时延迟启动播放，其余页面由滚动状态回调开始播放.
                    carouselView.post {
                        carouselView.adapter?.notifyItemChanged(position, NewsListAdapter.PAYLOAD_START)
                    }
                }
                selectedPosition = position
            }

        }
    }
}
