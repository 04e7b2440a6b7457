/*
 * Lists news items as text-only rows, each showing a title and a read time, all in one layout.
 */
package app.me.adapter;

import android.content.Context;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.me.R;

import app.common.StringUtils2;
import app.address.DateUtils2;

import app.news.adapter.MultiTypeBaseAdapter;

public class NewsItemAdapter extends MultiTypeBaseAdapter<NewsItemBean, XYBaseViewHolder> {
    public NewsItemAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.news_item_no_pic;
    }

    @Override
    public int resolveItemViewType(int position) {
        return 0;
    }

    @Override
    public void convertItem(XYBaseViewHolder holder, int position, NewsItemBean newsItemBean) {
        // Null items are skipped, which leaves whatever the recycled row showed before.
        if (newsItemBean != null) {
            // A null title is shown as empty text.
            holder.setText(R.id.tv_news_title, StringUtils2.nullToEmpty(newsItemBean.getTitle()));
            // readTime must match the pattern yyyy-MM-dd HH:mm:ss to be parsed. The parsed date is
            // then formatted for display with the flag set to true.
            holder.setText(R.id.tv_news_time, DateUtils2.formatDisplay(DateUtils2.parseDate(newsItemBean.getReadTime(), "yyyy-MM-dd HH:mm:ss"), true));
        }
    }
}
