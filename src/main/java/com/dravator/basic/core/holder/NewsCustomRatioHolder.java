/*
 * Binds a news item into a picture card, taking the title and cover from the item's article when
 * it has one, and opens the item on tap.
 */
package com.dravator.basic.core.holder;

import android.widget.ImageView;
import android.widget.TextView;

import app.address.RouteNavigator;
import app.common.ImageLoader;
import app.news.adapter.NewsListAdapter;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

/** A custom-ratio card (the picture keeps the ratio the layout gives it) with the title under it. */
public class NewsCustomRatioHolder extends BaseItemHolder<NewsListAdapter, XYBaseViewHolder, NewsItemBean> {

    public NewsCustomRatioHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean item, int position) {
        // item must be non-null; article may be null, and then the title falls back to the item's
        // own and the cover URL is null.
        NewsArticleBean article = item.getArticleBean();
        TextView title = holder.getViewOrNull(R.id.tv_title);
        if (title != null) {
            title.setText(article != null ? article.getTitle() : item.getTitle());
        }
        ImageView pic = holder.getViewOrNull(R.id.iv_pic);
        if (pic != null) {
            // The same 16:9 default drawable fills both fallback slots.
            ImageLoader.display(0, pic.getContext(), pic, article != null ? article.getMCoverImg_s() : null,
                    R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
        }
        // Set again on every bind, so a recycled row opens its current item.
        holder.itemView.setOnClickListener(v -> RouteNavigator.openNewsItem(holder.getContext(), item));
    }
}
