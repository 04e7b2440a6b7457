/*
 * Binds topic cards of content type 6 on top of the base card binding. It sets the title, parsed
 * as HTML, hides the logo, and lets a tap on the header open the topic with the adapter's channel.
 * A horizontal list of topic covers is then filled through handleHorizontalStyle. Before
 * navigating, both the header click and a cover click store the topic id in AppGlobals.topicId. On
 * a partial update each payload is forwarded to the inner adapter, but only when that adapter is a
 * NewsListAdapter.
 */
package com.dravator.basic.core.holder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.TopicCoverAdapter;
import app.ecard.AppGlobals;
import app.address.RouteNavigator;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import app.common.StatisticsReporter;

import java.util.List;

import decoration.SpaceItemDecoration;

/**
 * 专题 holder，覆盖了 NewsCardViewHolder 默认模样，包括title
 */
public class HjTopicStyleHolder extends NewsCardViewHolder {

    public HjTopicStyleHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * Must be assigned before handleHorizontalStyle runs, because that method reads it; bindData
     * sets it just before the call.
     */
    RecyclerView recyclerView;

    public void handleHorizontalStyle(XYBaseViewHolder holder, NewsItemBean itemBean) {
        NewsTopicBean topicBean = itemBean.getTopicBean();
        // The layout manager, the decoration and the adapter are each created once per
        // RecyclerView and reused when it is bound again; only the data and the click listener are
        // refreshed.
        if (recyclerView.getLayoutManager() == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpaceItemDecoration(holder.mContext));
        }
        List<NewsItemBean> data = topicBean.getCoverList();
        TopicCoverAdapter adapter;
        if (recyclerView.getAdapter() == null) {
            adapter = new TopicCoverAdapter(holder.getContext());
            recyclerView.setAdapter(adapter);
        } else {
            adapter = (TopicCoverAdapter) recyclerView.getAdapter();
        }
        adapter.setData(data);
        adapter.setOnItemClickListener((newsAdapter, itemView, position) -> {
            AppGlobals.topicId = topicBean.getId();
            // The item is read from the adapter by position, so it matches the data set just
            // above.
            NewsItemBean bean = (NewsItemBean) newsAdapter.getItem(position);
            RouteNavigator.openNewsItem(holder.getContext(), bean);
            StatisticsReporter.getInstance().reportNewsClick(bean.getId(), bean.getTitle(), bean.getChannelId(), bean.getChannelName(), bean.getUrl());

        });
    }


    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        super.bindData(holder, itemBean, position);
        if (itemBean.getContentType() != 6) return;
        NewsTopicBean topicBean = itemBean.getTopicBean();
        if (topicBean == null) {
            return;
        }
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        // A non-empty title is parsed as HTML so its tags are rendered; an empty or null title is
        // set as it is.
        if (!TextUtils.isEmpty(topicBean.getTitle())) {
            tv_title.setText(Html.fromHtml(topicBean.getTitle()));
        } else {
            tv_title.setText(topicBean.getTitle());
        }
        ImageView iv_logo = (ImageView) holder.findViewById(R.id.iv_logo);
        iv_logo.setVisibility(View.GONE);
        holder.getView(R.id.ll_header).setOnClickListener(v -> {
            AppGlobals.topicId = topicBean.getId();
            RouteNavigator.openNewsItemWithChannel(holder.getContext(), itemBean, null, getAdapter().getChannelId(), getAdapter().getChannelName());
        });
        recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        handleHorizontalStyle(holder, itemBean);
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean itemBean, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, itemBean, position, payloads);
        // Each payload sends its own change notice over every inner item: two payloads and 5 items
        // give two notices covering positions 0 to 4.
        if (!payloads.isEmpty())
            for (Object obj : payloads) {
                RecyclerView.Adapter adapter = ((RecyclerView) holder.getView(R.id.recyclerView)).getAdapter();
                if (adapter instanceof NewsListAdapter)
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount(), obj);
            }
    }
}
