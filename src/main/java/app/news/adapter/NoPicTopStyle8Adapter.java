/*
 * Uses a single row type, 4, for every news item, shown with the style-eight no-picture layout and
 * its holder.
 */
package app.news.adapter;

import android.content.Context;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.NewsNoPicTopStyle8Holder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

/**
 * @description: 无图版式样式八
 **/
public class NoPicTopStyle8Adapter extends RatioNewsBaseAdapter {
    public boolean highlighted;

    public NoPicTopStyle8Adapter(Context context) {
        super(context);
        registerItemType(4, R.layout.news_item_no_pic_top_style8, NewsNoPicTopStyle8Holder.class);
    }

    @Override
    public int getItemType(NewsItemBean newsItemBean) {
        // Every item maps to type 4, which matches the only registration made in the constructor.
        return 4;
    }

    public void setHighlighted(boolean highlight) {
        this.highlighted = highlight;
    }
}
