/*
 * Binds a news card that carries a topic (content type 6). It picks the header logo from site
 * flags and the cover style, shows the HTML title, and sets a header click that records the topic
 * id before opening the topic. It then fills an inner RecyclerView with the topic's cover list.
 * bindData must run first: it assigns recyclerView from the row before dispatching to
 * handleVerticalStyle (cover style 1) or handleHorizontalStyle (every other style). Both handle
 * methods and bindDataPayloads read that field. Each click writes the shared
 * AppGlobals.currentTopicId before it navigates.
 */
package com.dravator.basic.core.holder;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.integral.SiteConfig;
import app.integral.ViewBitmapUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import divider.ListItemDecoration;
import app.ecard.AppGlobals;

import java.util.List;

import app.news.adapter.HomeNewsAdapter;
import app.news.adapter.NewsListAdapter;
import decoration.SpaceItemDecoration;
import app.common.StatisticsReporter;
import app.address.AutoScrollHelper;
import app.address.ListDividers;
import app.address.RouteNavigator;
import app.common.DrawableLoader;

public class TopicStyleHolder extends NewsCardViewHolder {

    /**
     * Assigned only in bindData, after the content-type and null-topic checks pass, so it stays
     * null until a topic row has been fully bound once; the handle methods and bindDataPayloads
     * all depend on it.
     */
    protected RecyclerView recyclerView;

    public TopicStyleHolder(NewsListAdapter newsAdapter) {
        super(newsAdapter);
    }

    /**
     * Passed to a newly created HomeNewsAdapter through setCardStyle in handleHorizontalStyle;
     * subclasses override it to change the card style of the inner items.
     */
    public int getAdapterType() {
        return 3;
    }

