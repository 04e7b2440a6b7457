package com.dravator.basic.core.holder;

import android.graphics.Typeface;
import android.text.Html;
import android.widget.TextView;

import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.text.SpannableTextView;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import app.integral.ReadStatusUtil;

import app.news.adapter.NewsListAdapter;
import app.news.adapter.NoPicTopStyle8Adapter;

/**
 * A row of the no-picture top list, style eight (the channel header's top news, {@link
 * NoPicTopStyle8Adapter}): the no-picture row with an HTML title over as many lines as it needs
 * and a plain 12sp top label. When the adapter is highlighted (the header type 20012) the title is
 * drawn bold in the theme colour.
 */
public class NewsNoPicTopStyle8Holder extends NewsNoPicHolder {
    public NewsNoPicTopStyle8Holder(NewsListAdapter ppNewsListAdapter) {
        super(ppNewsListAdapter);
    }

    @Override
    public void setThemeColor(XYBaseViewHolder holder) {
        super.setThemeColor(holder);
        final TextView tv_top = holder.getTextView(R.id.tv_top);
        if (tv_top != null) {
            // The top label drops its background and uses 12sp text.
            tv_top.setBackground(null);
            tv_top.setTextSize(12);
        }
    }

    @Override
    public void setTitle(XYBaseViewHolder holder, NewsItemBean data, int position) {
        final SpannableTextView textView = (SpannableTextView) holder.getTextView(R.id.tv_news_title);
        if (textView == null) {
            return;
        }
        // Radio and TV items get no read-state styling.
        if (!data.isRadioAndTelevision()) {
            ReadStatusUtil.setReadStatus(textView, data.getId());
        }
        textView.setText(Html.fromHtml(data.getTitle()));
        textView.setMaxLines(Integer.MAX_VALUE);
        NewsListAdapter adapter = getAdapter();
        boolean highlighted = adapter instanceof NoPicTopStyle8Adapter && ((NoPicTopStyle8Adapter) adapter).highlighted;
        // Set both ways, because rows are recycled.
        textView.setTypeface(highlighted ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        if (highlighted) {
            textView.setTextColor(AppThemeInstance.getInstance().getThemeColor());
        }
    }
}
