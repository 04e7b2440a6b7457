/*
 * A no-picture row variant that restyles the "top" label and renders the title from HTML with no
 * line limit. The label loses its background and is set to 12sp. When the adapter is a
 * NoPicTopStyle5Adapter with tags shown, the label is hidden after the base bottom info is bound.
 */
package com.dravator.basic.core.holder;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.text.SpannableTextView;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.integral.ReadStatusUtil;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.NoPicTopStyle5Adapter;

public class NewsNoPicTopStyle5Holder extends NewsNoPicHolder {
    public NewsNoPicTopStyle5Holder(NewsListAdapter ppNewsListAdapter) {
        super(ppNewsListAdapter);
    }

    /**
     * The label is hidden only when the adapter is a NoPicTopStyle5Adapter and isShowTag() is
     * true. Otherwise whatever the parent set stays.
     */
    @Override
    public void setBottomInfo(XYBaseViewHolder holder, NewsItemBean data, int position) {
        super.setBottomInfo(holder, data, position);
        final TextView tv_top = holder.getTextView(R.id.tv_top);
        if (tv_top != null) {
            NewsListAdapter adapter = getAdapter();
            if (adapter instanceof NoPicTopStyle5Adapter) {
                if (((NoPicTopStyle5Adapter) adapter).isShowTag()) {
                    tv_top.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * This runs after the parent theme is applied, so its null background and 12sp size override
     * the parent's styling.
     */
    @Override
    public void setThemeColor(XYBaseViewHolder holder) {
        super.setThemeColor(holder);
        final TextView tv_top = holder.getTextView(R.id.tv_top);
        if (tv_top != null) {
            tv_top.setBackground(null);
            tv_top.setTextSize(12);
        }
    }

    /**
     * The parent title binding is not called. Read-status styling is skipped for radio and TV
     * items, the title is parsed as HTML, and setting the line limit to Integer.MAX_VALUE means it
     * is never cut off.
     */
    @Override
    public void setTitle(XYBaseViewHolder holder, NewsItemBean data, int position) {
        final SpannableTextView textView = (SpannableTextView) holder.getTextView(R.id.tv_news_title);
        if (textView == null) {
            return;
        }
        if (!data.isRadioAndTelevision()) {
            ReadStatusUtil.setReadStatus(textView, data.getId());
        }
        textView.setText(Html.fromHtml(data.getTitle()));
        // 设置标题行数区域
        textView.setMaxLines(Integer.MAX_VALUE);
    }
}
