/*
 * Binds a topic item: it sets the topic title and shows or hides the channel strip according to
 * the topic's hide flag. When the topic has content, it fills a two-column grid with a new
 * ShortVideoImgAdapter. Tapping a cell opens a news list over all the grid's items, starting at
 * the tapped position and carrying the topic item's id and title.
 */
package com.dravator.basic.core.holder;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.address.RouteNavigator;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.ShortVideoImgAdapter;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import java.util.ArrayList;

import decoration.GridSpaceDecoration;

public class TopicChannelHolder extends BaseItemHolder<NewsListAdapter, XYBaseViewHolder, NewsItemBean> {
    public TopicChannelHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, final NewsItemBean bean, int position) {
        final NewsTopicBean newsTopicBean = bean.getTopicBean();
        holder.setText(R.id.tv_name, newsTopicBean.getTitle());
        holder.setVisibility(R.id.ll_topic_channel, !newsTopicBean.isHideChannel());
        // With no content, the grid is hidden and the method returns before touching the
        // RecyclerView.
        if (newsTopicBean.getContentList() == null || newsTopicBean.getContentList().isEmpty()) {
            holder.setVisibility(R.id.recycler_view, false);
            return;
        }
        holder.setVisibility(R.id.recycler_view, true);
        RecyclerView recyclerView = holder.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(holder.getContext(), 2));
        // The 2dp grid spacing is added only once, so recycled views do not accumulate
        // decorations.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpaceDecoration(SizeUtils.dp2px(2.0F)));
        }
        ShortVideoImgAdapter adapter = new ShortVideoImgAdapter(holder.getContext());
        recyclerView.setAdapter(adapter);
        // The listener reads adapter.getItems() at click time, so it sees the items added on the
        // next line. The cast requires that list to be an ArrayList.
        adapter.setItemClickListener((position1, item, view) -> RouteNavigator.openNewsList((ArrayList<NewsItemBean>) adapter.getItems(), position1, bean.getId(), bean.getTitle()));
        adapter.addItems(newsTopicBean.getContentList());
    }
}
