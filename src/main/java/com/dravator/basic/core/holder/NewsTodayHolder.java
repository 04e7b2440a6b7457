/*
 * Fills a header card with a vertically cycling list of news titles and links the whole card to
 * one channel page. bindData clears the ViewFlipper, inflates one two-line title row for each item
 * in the header's list, and gives each row a click handler that opens that item and reports the
 * click. It then starts the flipping.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.address.RouteNavigator;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.ChannelHeaderData;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.news.adapter.ChannelHeaderAdapter;

import app.common.StatisticsReporter;

import java.util.List;

public class NewsTodayHolder extends BaseItemHolder<ChannelHeaderAdapter, XYBaseViewHolder, ChannelHeaderData> {

    public NewsTodayHolder(ChannelHeaderAdapter adapter) {
        super(adapter);

    }


    @Override
    public void bindData(XYBaseViewHolder helper, ChannelHeaderData headerData, int position) {
        List<NewsItemBean> list = (List<NewsItemBean>) headerData.getItemData();

        ViewFlipper viewFlipper = helper.findViewById(R.id.homepage_notice_vf);
        if (viewFlipper != null) {
            // Old children are removed first so that rebinding a recycled holder does not append a
            // second set of rows; a card bound twice with three items would otherwise cycle
            // through six.
            viewFlipper.removeAllViews();
        }
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                View view = View.inflate(helper.getContext(), R.layout.item_today, null);
                TextView textView = view.findViewById(R.id.tv_title);
                textView.setLines(2);
                textView.setMaxLines(2);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setText(list.get(i).getLongTitle());
                // The loop index is copied into a final local so the lambda can capture it, and
                // each row's listener reads its own item from the list when clicked.
                final int index = i;
                view.setOnClickListener(v -> {
                    NewsItemBean newsItemBean = list.get(index);
                    RouteNavigator.openNewsItem(helper.getContext(), newsItemBean);
                    StatisticsReporter.getInstance().
                            reportNewsClick(newsItemBean.getId(), newsItemBean.getTitle(), newsItemBean.getChannelId(), newsItemBean.getChannelName(), newsItemBean.getUrl());

                });
                viewFlipper.addView(view);
            }
        }
        viewFlipper.startFlipping();
        // A click anywhere on the container opens the same fixed channel through the navigator,
        // whichever title is showing.
        helper.getView(R.id.ll_container).setOnClickListener(v -> skipChannelPage(v.getContext()));
    }

    private void skipChannelPage(Context context) {
        RouteNavigator.openLinkChannel(context, "jinriyaowen");
    }

}
