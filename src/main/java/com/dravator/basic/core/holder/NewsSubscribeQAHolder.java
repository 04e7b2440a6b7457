/*
 * Binds a question-and-answer entry in a news card. It runs the base card binding and the shared
 * bottom info, then shows the question content as the title, a top marker and the creation date,
 * and hides the source label.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.SubscribeQABean;

import app.news.adapter.NewsListAdapter;

import app.address.DateUtils2;

/**
 * <p>类描述：问答Holder</p>
 */
public class NewsSubscribeQAHolder extends NewsCardViewHolder {
    public NewsSubscribeQAHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean newsItemBean, int position) {
        super.bindData(holder, newsItemBean, position);
        // Items not flagged as Q&A keep only the base card binding.
        if (newsItemBean == null || !newsItemBean.isSubscribeQA()) {
            return;
        }
        setBottomInfo(holder, newsItemBean, position);

        SubscribeQABean bean = newsItemBean.getSubscribeQABean();
        if (bean != null) {
            holder.setText(R.id.tv_title, bean.getContent());

            // An isTop of 0 hides the top marker; any other value shows it.
            if (newsItemBean.getIsTop() == 0) {
                holder.setVisibility(R.id.tv_top, View.GONE);
            } else {
                holder.setVisibility(R.id.tv_top, View.VISIBLE);
            }
            holder.setText(R.id.tv_news_time, DateUtils2.formatDate(bean.getCreateTime(), false, false));
            holder.setVisibility(R.id.tv_news_source, View.GONE);

        }
    }
}
