/*
 * Binds a topic card that presents a timeline. It shows a theme-coloured tag label, the HTML
 * title, an optional cover image and a carousel of timeline entries. The "more" link stores the
 * topic id globally and opens the topic, falling back to the outer adapter's default channel when
 * the item has none. One NewsTimeLineAdapter is kept per holder and reused, and the page list is
 * rebuilt and handed to the carousel on every bind.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.integral.SiteConfig;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;
import com.dravator.carousel.CarouselView2;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.ecard.AppGlobals;
import app.common.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.NewsTimeLineAdapter;
import app.address.RouteNavigator;
import app.common.DrawableLoader;
import app.common.ScreenUtils2;

public class TopicTimelineHolder extends NewsCardViewHolder {

    /**
     * Created on the first bind with that bind's pages; later binds keep this instance and pass
     * new pages through clView.setData.
     */
    private NewsTimeLineAdapter carouselAdapter;
    public TopicTimelineHolder(NewsListAdapter newsAdapter) {
        super(newsAdapter);
    }

    /**
     * Uses the item's own channel id and name, replacing each empty one separately with the outer
     * adapter's default.
     */
    private void startDetailActivity(Context context, NewsItemBean item) {
        String channelId = item.getChannelId();
        String channelName = item.getChannelName();

        //判断频道id和名字是否为空
        if (TextUtils.isEmpty(channelId)) {
            channelId = getAdapter().getDefaultChannelId();
        }
        if (TextUtils.isEmpty(channelName)) {
            channelName = getAdapter().getDefaultChannelName();
        }
        RouteNavigator.openNewsItemWithChannel(context, item, null, channelId, channelName);
    }

    @Override
    public void bindData(XYBaseViewHolder helper, NewsItemBean item, int position) {
        super.bindData(helper, item, position);
        final NewsTopicBean topicBean = item.getTopicBean();
        if (null == topicBean) {
            return;
        }
        int color = AppThemeInstance.getInstance().getThemeColorResId();
        TextView tvLabel = helper.getView(R.id.tv_label);
        int cornerRadius = SizeUtils.dp2px(4.0F);
        // The label is recoloured on every bind so that a theme change shows up on recycled rows.
        tvLabel.setBackground(DrawableLoader.createStrokeDrawable(0, color, color, cornerRadius));

        TextView title = helper.getView(R.id.tv_title);
        TextView more = helper.getView(R.id.tv_more);
        if (!TextUtils.isEmpty(topicBean.getTitle())) {
            title.setText(Html.fromHtml(topicBean.getTitle()));
        } else {
            title.setText(topicBean.getTitle());
        }

        more.setOnClickListener(v -> {
            //设置当前专题id
            AppGlobals.currentTopicId = topicBean.getId();
            startDetailActivity(helper.getContext(), item);
        });

        String img;
        // Prefers the small cover URL and falls back to the full one; when both are empty the
        // image view is hidden instead of showing the placeholder.
        if (TextUtils.isEmpty(topicBean.getmCoverImg_s())) {
            img = topicBean.getmCoverImg();
        } else {
            img = topicBean.getmCoverImg_s();
        }
        RCImageView bg = helper.getView(R.id.iv_bg);
        if (TextUtils.isEmpty(img)) {
            bg.setVisibility(View.GONE);
        } else {
            bg.setVisibility(View.VISIBLE);
            ImageLoader.with(helper.getContext())
                    .placeholder(R.drawable.vc_default_image_4_1)
                    .load(img)
                    .into(bg);
        }
        List<NewsItemBean> timeLineList = topicBean.getTimeLineList();
        List<List<NewsItemBean>> data = new ArrayList<>();
        CarouselView2 clView = helper.getView(R.id.clView);
        // Pages hold at most three entries: up to three fit one page with "more" hidden. A null
        // list leaves zero pages and hides "more".
        if (timeLineList != null) {
            int size = timeLineList.size();
            if (size <= 3) {
                more.setVisibility(View.GONE);
                data.add(timeLineList);
            } else {
                more.setVisibility(View.VISIBLE);
                // On YiWu every entry is paged and the carousel loops; e.g. seven entries give
                // pages of 3, 3 and 1. Other sites show just the first three on one page and leave
                // the rest to "more".
                if (SiteConfig.isYiWu()) {
                    clView.setInfinite(true);
                    //每3条分为一页
                    List<NewsItemBean> group = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        // Every index divisible by three starts a new page, so the first pass
                        // always creates a group before anything is added.
                        if (i % 3 == 0) {
                            group = new ArrayList<>();
                            data.add(group);
                        }
                        group.add(timeLineList.get(i));
                    }
                } else {
                    // subList is a view over the topic's list, not a copy.
                    data.add(timeLineList.subList(0, 3));
                }
            }
        } else {
            more.setVisibility(View.GONE);
        }
        // The constructor's data is used only by this first bind; later binds rely on setData.
        if (carouselAdapter == null) {
            carouselAdapter = new NewsTimeLineAdapter(data);
        }
        carouselAdapter.setSourceName(topicBean.getId());
        clView.setData(carouselAdapter, data);
        // The int cast drops the fraction of the half-dp value, giving a hairline padding on all
        // four sides.
        if (SiteConfig.hasThinTimelineBorder()) {
            helper.getView(R.id.rl_container).setPadding((int) ScreenUtils2.dpToPx(helper.getContext(), 0.5f),
                    (int) ScreenUtils2.dpToPx(helper.getContext(), 0.5f)
                    , (int) ScreenUtils2.dpToPx(helper.getContext(), 0.5f)
                    , (int) ScreenUtils2.dpToPx(helper.getContext(), 0.5f));
        }
    }
}
