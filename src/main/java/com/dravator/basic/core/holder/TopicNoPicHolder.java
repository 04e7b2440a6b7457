/*
 * Binds a topic style card without pictures as a horizontal NewsTopicAdapter list below the title
 * row from NewsStyleCardTitleHolder. Each bind with content creates a new layout manager and
 * adapter. Tapping an item opens it and reports the click to StatisticsReporter. Tapping the title
 * opens the style-card more screen through an ARouter path, with the card passed as a Parcelable
 * extra. When the card's roll flag is 1, the list is handed to AutoScrollHelper to start
 * auto-scrolling.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.address.AutoScrollHelper;
import app.address.RouteNavigator;

import app.common.AppUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

import app.common.StatisticsReporter;

import java.util.List;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.NewsTopicAdapter;

import decoration.SpaceItemDecoration;

public class TopicNoPicHolder extends NewsStyleCardTitleHolder {

    /**
     * Holds the list from the most recent bind that had content and stays null until then, which
     * setScrollHor checks.
     */
    private RecyclerView recyclerView;

    public TopicNoPicHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.news_special);
    }

    @Override
    public void onClickTitle(Context context, StyleCardBean styleCardBean) {
        super.onClickTitle(context, styleCardBean);
        ARouter.getInstance().build("/main/styleCardMoreActivity")
                .withParcelable("styleCardBean", styleCardBean)
                .navigation();
    }


    @Override
    public void setScrollHor(int dx) {
        if (recyclerView != null) {
            recyclerView.scrollBy(dx, 0);
        }
    }

    @Override
    public void bindData(final XYBaseViewHolder holder, NewsItemBean data, int position) {
        super.bindData(holder, data, position);
        StyleCardBean styleCardBean = data.getStyleCardBean();

        if (styleCardBean != null && styleCardBean.getContentList() != null) {
            recyclerView = holder.getView(R.id.rv_topic);
            // The layout manager is built with the application context, not the holder's context.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppUtils.getAppContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);

            List<NewsItemBean> list = styleCardBean.getContentList();
            // The layout manager and adapter are both replaced on every bind with content, so a
            // recycled view reuses nothing from its earlier bind except the decoration.
            NewsTopicAdapter newsTopicAdapter = new NewsTopicAdapter(list);
            recyclerView.setAdapter(newsTopicAdapter);

            // The spacing decoration is added only once per RecyclerView, so rebinds do not stack
            // it.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new SpaceItemDecoration(holder.mContext));
            }
            newsTopicAdapter.setListener(item -> {
                RouteNavigator.openNewsItem(holder.getContext(), item);
                StatisticsReporter.getInstance().reportNewsClick(item.getId(), item.getTitle(),
                        item.getChannelId(), item.getChannelName(), item.getUrl());
            });

            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            // When the card shows its title (value 1), the list gets no top margin; otherwise it
            // gets list_item_margin.
            if (styleCardBean.getIsShowTitle() == 1) {
                marginLayoutParams.topMargin = 0;
            } else {
                marginLayoutParams.topMargin = holder.getContext().getResources().getDimensionPixelSize(R.dimen.list_item_margin);
            }
            recyclerView.setLayoutParams(marginLayoutParams);

            // Auto-scrolling starts only when roll equals 1; other values start none here.
            if (styleCardBean.getRoll() == 1) {
                AutoScrollHelper.INSTANCE.startAutoScroll(recyclerView, list);
            }
        }

    }
}
