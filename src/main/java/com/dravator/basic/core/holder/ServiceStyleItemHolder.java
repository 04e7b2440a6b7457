/*
 * Binds one home-list item to its row by filling the title and small cover image, then hands a row
 * tap to RouteNavigator.openNewsItem with that item.
 */
package com.dravator.basic.core.holder;

import android.widget.ImageView;
import android.widget.TextView;

import app.address.RouteNavigator;
import app.common.ImageLoader;
import app.news.adapter.HomeNewsAdapter;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

/** A service card of the home list (layout service_style_card_item): icon and name; a tap opens it. */
public class ServiceStyleItemHolder extends BaseItemHolder<HomeNewsAdapter, XYBaseViewHolder, NewsItemBean> {

    public ServiceStyleItemHolder(HomeNewsAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean item, int position) {
        // The article may be null; the title then falls back to the item's own and the cover url
        // to null.
        NewsArticleBean article = item.getArticleBean();
        TextView title = holder.getViewOrNull(R.id.tv_title);
        if (title != null) {
            title.setText(article != null ? article.getTitle() : item.getTitle());
        }
        ImageView icon = holder.getViewOrNull(R.id.iv_pic);
        if (icon != null) {
            // The same 16:9 default drawable is passed as both placeholder and error image, so a
            // missing cover still shows it.
            ImageLoader.display(0, icon.getContext(), icon, article != null ? article.getMCoverImg_s() : null,
                    R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
        }
        // The listener is set again on each bind, so a recycled row opens the item it now shows.
        holder.itemView.setOnClickListener(v -> RouteNavigator.openNewsItem(holder.getContext(), item));
    }
}
