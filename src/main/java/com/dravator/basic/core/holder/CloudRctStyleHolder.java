/*
 * Shows a style card as a horizontal list under the title bound by the base class, labelled with
 * the cloud_rct string. Each bind that passes the null checks sets a horizontal layout manager and
 * attaches a new CloudRctAdapter holding the card's cloud beans. The recyclerView field remembers
 * the list from the last such bind, so setScrollHor can scroll it sideways by a pixel offset.
 */
package com.dravator.basic.core.holder;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.news.adapter.CloudRctAdapter;
import app.news.adapter.NewsListAdapter;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CloudRctBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import java.util.List;

import decoration.SpaceItemDecoration;

import recycler.BaseRecyclerAdapter;

/**
 * 横向列表
 */
public class CloudRctStyleHolder extends NewsStyleCardTitleHolder {

    public CloudRctStyleHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.cloud_rct);
    }


    /**
     * Stays null until a bind gets past the null checks; setScrollHor does nothing before then.
     */
    private RecyclerView recyclerView;


    @Override
    public void setScrollHor(int positionOffsetPixels) {
        // Scrolls on the x axis only; an offset of 40 moves the content 40 pixels.
        if (recyclerView != null) {
            recyclerView.scrollBy(positionOffsetPixels, 0);
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean itemBean, int position) {
        super.bindData(holder, itemBean, position);
        StyleCardBean styleCardBean = itemBean.getStyleCardBean();
        // Returns before touching the list when the card or its content list is null, so the view
        // keeps whatever it showed earlier.
        if (styleCardBean == null || styleCardBean.getContentList() == null) return;
        recyclerView = (RecyclerView) holder.getView(R.id.rv_service_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(holder.mContext, RecyclerView.HORIZONTAL, false));
        // Spacing is added only when there is no decoration yet, so rebinding the same view does
        // not stack gaps.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpaceItemDecoration(holder.mContext));
        }
        // A new adapter is built on every bind and replaces the previous one.
        BaseRecyclerAdapter cloudRctAdapter = new CloudRctAdapter();
        List<CloudRctBean> contentBeans = styleCardBean.getCloudRctmentBeans();
        recyclerView.setAdapter(cloudRctAdapter);
        cloudRctAdapter.setData(contentBeans);
    }
}