    /**
     * Horizontal layout. A recycled view keeps its layout manager, decoration and adapter, so each
     * is created only when missing or of the wrong kind and otherwise reused. An existing adapter
     * is reused only when it is a HomeNewsAdapter.
     */
    public void handleHorizontalStyle(XYBaseViewHolder helper, NewsItemBean item) {
        final NewsTopicBean topicBean = item.getTopicBean();

        //书写将列表显示为横向列表的逻辑代码
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)
                || ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation() != RecyclerView.HORIZONTAL) {
            // Replaced only when the current manager is not a horizontal LinearLayoutManager, for
            // example when this recycled view was last bound in the vertical style.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(helper.getContext());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        // The count covers decorations of any kind, so one decoration is added per RecyclerView
        // and repeated binds do not stack spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpaceItemDecoration(helper.mContext));
        }

        List<NewsItemBean> topicList = topicBean.getCoverList();

        HomeNewsAdapter newsAdapter;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(adapter instanceof HomeNewsAdapter)) {
            newsAdapter = new HomeNewsAdapter(helper.getContext());
            newsAdapter.setCardStyle(getAdapterType());
            recyclerView.setAdapter(newsAdapter);
        } else {
            newsAdapter = (HomeNewsAdapter) adapter;
        }
        // Data is set on every bind, including when the adapter is reused, so a recycled row shows
        // the current topic's covers.
        newsAdapter.setDataList(topicList);

        // The listener is replaced on each bind so that it captures this bind's topicBean; the
        // topic id is stored globally before the item is opened and the click is reported.
        newsAdapter.setItemClickListener((position1, clickedItem, view1) -> {
            AppGlobals.currentTopicId = topicBean.getId();
            NewsItemBean newsItemBean1 = (NewsItemBean) clickedItem;

            RouteNavigator.openNewsItem(helper.getContext(), newsItemBean1);
            //点击上报
            StatisticsReporter.getInstance().reportNewsClick(newsItemBean1.getId(),
                    newsItemBean1.getTitle(),
                    newsItemBean1.getChannelId(), newsItemBean1.getChannelName(),
                    newsItemBean1.getUrl());
        });

        // With this site flag the root gains 6dp bottom padding, if the view exists, and the list
        // auto-scrolls over the same cover list that was handed to the adapter.
        if (SiteConfig.hasScrollingTopicCards()) {
            View root = helper.getViewOrNull(R.id.rl_item_root);
            if (root != null) {
                root.setPadding(0, 0, 0, SizeUtils.dp2px(6.0F));
            }
            AutoScrollHelper.INSTANCE.startScroll(recyclerView, topicList);
        }
    }

    /**
     * Vertical layout: unlike the horizontal path, it creates a new layout manager and
     * NewsListAdapter on every bind, copying the source name and properties map from the owning
     * adapter so inner rows behave like the outer list.
     */
    public void handleVerticalStyle(XYBaseViewHolder helper, NewsItemBean item) {

        TextView title = helper.getView(R.id.tv_title);
        title.setVisibility(View.VISIBLE);

        final NewsTopicBean newsTopicBean = item.getTopicBean();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(helper.getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        if (recyclerView.getItemDecorationCount() == 0) {
            // List style 2 selects the shared list divider, and any other value uses the item
            // decoration; either is added only when the view has none yet.
            if (AppThemeInstance.getInstance().getAppTheme().getListStyle() == 2) {
                recyclerView.addItemDecoration(ListDividers.createListDivider(helper.getContext()));
            } else {
                recyclerView.addItemDecoration(new ListItemDecoration(helper.getContext()));
            }
        }

        NewsListAdapter newsAdapter = new NewsListAdapter(helper.getContext());
        newsAdapter.setSourceName(getAdapter().getSourceName());
        newsAdapter.setPropertiesMap(getAdapter().getPropertiesMap());

        recyclerView.setAdapter(newsAdapter);
        newsAdapter.setNeedRefresh(true);

        List<NewsItemBean> items = newsTopicBean.getCoverList();
        // A null or empty list skips the loop and is still passed to setItems below.
        if (items != null && !items.isEmpty()) {
            //转换图片索引
            for (NewsItemBean bean : items) {
                // Overwrites each item's small cover with its carousel image URL on the shared
                // bean objects, so the inner list shows the carousel image.
                bean.setMCoverImg_s(bean.getCarouselImgUrl());
            }
        }
        newsAdapter.setItems(true, items);
        newsAdapter.setItemClickListener((position1, clickedItem, view1) -> {
            //设置当前专题id
            AppGlobals.currentTopicId = newsTopicBean.getId();
            NewsItemBean newsItemBean1 = (NewsItemBean) clickedItem;

            RouteNavigator.openNewsItemTransition(view1, helper.getContext(), newsItemBean1, null, null
                    , null);
            //点击上报
            StatisticsReporter.getInstance().reportNewsClick(newsItemBean1.getId(),
                    newsItemBean1.getTitle(),
                    newsItemBean1.getChannelId(), newsItemBean1.getChannelName(),
                    newsItemBean1.getUrl());
        });

        // Child clicks are forwarded to the outer adapter's listener, if one is set, with the
        // inner adapter and the position inside the topic list.
        newsAdapter.setItemChildClickListener((baseAdapter, view, position1) -> {
            if (TopicStyleHolder.this.getAdapter().getItemViewClickListener() != null) {
                TopicStyleHolder.this.getAdapter().getItemViewClickListener().itemViewClick(newsAdapter,
                        view, position1);
            }
        });
        View divider = helper.getViewOrNull(R.id.v_divider);
        if (divider == null) {
            return;
        }
        // List style 2 gives colour 0 (fully transparent) to the divider; any other style paints
        // it the card background colour.
        int color = AppThemeInstance.getInstance().getAppTheme().getListStyle() !=
                2 ? helper.getContext().getResources().getColor(R.color.color_card_bg) : 0;
        divider.setBackgroundColor(color);
    }

    @Override
    public void bindData(XYBaseViewHolder helper, NewsItemBean item, int position) {
        super.bindData(helper, item, position);
        // Returns before recyclerView is assigned, so the fields set below keep values from an
        // earlier bind.
        if (item.getContentType() != 6) {
            return;
        }
        final NewsTopicBean topicBean = item.getTopicBean();
        if (null == topicBean) {
            return;
        }

        int color = AppThemeInstance.getInstance().getThemeColorResId();
        ImageView ivLogo = helper.findViewById(R.id.iv_logo);
        if (ivLogo != null) {
            ViewGroup.LayoutParams layoutParams = ivLogo.getLayoutParams();
            // Checked in order: tinted topic icon for cover style 1 or 2; app icon at 30dp for
            // style 1; the other logo at 20dp for style 2; otherwise a rendered tag. For example,
            // cover style 2 with only the app-icon flag set falls through to the tag.
            if (SiteConfig.hasTintedTopicLogo() && (topicBean.getCoverStyle() == 1 || topicBean.getCoverStyle() == 2)) {
                ivLogo.setImageDrawable(ContextCompat.getDrawable(helper.getContext(), R.drawable.ic_yw_topic));
                ivLogo.setColorFilter(color);
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (SiteConfig.hasAppIconTopicLogo() && topicBean.getCoverStyle() == 1) {
                ivLogo.setImageResource(R.mipmap.icon);

                layoutParams.width = SizeUtils.dp2px(30.0F);
                layoutParams.height = SizeUtils.dp2px(30.0F);
            } else if (SiteConfig.hasDgTopicLogo() && topicBean.getCoverStyle() == 2) {
                ivLogo.setImageResource(R.drawable.ic_dg_topic_logo);
                layoutParams.width = SizeUtils.dp2px(20.0F);
                layoutParams.height = SizeUtils.dp2px(20.0F);
            } else {
                // The tag layout is inflated without a parent and converted to a bitmap; the
                // colour filter is cleared first so a tint left from the first branch on a
                // recycled view does not recolour it.
                View tagView = LayoutInflater.from(helper.getContext()).inflate(R.layout.news_item_topic_tag, null);
                TextView tvLabel = tagView.findViewById(R.id.tv_label);
                if (tvLabel != null) {
                    tvLabel.setBackground(DrawableLoader.createStrokeDrawable(0, color, color, SizeUtils.dp2px(4.0F)));
                }
                ivLogo.setColorFilter(0);
                ivLogo.setImageBitmap(ViewBitmapUtils.toBitmap(tagView));
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            ivLogo.setLayoutParams(layoutParams);
        }

        TextView title = helper.getView(R.id.tv_title);
        // Only non-empty titles go through Html.fromHtml; a null or empty title is set as is.
        if (!TextUtils.isEmpty(topicBean.getTitle())) {
            title.setText(Html.fromHtml(topicBean.getTitle()));
        } else {
            title.setText(topicBean.getTitle());
        }


        // The header opens the topic item with the outer adapter's default channel id and name
        // rather than the item's own channel.
        helper.getView(R.id.ll_header).setOnClickListener(v -> {
            //设置当前专题id
            AppGlobals.currentTopicId = topicBean.getId();
            //传递频道id和名字
            RouteNavigator.openNewsItemWithChannel(helper.getContext(), item, null, getAdapter().getDefaultChannelId(), getAdapter().getDefaultChannelName());
        });

        recyclerView = helper.getView(R.id.recyclerView);

        //判断是list还是列表展示
        if (topicBean.getCoverStyle() == 1) {
            handleVerticalStyle(helper, item);
        } else if (topicBean.getCoverStyle() == 2) {
            handleHorizontalStyle(helper, item);
        } else {
            handleHorizontalStyle(helper, item);
        }
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder helper, NewsItemBean item, int position, List<Object> payloads) {
        super.bindDataPayloads(helper, item, position, payloads);
        // With no payloads the row is left as the base class bound it.
        if (payloads.isEmpty()) {
            return;
        }
        // Each payload triggers a change notice over the whole inner list, and only for a
        // NewsListAdapter, which only the vertical style installs; two payloads mean two
        // full-range notices.
        for (Object payload : payloads) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof NewsListAdapter) {
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), payload);
            }
        }
    }

}
