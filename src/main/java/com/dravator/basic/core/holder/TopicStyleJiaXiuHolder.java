/*
 * Topic card variant that reports card style 6 and restyles the header after the base layout has
 * run. Each override calls super first, so the inner list is already configured before margins,
 * heights, logo and background images are changed. The horizontal path switches its images on
 * whether the topic title equals one fixed string and on the YiWu site flag. It can also start a
 * second auto-scroller, controlled by a theme setting. The vertical path only changes the logo
 * when the title matches another fixed string.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.integral.IconLoader;
import app.integral.SiteConfig;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import app.news.adapter.NewsListAdapter;
import app.address.CardAutoScroller;
import app.common.DensityUtils;

public class TopicStyleJiaXiuHolder extends TopicStyleHolder {

    public TopicStyleJiaXiuHolder(NewsListAdapter newsAdapter) {
        super(newsAdapter);
    }

    @Override
    public int getAdapterType() {
        return 6;
    }

    @Override
    public void handleHorizontalStyle(XYBaseViewHolder helper, NewsItemBean item) {
        // Runs first so the inner list, adapter and base logo exist before the header views are
        // adjusted below.
        super.handleHorizontalStyle(helper, item);
        final NewsTopicBean topicBean = item.getTopicBean();
        TextView title = helper.getView(R.id.tv_title);
        ImageView ivLogo = helper.getView(R.id.iv_logo);
        RelativeLayout rlContainer = helper.getView(R.id.rl_container);
        // These casts require the container, logo, header and more-link to sit in LinearLayout
        // parents in the horizontal row layout; another parent type throws ClassCastException.
        ViewGroup.MarginLayoutParams lpContainer = (LinearLayout.LayoutParams) rlContainer.getLayoutParams();
        ImageView ivBg = helper.getView(R.id.iv_bg);
        ViewGroup.MarginLayoutParams lpLogo = (LinearLayout.LayoutParams) ivLogo.getLayoutParams();
        LinearLayout llHeader = helper.getView(R.id.ll_header);
        ViewGroup.MarginLayoutParams lpHeader = (LinearLayout.LayoutParams) llHeader.getLayoutParams();
        TextView tvMore = helper.getView(R.id.recommend_more);
        LinearLayout.LayoutParams lpMore = (LinearLayout.LayoutParams) tvMore.getLayoutParams();

        ivBg.setVisibility(View.VISIBLE);
        lpContainer.topMargin = DensityUtils.dpToPx(10);
        ivLogo.setBackgroundColor(ContextCompat.getColor(helper.getContext(), R.color.trans));
        lpHeader.height = DensityUtils.dpToPx(41);
        lpMore.gravity = Gravity.TOP;
        // For this exact title the text title becomes INVISIBLE, which keeps its space, and the
        // logo shows a wide tag image 30dp high.
        if (TextUtils.equals("贵安新区", topicBean.getTitle())) {
            title.setVisibility(View.INVISIBLE);
            lpLogo.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lpLogo.height = DensityUtils.dpToPx(30);
            IconLoader.loadIcon(ivLogo, "icon_jia_xiu_jing_an_topic_tag.png");
            IconLoader.loadIcon(ivBg, "icon_jia_xiu_topic_horizontal_red.png");
        } else {
            title.setVisibility(View.VISIBLE);
            lpLogo.width = DensityUtils.dpToPx(20);
            lpLogo.height = DensityUtils.dpToPx(20);
            // On YiWu only the background is loaded, so the logo keeps the image the base bind
            // chose.
            if (SiteConfig.isYiWu()) {
                IconLoader.loadIcon(ivBg, "icon_yi_wu_topic_horizontal_blue.png");
            } else {
                IconLoader.loadIcon(ivLogo, "icon_jia_xiu_topic_tag.png");
                IconLoader.loadIcon(ivBg, "icon_jia_xiu_topic_horizontal_blue.png");
            }
        }
        // The params were changed in place; setting them back requests a new layout.
        ivLogo.setLayoutParams(lpLogo);
        rlContainer.setLayoutParams(lpContainer);
        tvMore.setLayoutParams(lpMore);
        // Starts when the carousel setting is 1, independently of the scroll started by the base
        // class under its own site flag.
        if (AppThemeInstance.getInstance().getHomePageSpecialCarouselSetting() == 1) {
            CardAutoScroller.INSTANCE.startAutoScroll(recyclerView);
        }
    }

    @Override
    public void handleVerticalStyle(XYBaseViewHolder helper, NewsItemBean item) {
        super.handleVerticalStyle(helper, item);
        final NewsTopicBean topicBean = item.getTopicBean();
        // In the vertical layout the logo's params are ConstraintLayout ones, so that layout
        // differs from the horizontal one.
        if (TextUtils.equals("要闻", topicBean.getTitle())) {
            ImageView ivLogo = helper.getView(R.id.iv_logo);
            ConstraintLayout.LayoutParams lpLogo = (ConstraintLayout.LayoutParams) ivLogo.getLayoutParams();
            ivLogo.setBackgroundColor(ContextCompat.getColor(helper.getContext(), R.color.trans));
            ivLogo.setImageResource(R.drawable.icon_important_news);
            lpLogo.leftMargin = 0;
            lpLogo.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            ivLogo.setLayoutParams(lpLogo);
        }
    }
}
